/*
 * Holder for the SSC home payload, where the ranked categories arrive as full tree nodes with
 * their children rather than as flat CatRankBeans.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The payload of get-home-page-extra-data-v2 (SSC home).
 */
public class HomeSSCPageExtraData {

    /**
     * Maps the JSON key exam_target onto this field, so the Java name can change while the
     * annotation keeps the mapping.
     */
    @SerializedName("exam_target")
    private List<ServerCatListBean> catRankBeans;
    private String categoryImagePath;
    private List<ImpCatBean> impCatBeans;

    public List<ServerCatListBean> getCatRankBeans() {
        return catRankBeans;
    }

    public String getCategoryImagePath() {
        return categoryImagePath;
    }

    public List<ImpCatBean> getImpCatBeans() {
        return impCatBeans;
    }
}
