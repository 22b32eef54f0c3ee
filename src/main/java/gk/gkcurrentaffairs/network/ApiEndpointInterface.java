/*
 * Declares a Retrofit service in which each method is a GET request. Paths are relative to the
 * client's base URL and @Query arguments become query-string parameters. Most methods return a
 * Call to run synchronously or asynchronously; getBooksPdfNamesObserver and
 * getMiscellaneousPdfNames return RxJava Observables. Methods marked @Url take a complete address
 * in place of the base path. Some paths are declared twice and differ only in method name or
 * return type.
 */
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

import io.reactivex.Observable;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiEndpointInterface {

    @GET("get-home-data")
    Call<List<CatBean>> getCatData(@Query("id") String id, @Query("parent_id") int parent_id);

    @GET("get-previous-content-by-cat-id")
    Call<List<ServerBean>> getPreviousContentCatId(@Query("id") int id, @Query("max_content_id") long max_content_id);

    /**
     * This path is also declared just below as a second method with the same signature.
     */
    @GET("get-latest-mock-test")
    Call<List<MockTestBean>> downloadLatestMockTestBycatId(@Query("id") int id);

    @GET("get-latest-mock-test")
    Call<List<MockTestBean>> downloadLatestMockTestBycatIdServer(@Query("id") int id);

    @GET("get-mock-test-by-min-id")
    Call<List<MockTestBean>> downloadMockTestById(@Query("id") int id, @Query("category_id") int category_id);

    /**
     * The title value is sent from the parameter named id, and the id query comes from mcat_id.
     */
    @GET("get-mock-test-by-title")
    Call<List<MockTestBean>> downloadMockTestByTitle(@Query("title") String id, @Query("id") int mcat_id);

    @GET("download-test-by-test-title")
    Call<List<MockTestBean>> downloadMockTestByTitle_Server(@Query("title") String title);

    /**
     * This path is shared with the method below.
     */
    @GET("get-unique-title-by-cat-id")
    Call<List<MockBean>> getLatestMockByCatId(@Query("id") int id, @Query("max_content_id") long max_content_id);

    @GET("get-unique-title-by-cat-id")
    Call<List<MockBean>> getLatestMockByCatIdServer(@Query("id") int id, @Query("max_content_id") long max_content_id);

    @GET("get-content-and-subcat-ids-by-cat-id")
    Call<List<IdBean>> getLatestIdByCatId(@Query("id") int id, @Query("max_content_id") long max_content_id);

    @GET("get-content-for-date-by-sub-cat-id")
    Call<List<MockTestBean>> getDateData(@Query("id") int id, @Query("date") String date);

    @GET
    Call<NetworkConfigBean> getNetworkConfig(@Url String downloadFeedLink);

    @GET
    Call<TranslaterBean> customUrlTranslate(@Url String url);

    @GET
    Call<JsonObject> customUrlInvalidate(@Url String url);

    /**
     * The five arguments are sent as query parameters; Retrofit leaves out any that are null.
     */
    @GET("translate")
    Call<TranslaterBean> wordTranslate(
            @Query("key") String key,
            @Query("text") String text,
            @Query("lang") String lang,
            @Query("format") String format,
            @Query("options") String option);

    /**
     * The question_id parameter is filled from the argument named parent_id.
     */
    @GET("send-error")
    Call<SuccessBean> submitBugReport(@Query("message") String message, @Query("email_id") String email_id, @Query("question_id") int parent_id, @Query("app_id") String app_id);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @GET("get-sub-cats-titles-with-ids")
    Call<List<SubjectModel>> getSubjectTittles(@Query("id") int id);

    @GET("get-content-by-id")
    Call<ServerBean> getArticle(@Query("id") String id);

    /**
     * Same path as getBooksPdfNames, wrapped in an Observable instead of a Call.
     */
    @GET("get-ncrt-content")
    Observable<List<SubjectModel>> getBooksPdfNamesObserver(@Query("id") int id, @Query("max_content_id") int max_content_id);

    @GET("get-ncrt-content")
    Call<List<SubjectModel>> getBooksPdfNames(@Query("id") int id, @Query("max_content_id") int max_content_id);

    @GET("get-ncert-unique-title-by-cat-id")
    Observable<List<SubjectModel>> getMiscellaneousPdfNames(@Query("id") int id, @Query("max_content_id") int max_content_id);

    @GET("gk-mock-data")
    Call<List<LocalMockData>> localMockData(@Query("id") String id);

    @GET("gk-mock-list")
    Call<List<LocalMockList>> localMockList(@Query("id") String id);
}
