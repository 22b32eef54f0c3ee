/*
 * Marks one article of a category as read by setting DbHelper.COLUMN_READ to INT_TRUE for that
 * article id. It then returns the given list position to the listener so the caller can refresh
 * that row.
 */
package gk.gkcurrentaffairs.tasks;

import com.helper.task.AsyncThread;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.listeners.Response;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.concurrent.Callable;

public class TaskReadArticle extends AsyncThread<Void,Void,Void> {

    private final int position, catId, articleId;
    private DbHelper dbHelper;
    private final Response.Status<Integer> listener;

    public TaskReadArticle(int position, int catId, int articleId,
                           Response.Status<Integer> listener) {
        this.position = position;
        this.catId = catId;
        this.articleId = articleId;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Fetched here rather than in the constructor; doInBackground depends on this step having
        // run.
        dbHelper = AppApplication.getInstance().getDBObject();
    }

    @Override
    protected Void doInBackground(Void... params) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.updateArticle(articleId,DbHelper.COLUMN_READ,DbHelper.INT_TRUE, catId);
                return null;
            }
        });
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The position is only echoed back; it plays no part in the database update.
        listener.onSuccess(position);
    }
}
