package gk.gkcurrentaffairs.network;

import com.google.gson.JsonObject;

import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.bean.LocalMockData;
import gk.gkcurrentaffairs.bean.LocalMockList;
import gk.gkcurrentaffairs.bean.MockBean;
import gk.gkcurrentaffairs.bean.MockTestBean;
import gk.gkcurrentaffairs.bean.NetworkConfigBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.bean.SuccessBean;
import gk.gkcurrentaffairs.bean.TranslaterBean;

import java.util.List;

import k8.e_2;

import o9.b_2;

import okhttp3.ResponseBody;

import r9.f_2;
import r9.t_2;
import r9.w_2;
import r9.y_2;

/**
 * The quoted strings on parameters are the keys that must match the endpoint. They can differ from
 * the Java parameter names.
 */
public interface ApiEndpointInterface {

    @f_2("get-home-data")
    b_2<List<CatBean>> getCatData(@t_2("id") String id, @t_2("parent_id") int parent_id);

    @f_2("get-previous-content-by-cat-id")
    b_2<List<ServerBean>> getPreviousContentCatId(@t_2("id") int id, @t_2("max_content_id") long max_content_id);

    @f_2("get-latest-mock-test")
    b_2<List<MockTestBean>> downloadLatestMockTestBycatId(@t_2("id") int id);

    /**
     * Same endpoint and key as downloadLatestMockTestBycatId.
     */
    @f_2("get-latest-mock-test")
    b_2<List<MockTestBean>> downloadLatestMockTestBycatIdServer(@t_2("id") int id);

    @f_2("get-mock-test-by-min-id")
    b_2<List<MockTestBean>> downloadMockTestById(@t_2("id") int id, @t_2("category_id") int category_id);

    /**
     * The Java parameter id carries the title, and mcat_id is sent under the key "id".
     */
    @f_2("get-mock-test-by-title")
    b_2<List<MockTestBean>> downloadMockTestByTitle(@t_2("title") String id, @t_2("id") int mcat_id);

    @f_2("download-test-by-test-title")
    b_2<List<MockTestBean>> downloadMockTestByTitle_Server(@t_2("title") String title);

    @f_2("get-unique-title-by-cat-id")
    b_2<List<MockBean>> getLatestMockByCatId(@t_2("id") int id, @t_2("max_content_id") long max_content_id);

    /**
     * Same endpoint and parameters as getLatestMockByCatId.
     */
    @f_2("get-unique-title-by-cat-id")
    b_2<List<MockBean>> getLatestMockByCatIdServer(@t_2("id") int id, @t_2("max_content_id") long max_content_id);

    @f_2("get-content-and-subcat-ids-by-cat-id")
    b_2<List<IdBean>> getLatestIdByCatId(@t_2("id") int id, @t_2("max_content_id") long max_content_id);

    @f_2("get-content-for-date-by-sub-cat-id")
    b_2<List<MockTestBean>> getDateData(@t_2("id") int id, @t_2("date") String date);

    /**
     * No endpoint name here; the single String argument supplies the target.
     */
    @f_2
    b_2<NetworkConfigBean> getNetworkConfig(@y_2 String downloadFeedLink);

    @f_2
    b_2<TranslaterBean> customUrlTranslate(@y_2 String url);

    @f_2
    b_2<JsonObject> customUrlInvalidate(@y_2 String url);

    @f_2("translate")
    b_2<TranslaterBean> wordTranslate(
            @t_2("key") String key,
            @t_2("text") String text,
            @t_2("lang") String lang,
            @t_2("format") String format,
            @t_2("options") String option);

    /**
     * parent_id is sent under the key "question_id".
     */
    @f_2("send-error")
    b_2<SuccessBean> submitBugReport(@t_2("message") String message, @t_2("email_id") String email_id, @t_2("question_id") int parent_id, @t_2("app_id") String app_id);

    @w_2
    @f_2
    b_2<ResponseBody> downloadFileWithDynamicUrlSync(@y_2 String fileUrl);

    @f_2("get-sub-cats-titles-with-ids")
    b_2<List<SubjectModel>> getSubjectTittles(@t_2("id") int id);

    @f_2("get-content-by-id")
    b_2<ServerBean> getArticle(@t_2("id") String id);

    /**
     * Same endpoint as getBooksPdfNames, but with a different return wrapper. max_content_id is an
     * int here, not a long as in the other content queries.
     */
    @f_2("get-ncrt-content")
    e_2<List<SubjectModel>> getBooksPdfNamesObserver(@t_2("id") int id, @t_2("max_content_id") int max_content_id);

    @f_2("get-ncrt-content")
    b_2<List<SubjectModel>> getBooksPdfNames(@t_2("id") int id, @t_2("max_content_id") int max_content_id);

    @f_2("get-ncert-unique-title-by-cat-id")
    e_2<List<SubjectModel>> getMiscellaneousPdfNames(@t_2("id") int id, @t_2("max_content_id") int max_content_id);

    @f_2("gk-mock-data")
    b_2<List<LocalMockData>> localMockData(@t_2("id") String id);

    @f_2("gk-mock-list")
    b_2<List<LocalMockList>> localMockList(@t_2("id") String id);
}
