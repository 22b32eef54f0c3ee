/*
 * Picks up to five entries from the given list, skipping any whose id is 0 or whose isTrue()
 * returns true. It stamps each pick with its index in that list and passes the picks to the
 * listener.
 */
package gk.gkcurrentaffairs.tasks;

import com.helper.task.AsyncThread;

import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.listeners.Response;

import java.util.ArrayList;

public class TaskRelatedArticle extends AsyncThread<Void,Void,ArrayList<ListBean>> {

    private final Response.Status<ArrayList<ListBean>> listener;
    private final ArrayList<HomeBean> articleBeans;

    public TaskRelatedArticle(ArrayList<HomeBean> articleBeans, Response.Status<ArrayList<ListBean>> listener) {
        this.articleBeans = articleBeans;
        this.listener = listener;
    }

    /**
     * Example: ids [0, 7 with isTrue true, 8, 9] give [8 with pos 2, 9 with pos 3]. setPos changes
     * the caller's own beans, not copies. Once five are collected, the next eligible entry makes
     * it return, so at most five come back.
     */
    private ArrayList<ListBean> getTopFiveUnreadArticles(){
        final ArrayList<ListBean> relatedArticles = new ArrayList<>(5);
        int count = 0;

        for (int k = 0; k < articleBeans.size(); k++) {
            if(articleBeans.get(k).getId() == 0 || articleBeans.get(k).isTrue()){
                continue;
            }
            if (count >= 5) {
                return relatedArticles;
            } else {
                HomeBean bean = articleBeans.get(k);
                bean.setPos(k);
                relatedArticles.add(bean);
                count += 1;
            }
        }
        return relatedArticles;
    }

    @Override
    protected ArrayList<ListBean> doInBackground(Void... params) {
        return getTopFiveUnreadArticles();
    }

    @Override
    protected void onPostExecute(ArrayList<ListBean> relatedArticles) {
        super.onPostExecute(relatedArticles);
        listener.onSuccess(relatedArticles);
    }
}
