// Stand-in for the helper library (com.helper): AsyncTask replacement; work on a pool thread, results on the main thread.
package com.helper.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncThread<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        onMain(() -> onProgressUpdate(values));
    }

    /** onPreExecute runs on the calling thread; a failing doInBackground is logged and posts nothing. */
    @SafeVarargs
    public final AsyncThread<Params, Progress, Result> execute(Params... params) {
        onPreExecute();
        EXECUTOR.execute(() -> {
            try {
                Result result = doInBackground(params);
                onMain(() -> onPostExecute(result));
            } catch (Exception e) {
                Log.e("AsyncThread", "doInBackground failed", e);
            }
        });
        return this;
    }

    /** A fresh Handler each time, so a reset main looper (tests) is always the current one. */
    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
