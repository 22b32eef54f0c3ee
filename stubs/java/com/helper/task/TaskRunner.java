// Stand-in for the helper library (com.helper): runs Callables on a background thread, callbacks on the main thread.
package com.helper.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {

    public interface Callback<R> {
        void onComplete(R result);
    }

    private static TaskRunner instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public <R> void executeAsync(Callable<R> callable) {
        executeAsync(callable, null);
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            try {
                R result = callable.call();
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(result));
                }
            } catch (Exception e) {
                Log.e("TaskRunner", "task failed", e);
            }
        });
    }
}
