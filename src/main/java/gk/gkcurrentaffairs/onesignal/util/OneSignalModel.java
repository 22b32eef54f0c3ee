/*
 * Gson target for a push payload. Each field binds to the exact JSON key in its annotation, so
 * several fields read keys that differ from their names. The default constructor lets the -1
 * initializers stand for keys the payload leaves out. Only getters are exposed, so the parsed
 * values are read-only to callers.
 */
package gk.gkcurrentaffairs.onesignal.util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The additional data of a push notification. type is a NotificationType code and nvOne an
 * AppConstant.NOTIFICATION_VERSION_1_* code. When absent, type, nvOne and id read as 0 and the other ints as -1.
 */
public class OneSignalModel implements Serializable {

    @SerializedName("type")
    private int type;
    @SerializedName("nv_one")
    private int nvOne;
    @SerializedName("id")
    private int id;
    @SerializedName("cat_id")
    private int catId = -1;
    @SerializedName("data")
    private int data = -1;
    @SerializedName("web_view")
    private int webView = -1;
    @SerializedName("is_sub_cat")
    private int isSubCat = -1;
    /**
     * Key matching is case-sensitive, so only "Category_Type" binds here and "category_type" would
     * be ignored.
     */
    @SerializedName("Category_Type")
    private int categoryType = -1;
    @SerializedName("position")
    private int position = -1;
    /**
     * Capitalized keys "Title" and "Category" likewise bind only in that exact case.
     */
    @SerializedName("Title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("Category")
    private String category;
    @SerializedName("host")
    private String host;
    /**
     * The payload key is web_url, but it is read through getUrl.
     */
    @SerializedName("web_url")
    private String url;
    @SerializedName("app_id")
    private String appId;

    public int getType() {
        return type;
    }

    public int getNvOne() {
        return nvOne;
    }

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public int getData() {
        return data;
    }

    public int getWebView() {
        return webView;
    }

    public int getIsSubCat() {
        return isSubCat;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getHost() {
        return host;
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }
}
