// Stand-in for the quiz SDK (com.mcq): downloads questions and sub-categories into the shared quiz tables.
package com.mcq;

/*
 * Server API used (ConfigManager.getData, GET, base URL of the host alias the caller passes):
 * 1. "download-mock-test" (app Constants.DOWNLOAD_MOCK_TEST), params id=<mock test id, or the date
 *    digits for the date quiz, e.g. 20240115>, cat_id=<category id>. Returns the questions of that
 *    test as a JSON array of question objects:
 *    [{"id":101,"catId":5,"subCatId":7,"mockTestId":12,"que":"...","optA":"...","optB":"...",
 *      "optC":"...","optD":"...","optE":"","ans":"A","direction":""}]
 * 2. "get-mcq-by-cat-id", params cat_id=<category id>, limit=20 and, when the caller picked
 *    sub-categories, sub_cat_ids=<comma list>. Returns up to limit question objects (same shape)
 *    with that catId, or with a subCatId in sub_cat_ids when given.
 * 3. "get-home-data", params id=<package name>, parent_id=<category id>. Returns the child
 *    categories (same endpoint and shape the app uses): [{"id":3,"parent_id":6,"title":"History","image":"history.png"}]
 * Questions go to mcq_list (id, cat_id, sub_cat_id, mock_test_id, que, opt_a..opt_e, ans, direction),
 * categories to category_list (cat_id=parent_id, sub_cat_id=id, sub_cat_name=title, image).
 */

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.mcq.bean.MCQCategoryBean;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.listeners.MCQNetworkListListener;
import com.mcq.listeners.MCQTest;
import com.mcq.util.database.BaseDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MCQTestHandler {

    private static final Pattern SUB_CAT_IN = Pattern.compile("sub_cat_id\\s+IN\\s*\\(([^)]*)\\)", Pattern.CASE_INSENSITIVE);

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MCQTestHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private interface OnResult {
        void onResult(boolean success, String body);
    }

    /** Opens from stored questions when the query has some, else downloads the test first. */
    public void handleNormalMCQ(int testId, int catId, final String query, final int subCatId, Activity activity, String host, final MCQTest.Download callback) {
        downloadTest(String.valueOf(testId), catId, query, subCatId, host, callback);
    }

    /** The date digits are the mock test id of that day's quiz. */
    public void handelQuizMCQForDate(String date, int catId, String query, String host, MCQTest.Download callback) {
        downloadTest(date, catId, query, 0, host, callback);
    }

    private void downloadTest(String testId, int catId, final String query, final int subCatId, String host, final MCQTest.Download callback) {
        if (countQuestions(query) > 0) {
            handler.post(() -> callback.openMCQ(true));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", testId);
        params.put("cat_id", String.valueOf(catId));
        call(host, "download-mock-test", params, (success, body) -> {
            if (success) {
                storeQuestions(body, subCatId);
            }
            callback.openMCQ(countQuestions(query) > 0);
        }, callback::onRetry);
    }

    /** Fetches up to 20 questions for the category (or the sub-categories the query names). */
    public void handleNormalMcqQue20(String host, boolean isMainHost, int catId, final String query, final MCQTest.DownloadWithQuery callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", String.valueOf(catId));
        params.put("limit", "20");
        Matcher matcher = SUB_CAT_IN.matcher(query != null ? query : "");
        if (matcher.find()) {
            params.put("sub_cat_ids", matcher.group(1).replace(" ", ""));
        }
        call(host, "get-mcq-by-cat-id", params, (success, body) -> {
            if (success) {
                storeQuestions(body, 0);
            }
            callback.openMCQ(countQuestions(query) > 0, query);
        }, callback::onRetry);
    }

    /** Sets both flag columns (e.g. is_attempted, is_downloaded) to 1 on that test row. */
    public void upDateMockDb(int testId, int catId, String column1, String column2) {
        ContentValues values = new ContentValues();
        values.put(column1, 1);
        values.put(column2, 1);
        try {
            getDb().update("mcq_test_list", values, "id=? AND cat_id=?", new String[]{String.valueOf(testId), String.valueOf(catId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Loads the child categories of catId from the server into category_list, then reports the stored rows. */
    public void fetchMockCategoryList(final MCQCategoryProperty property, final int catId, final int imageRes, final String query, String host, String extra, final MCQNetworkListListener<MCQCategoryBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", context.getPackageName());
        params.put("parent_id", String.valueOf(catId));
        call(host, "get-home-data", params, (success, body) -> {
            if (success) {
                storeCategories(body, catId);
            }
            ArrayList<MCQCategoryBean> list = readCategories(property, catId, imageRes, query);
            if (success || list.size() > 0) {
                callback.onSuccess(list);
            } else {
                callback.onFailure(new Exception(body));
            }
        }, callback::onRetry);
    }

    private void call(String host, String endpoint, Map<String, String> params, final OnResult result, final RetryHandler retryHandler) {
        ConfigManager configManager = MCQSdk.getInstance().getConfigManager();
        if (configManager == null) {
            handler.post(() -> result.onResult(false, "Config not loaded"));
            return;
        }
        configManager.getData(0, host, endpoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String body) {
                result.onResult(success && !TextUtils.isEmpty(body), body);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                retryHandler.onRetry(retry);
            }
        });
    }

    private interface RetryHandler {
        void onRetry(NetworkListener.Retry retry);
    }

    private SQLiteDatabase getDb() {
        return MCQSdk.getInstance().getDatabase(context);
    }

    private int countQuestions(String query) {
        return BaseDbHelper.count(getDb(), "mcq_list", query, null);
    }

    private void storeQuestions(String body, int subCatId) {
        try {
            List<Question> list = ConfigManager.getGson().fromJson(body, new TypeToken<List<Question>>() {
            }.getType());
            if (list == null) {
                return;
            }
            SQLiteDatabase db = getDb();
            for (Question q : list) {
                ContentValues values = new ContentValues();
                values.put("id", q.id);
                values.put("cat_id", q.catId);
                values.put("sub_cat_id", q.subCatId != 0 ? q.subCatId : subCatId);
                values.put("mock_test_id", q.mockTestId);
                values.put("que", q.que);
                values.put("opt_a", q.optA);
                values.put("opt_b", q.optB);
                values.put("opt_c", q.optC);
                values.put("opt_d", q.optD);
                values.put("opt_e", q.optE);
                values.put("ans", q.ans);
                values.put("direction", q.direction);
                db.insertWithOnConflict("mcq_list", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeCategories(String body, int catId) {
        try {
            List<Category> list = ConfigManager.getGson().fromJson(body, new TypeToken<List<Category>>() {
            }.getType());
            if (list == null) {
                return;
            }
            SQLiteDatabase db = getDb();
            for (Category c : list) {
                ContentValues values = new ContentValues();
                values.put("cat_id", catId);
                values.put("sub_cat_id", c.id);
                values.put("sub_cat_name", c.title);
                values.put("image", c.image);
                String[] args = {String.valueOf(catId), String.valueOf(c.id)};
                if (db.update("category_list", values, "cat_id=? AND sub_cat_id=?", args) == 0) {
                    db.insert("category_list", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<MCQCategoryBean> readCategories(MCQCategoryProperty property, int catId, int imageRes, String query) {
        ArrayList<MCQCategoryBean> list = new ArrayList<>();
        int[] images = property != null && property.getImageRes() != null ? property.getImageRes().get(catId) : null;
        boolean useQuery = !TextUtils.isEmpty(query);
        try (Cursor cursor = getDb().query("category_list", null, useQuery ? query : "cat_id=?",
                useQuery ? null : new String[]{String.valueOf(catId)}, null, null, "ranking ASC, sub_cat_id ASC")) {
            while (cursor.moveToNext()) {
                MCQCategoryBean bean = new MCQCategoryBean();
                bean.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("sub_cat_id")));
                bean.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("sub_cat_name")));
                bean.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                bean.setCategoryImage(images != null && images.length > list.size() ? images[list.size()] : imageRes);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static class Question {
        int id;
        int catId;
        int subCatId;
        long mockTestId;
        String que;
        String optA;
        String optB;
        String optC;
        String optD;
        String optE;
        String ans;
        String direction;
    }

    private static class Category {
        int id;
        String title;
        String image;
    }
}
