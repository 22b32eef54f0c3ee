/*
 * Deletes one article of a category through the shared DbHelper in the background step, then hands
 * the caller back the list position it was given so that row can be dropped. The helper is fetched
 * in onPreExecute, which the background step relies on.
 */
package gk.gkcurrentaffairs.tasks;

import com.helper.task.AsyncThread;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.listeners.Response;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.concurrent.Callable;

public class TaskDeleteArticle extends AsyncThread<Void,Void,Void> {

    private final int catId,position;
    private final ListBean item;
    private DbHelper dbHelper;
    private final Response.Status<Integer> listener;

    public TaskDeleteArticle(int catId, int position, ListBean item, Response.Status<Integer> listener) {
        this.catId = catId;
        this.position = position;
        this.item = item;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dbHelper = AppApplication.getInstance().getDBObject();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The delete runs inside a Callable passed to callDBFunction; that call's result is
        // ignored and the task returns null either way.
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.deleteArticle(catId, item);
                return null;
            }
        });

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Reports the position, not the article, whatever the database call did.
        listener.onSuccess(position);
    }
}
