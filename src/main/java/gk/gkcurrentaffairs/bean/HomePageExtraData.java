/*
 * Read-only holder for the extra home data: ranked categories, PDF-course ranks, paid sliders,
 * important-update ids and the olive-board entry. There are no setters, so each field is null
 * until a JSON mapper fills it, and callers should expect null lists when a key is absent.
 */
package gk.gkcurrentaffairs.bean;

import gk.gkcurrentaffairs.model.PaidSlidersBean;

import java.util.List;

/**
 * The payload of get-home-page-extra-data: ranked categories, sliders and important-update ids.
 */
public class HomePageExtraData {

    private List<CatRankBean> catRankBeans;
    private List<CatRankBean> pdfCourseRankBeans;
    /**
     * Base path for category images, kept apart from imagePath, which is the path for other
     * images.
     */
    private String categoryImagePath;
    private String imagePath;
    /**
     * Slider items of the kind PaidSliderAdapter displays.
     */
    private List<PaidSlidersBean> slidersBeanList;
    private List<ImpCatBean> impCatBeans;
    private OliveBoardData oliveBoardData;

    public List<CatRankBean> getCatRankBeans() {
        return catRankBeans;
    }

    public List<CatRankBean> getPdfCourseRankBeans() {
        return pdfCourseRankBeans;
    }

    public String getCategoryImagePath() {
        return categoryImagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<PaidSlidersBean> getSlidersBeanList() {
        return slidersBeanList;
    }

    public List<ImpCatBean> getImpCatBeans() {
        return impCatBeans;
    }

    public OliveBoardData getOliveBoardData() {
        return oliveBoardData;
    }

    /**
     * The olive-board menu entry; isEnable 1 turns it on.
     */
    public static class OliveBoardData {
        /**
         * Stored as an int, so any value other than 1, including an absent 0, leaves the entry
         * off.
         */
        private int isEnable;
        /**
         * Label for the menu entry.
         */
        private String title;

        public int getIsEnable() {
            return isEnable;
        }

        public String getTitle() {
            return title;
        }
    }
}
