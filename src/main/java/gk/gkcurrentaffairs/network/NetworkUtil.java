/*
 * Loads category lists for screens from the local database on background tasks and refreshes them
 * from the server through ConfigManager. Each public fetch starts a DB task (DataFromDB,
 * MockDataFromDB, CategoryDataFromDB or HomeDataFromDB), and the task delivers the cached rows to
 * the listener. Some tasks then make a network request; its parsed response is written to the
 * database and re-read by a new task, so a listener can get onSuccess twice, first cached and then
 * fresh. The boolean fields are per-instance gates shared by the tasks and the network callbacks.
 * They stop the one-time fetches from looping, because the follow-up tasks call back into the same
 * handlers.
 */
package gk.gkcurrentaffairs.network;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener.Retry;
import com.helper.task.AsyncThread;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomeSSCPageExtraData;
import gk.gkcurrentaffairs.bean.ImpCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Constants;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtil {

    private final DbHelper dbHelper;
    private final Context context;
    /**
     * Starts true so handleCat asks the server once per instance. It is cleared before the
     * request, so the DataFromDB that handleCat starts, which calls handleCat again, does not
     * request a second time.
     */
    private boolean isFirstHitCategory = true;
    /**
     * When false, CategoryDataFromDB follows a cached read with a network refresh, and follows an
     * empty read with a fetch or a No Internet failure. When true, an empty read ends in failure
     * and no refresh runs. getCategoryData resets it to false.
     */
    private boolean isFirstHitCategoryData = false;
    private boolean isFirstHitHomeData = false;
    /**
     * Same one-request gate as isFirstHitCategory, but for handleCatMock.
     */
    private boolean isFirstHitMock = true;

    public NetworkUtil(Context context) {
        // The context is used for preference reads and writes, the package name and connectivity
        // checks; every database read and write goes through dbHelper.callDBFunction.
        this.context = context;
        dbHelper = AppApplication.getInstance().getDBObject();
    }

    /**
     * Requests the subcategory tree of categoryProperty from host. On a usable response it saves
     * the image path, hands the server list to a HomeDataFromDB task that stores and re-reads it,
     * and saves the returned ids. HomeDataFromDB makes no further request, so this never loops
     * back into CategoryDataFromDB. No onRetry override is given here.
     */
    private void fetchCategoryData(final CategoryProperty categoryProperty, final String host, final HomeDataCallback<CategoryBean> listener) {
        isFirstHitHomeData = true;
        Map<String, String> params = new HashMap<>(1);
        params.put("id", "" + categoryProperty.getId());
        AppApplication.getInstance().getConfigManager().getData(0, host, Constants.GET_SUB_CAT_TREE, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String response) {
                // Clears the refreshing state before any outcome. This pairs with the
                // onDataRefresh(true) that CategoryDataFromDB sends before calling here.
                listener.onDataRefresh(false);
                // The parse branch runs only when isSuccess is true and the response is non-empty.
                // Every other outcome, including malformed JSON, ends in a single onFailure("No
                // Data").
                if (isSuccess && !SupportUtil.isEmptyOrNull(response)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                        // optString returns an empty string for a missing key, so a response
                        // without a data field falls through to the No Data failure.
                        if (!SupportUtil.isEmptyOrNull(object.optString("data"))) {
                            // Saved before HomeDataFromDB is created, because that task reads the
                            // image URL in its constructor and so picks up this new path.
                            NetworkUtil.this.updateImageUrl(host, categoryProperty, object.optString("image_path"));
                            List<ServerCatListBean> list = ConfigManager.getGson().fromJson(object.optString("data"), new TypeToken<List<ServerCatListBean>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                // The task runs asynchronously, so the ids below are saved right
                                // after it starts, not after it finishes.
                                new HomeDataFromDB(list, categoryProperty, host, listener).execute();
                                List<Integer> ids = new ArrayList<>(list.size());
                                for (ServerCatListBean bean : list) {
                                    ids.add(bean.getId());
                                }
                                // The ids are passed in Arrays.toString form; for ids 3 and 7 the
                                // string is "[3, 7]".
                                AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(ids.toArray()));
                            } else {
                                listener.onFailure(new Exception("No Data"));
                            }

                        } else {
                            listener.onFailure(new Exception("No Data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFailure(new Exception("No Data"));
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFailure(new Exception("No Data"));
                    }
                } else {
                    listener.onFailure(new Exception("No Data"));
                }
            }
        });
    }

    /**
     * Builds the list shown for the CAA category. Two fixed entries come first, each with a
     * bundled drawable: 234 "Current Affair in 1 Minute" and 235 "Capsule" when the language is
     * English, otherwise 236 and 237 with Hindi names. The database rows follow, minus the last
     * two.
     */
    private ArrayList<CategoryBean> getCAAList(ArrayList<CategoryBean> list) {
        boolean isEnglish = SettingPreference.isLanguageEnglish(context);
        ArrayList<CategoryBean> arrayList = new ArrayList<>(list.size());
        CategoryBean cat = new CategoryBean();
        cat.setCategoryId(isEnglish ? 234 : 236);
        cat.setCategoryName(isEnglish ? "Current Affair in 1 Minute" : "एक मिनट में करंट अफेयर्स");
        cat.setCategoryImage(R.drawable.ca_one_min);
        arrayList.add(cat);
        cat = new CategoryBean();
        cat.setCategoryId(isEnglish ? 235 : 237);
        cat.setCategoryName(isEnglish ? "Capsule" : "कैप्सूल");
        cat.setCategoryImage(R.drawable.capsule);
        arrayList.add(cat);

        // Dropping the last two input rows keeps the length equal to the input; for 5 rows the
        // result is the 2 fixed entries plus rows 0 to 2. With 2 or fewer rows the bound is zero
        // or negative, the loop does not run and only the fixed entries remain.
        for (int i = 0; i < list.size() - 2; i++) {
            arrayList.add(list.get(i));
        }
        return arrayList;
    }

    /**
     * Preference key for a category's image path, unique per host and category; for host
     * gk_main_host and id 12 it is gk_main_host_get-subcategories-tree_12. updateImageUrl writes
     * this key and the DB tasks read it.
     */
    private String getImageUrlKey(String host, CategoryProperty categoryProperty) {
        return host + "_get-subcategories-tree_" + categoryProperty.getId();
    }

    /**
     * Asks gk_main_host once per instance for the children of catId. A parsed, non-empty list is
     * handed to a new DataFromDB, which stores it and delivers the rows again. When isSuccess is
     * false or the response is empty, no listener method is called, so the listener keeps what
     * DataFromDB already delivered.
     */
    private void handleCat(final int catId, final int image, final NetworkListListener<CategoryBean> listener) {
        if (isFirstHitCategory) {
            isFirstHitCategory = false;
            Map<String, String> params = new HashMap<>(2);
            params.put("id", context.getPackageName());
            params.put("parent_id", "" + catId);
            AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "get-home-data", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String response) {
                    // Same success rule as elsewhere: the response is parsed only when isSuccess is
                    // true and the response is non-empty. Empty or unparsable lists end in
                    // onFailure, as in fetchCategoryData.
                    if (isSuccess && !SupportUtil.isEmptyOrNull(response)) {
                        try {
                            final List<CatBean> catBeans = ConfigManager.getGson().fromJson(response, new TypeToken<List<CatBean>>() {
                            }.getType());
                            if (catBeans != null && catBeans.size() > 0) {
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        // The new DataFromDB inserts catBeans, re-reads and
                                        // delivers. Its closing handleCat call returns at once
                                        // because the gate is already cleared.
                                        new DataFromDB(catBeans, catId, image, listener).execute();
                                        return null;
                                    }
                                });
                            } else {
                                listener.onFailure(new Exception("No Data"));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            listener.onFailure(new Exception("No Data"));
                        }
                    }
                }

                @Override
                public void onRetry(Retry retry, Throwable e) {
                    // Retries are handed to the listener so the caller decides whether to retry.
                    listener.onRetry(retry);
                }
            });
        }
    }

    /**
     * Variant of handleCat for mock categories, with one request per instance to the given host.
     * The fetched beans are inserted directly, and MockDataFromDB is started with null so it only
     * re-reads by query. Empty, failed and unparsable responses make no listener call here.
     */
    private void handleCatMock(final int catId, final int image, final String query, final String host, final String imageUrl, final NetworkListListener<CategoryBean> listener) {
        if (isFirstHitMock) {
            isFirstHitMock = false;
            Map<String, String> params = new HashMap<>(2);
            params.put("id", context.getPackageName());
            params.put("parent_id", "" + catId);
            AppApplication.getInstance().getConfigManager().getData(0, host, "get-home-data", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String response) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(response)) {
                        try {
                            final List<CatBean> catBeans = ConfigManager.getGson().fromJson(response, new TypeToken<List<CatBean>>() {
                            }.getType());
                            if (catBeans != null && catBeans.size() > 0) {
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        dbHelper.insertCat(catBeans);
                                        // Re-reads with the same query; the handleCatMock call
                                        // inside this task is now a no-op, which prevents a loop.
                                        new MockDataFromDB(null, catId, image, query, host, imageUrl, listener).execute();
                                        return null;
                                    }
                                });
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Only a non-empty path is stored, so a response without image_path keeps the URL saved
     * earlier.
     */
    private void updateImageUrl(String host, CategoryProperty categoryProperty, String imagePath) {
        if (!SupportUtil.isEmptyOrNull(imagePath))
            AppPreferences.setString(context, getImageUrlKey(host, categoryProperty), imagePath);
    }

    /**
     * Delivers the cached children of catId through DataFromDB. The beans are null, so nothing is
     * inserted, and DataFromDB then calls handleCat for the one-time server refresh.
     */
    public void fetchCategoryListFragment(final int catId, final int image, final NetworkListListener<CategoryBean> listener) {
        new DataFromDB(null, catId, image, listener).execute();
    }

    /**
     * Requests the extra home page data, sending the app package, the parent category id and the
     * stored ID_IMP_UPDATES id. Unlike fetchCategoryData, it parses the whole response as
     * HomeSSCPageExtraData and treats a blank exam_target field as no data.
     */
    public void fetchData(CategoryProperty categoryProperty, final String host, final HomeDataCallback<CategoryBean> listener) {
        isFirstHitHomeData = true;
        Map<String, String> params = new HashMap<>(1);
        params.put("application_id", AppApplication.getInstance().getPackageName());
        params.put("parent_id", "" + categoryProperty.getId());
        params.put("category_id", "" + SettingPreference.getId("ID_IMP_UPDATES"));
        AppApplication.getInstance().getConfigManager().getData(0, host, Constants.GET_HOME_PAGE_EXTRA_DATA_V2, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String response) {
                listener.onDataRefresh(false);
                if (isSuccess && !SupportUtil.isEmptyOrNull(response)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                        if (!SupportUtil.isEmptyOrNull(object.optString("exam_target"))) {
                            // handle data
                            HomeSSCPageExtraData data = ConfigManager.getGson().fromJson(object.toString(), new TypeToken<HomeSSCPageExtraData>() {
                            }.getType());
                            NetworkUtil.this.updateImageUrl(host, categoryProperty, data.getCategoryImagePath());
                            // The rank beans feed the category rows through HomeDataFromDB. The
                            // important-category list only supplies the ids saved below, and
                            // getImpCountFromDB is called after they are saved.
                            if (data.getCatRankBeans().size() > 0) {
                                new HomeDataFromDB(data.getCatRankBeans(), categoryProperty, host, listener).execute();
                                List<Integer> imp = new ArrayList<>(data.getImpCatBeans().size());
                                for (ImpCatBean impCatBean : data.getImpCatBeans()) {
                                    imp.add(impCatBean.getId());
                                }
                                AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(imp.toArray()));
                                SupportUtil.getImpCountFromDB();
                            } else {
                                listener.onFailure(new Exception("No Data"));
                            }
                        } else {
                            listener.onFailure(new Exception("No Data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFailure(new Exception("No Data"));
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFailure(new Exception("No Data"));
                    }
                } else {
                    listener.onFailure(new Exception("No Data"));
                }
            }

            @Override
            public void onRetry(Retry retry, Throwable e) {
                // Retries are passed to the listener, whose default onRetry does nothing.
                listener.onRetry(retry);
            }
        });
    }

    /**
     * Delivers mock category rows read by query. MockDataFromDB then starts the one-time
     * handleCatMock request.
     */
    public void fetchMockCategoryListFragment(final int catId, final int image, final String query, final String host, final String imageUrl, final NetworkListListener<CategoryBean> listener) {
        new MockDataFromDB(null, catId, image, query, host, imageUrl, listener).execute();
    }

    /**
     * Stores the given list, if non-null, and reads the ranked rows through CategoryDataFromDB.
     * Resetting the flag makes that task refresh from the network after a cached hit, or fetch
     * when the cache is empty and the device is online.
     */
    public void getCategoryData(List<ServerCatListBean> list, CategoryProperty categoryProperty, String host, HomeDataCallback<CategoryBean> listener) {
        isFirstHitCategoryData = false;
        new CategoryDataFromDB(list, categoryProperty, host, listener).execute();
    }

    /**
     * Stores and reads like getCategoryData but ends with a single onSuccess or onFailure and
     * never contacts the server.
     */
    public void getHomeData(List<ServerCatListBean> list, CategoryProperty categoryProperty, String host, HomeDataCallback<CategoryBean> listener) {
        isFirstHitHomeData = false;
        new HomeDataFromDB(list, categoryProperty, host, listener).execute();
    }

    public interface OnCustomResponse {
        void onCustomResponse(boolean isError, String response);
    }

    /**
     * onSuccess receives the rows, the list given to the task (null when none was given) and the
     * stored image URL. onDataRefresh(true) marks a background refresh starting and
     * onDataRefresh(false) marks a response arriving. onRetry does nothing unless overridden.
     */
    public interface HomeDataCallback<T> {
        void onSuccess(ArrayList<T> arrayList, List<ServerCatListBean> list, String imageUrl);

        void onFailure(Exception exception);

        void onDataRefresh(boolean isRefreshing);

        default void onRetry(Retry retry) {}
    }

    /**
     * Stores an optional server list, reads the ranked rows of categoryProperty and decides from
     * the flag and connectivity whether to refresh from the server.
     */
    class CategoryDataFromDB extends AsyncThread<Void, Void, Void> {

        private HomeDataCallback<CategoryBean> listener;
        private String host;
        private final CategoryProperty categoryProperty;
        private final String imageUrl;
        private final ArrayList<CategoryBean> categoryBeans;
        private List<ServerCatListBean> list;
        /**
         * Sort direction passed to fetchCategoryDataWithRank: descending by default, ascending for
         * CATEGORY_TYPE_CATEGORY_LIST categories.
         */
        private String orderBy = " DESC";
        private long startTime;

        public CategoryDataFromDB(List<ServerCatListBean> list, CategoryProperty categoryProperty, String host, HomeDataCallback<CategoryBean> listener) {
            this.categoryBeans = new ArrayList<>();
            this.list = list;
            this.categoryProperty = categoryProperty;
            this.host = host;
            this.listener = listener;
            if (categoryProperty.getType() == Constants.CATEGORY_TYPE_CATEGORY_LIST)
                orderBy = " ASC";
            // The image URL is read once here. A path saved afterwards by updateImageUrl reaches
            // only tasks created later, such as the HomeDataFromDB started by fetchCategoryData.
            imageUrl = AppPreferences.getString(context, getImageUrlKey(host, categoryProperty));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The insert comes before the read within one callable, so the read includes the rows
            // just stored.
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (list != null) {
                        dbHelper.insertCategoryData(list);
                    }
                    ArrayList<CategoryBean> arrayList = dbHelper.fetchCategoryDataWithRank(categoryProperty.getId(), null, R.drawable.place_holder_cat, imageUrl, orderBy);
                    // The result is replaced only when the query returns rows. An empty read keeps
                    // categoryBeans empty, which onPostExecute treats as no data.
                    if (arrayList != null && arrayList.size() > 0) {
                        categoryBeans.clear();
                        categoryBeans.addAll(arrayList);
                    }
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (categoryBeans.size() > 0) {
                listener.onSuccess(categoryBeans, list, imageUrl);
                // After cached rows are shown, an online device refreshes: onDataRefresh(true) is
                // sent, and fetchCategoryData later clears it and delivers the fresh rows through
                // HomeDataFromDB.
                if (!isFirstHitCategoryData && SupportUtil.isConnected(context)) {
                    listener.onDataRefresh(true);
                    fetchCategoryData(categoryProperty, host, listener);
                }
            } else {
                // Empty cache: fail when the flag is set; otherwise fetch if online, or report No
                // Internet.
                if (isFirstHitCategoryData) {
                    listener.onFailure(new Exception("No Data"));
                } else {
                    if (SupportUtil.isConnected(context))
                        fetchCategoryData(categoryProperty, host, listener);
                    else
                        listener.onFailure(new Exception("No Internet"));
                }
            }
        }
    }

    /**
     * Same store-then-read as CategoryDataFromDB but with no network follow-up. The network
     * callbacks start this task, so a refresh ends here instead of starting another.
     */
    private class HomeDataFromDB extends AsyncThread<Void, Void, Void> {
        private final HomeDataCallback<CategoryBean> listener;
        private final CategoryProperty categoryProperty;
        private final String imageUrl;
        private final String host;
        private final ArrayList<CategoryBean> categoryBeans;
        private List<ServerCatListBean> list;
        private String orderBy = " DESC";

        private HomeDataFromDB(List<ServerCatListBean> list, CategoryProperty categoryProperty, String host, HomeDataCallback<CategoryBean> listener) {
            this.categoryBeans = new ArrayList<>();
            this.list = list;
            this.categoryProperty = categoryProperty;
            imageUrl = AppPreferences.getString(context, getImageUrlKey(host, categoryProperty));
            if (categoryProperty.getType() == Constants.CATEGORY_TYPE_CATEGORY_LIST)
                orderBy = " ASC";
            this.host = host;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (list != null) {
                        dbHelper.insertCategoryData(list);
                    }
                    ArrayList<CategoryBean> arrayList = dbHelper.fetchCategoryDataWithRank(categoryProperty.getId(), null, R.drawable.place_holder_cat, imageUrl, orderBy);
                    if (arrayList != null && arrayList.size() > 0) {
                        categoryBeans.clear();
                        categoryBeans.addAll(arrayList);
                    }
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (categoryBeans.size() > 0) {
                listener.onSuccess(categoryBeans, list, imageUrl);
            } else {
                listener.onFailure(new Exception("No Data"));
            }
        }
    }

    /**
     * Loads categories through mockFetchCategoryData using the query, then triggers the one-time
     * network fetch for this instance.
     */
    class MockDataFromDB extends AsyncThread<Void, Void, Void> {

        private final String host;
        private final String query;
        private final String imageUrl;
        private final NetworkListListener<CategoryBean> listener;
        private final int catId;
        private final int image;
        private ArrayList<CategoryBean> categoryBeans;
        private List<CatBean> catBeans;

        public MockDataFromDB(List<CatBean> catBeans, int catId, int image, String query, String host, String imageUrl, NetworkListListener<CategoryBean> listener) {
            this.catBeans = catBeans;
            this.query = query;
            this.host = host;
            this.imageUrl = imageUrl;
            this.catId = catId;
            this.image = image;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Rows come from mockFetchCategoryData by query, with the drawable that
                    // AppData's image resources map to catId and the image argument passed along.
                    categoryBeans = dbHelper.mockFetchCategoryData(query, AppData.getInstance().getImageRes().get(catId), image);
                    return null;
                }
            });
            // Called on the background task after the read. The first call starts the one-time
            // request, and later calls return at once.
            handleCatMock(catId, image, query, host, imageUrl, listener);
            for (CategoryBean bean : categoryBeans) {
                // Rows with neither an image URL nor a drawable resource (0) get the caller's
                // imageUrl as a fallback.
                if (TextUtils.isEmpty(bean.getImageUrl()) && bean.getCategoryImage() == 0)
                    bean.setImageUrl(imageUrl);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (categoryBeans != null && categoryBeans.size() > 0) {
                listener.onSuccess(categoryBeans);
            } else {
                listener.onFailure(new Exception("No data"));
            }
        }
    }

    /**
     * Stores the given beans when non-empty, reads the children of catId, delivers them and then
     * calls handleCat. handleCat runs after both success and failure, so an empty cache still
     * triggers the one-time server fetch.
     */
    class DataFromDB extends AsyncThread<Void, Void, Void> {

        private final NetworkListListener<CategoryBean> listener;
        private final int catId;
        private final int image;
        private ArrayList<CategoryBean> categoryBeans;
        private List<CatBean> catBeans;

        public DataFromDB(List<CatBean> catBeans, int catId, int image, NetworkListListener<CategoryBean> listener) {
            this.catBeans = catBeans;
            this.catId = catId;
            this.image = image;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (catBeans != null && catBeans.size() > 0) {
                        dbHelper.insertCat(catBeans);
                    }
                    ArrayList<CategoryBean> arrayList = dbHelper.fetchCategoryData(catId, AppData.getInstance().getImageRes().get(catId), image);
                    // An empty read leaves categoryBeans null, which onPostExecute reports as No
                    // data.
                    if (arrayList != null && arrayList.size() > 0) {
                        // For the category whose id matches the stored CAA_ID, the rows are
                        // reshaped by getCAAList.
                        if (catId == SettingPreference.getId("CAA_ID")) {
                            categoryBeans = getCAAList(arrayList);
                        } else {
                            categoryBeans = arrayList;
                        }
                    }
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (categoryBeans != null && categoryBeans.size() > 0) {
                listener.onSuccess(categoryBeans);
            } else {
                listener.onFailure(new Exception("No data"));
            }
            handleCat(catId, image, listener);
        }
    }
}
