/*
 * Holds one video as Gson fills it from a get-video-list or get-video-bookmarks entry, with field
 * names matching the JSON keys. VDContentListFragment also creates bare instances as date headers,
 * with only the model id and title set. Being Serializable, it can travel in intents and bundles.
 */
package com.video.model;

import com.adssdk.BaseAdModelClass;

import java.io.Serializable;

/**
 * One video of a category. A row with model id -102 is a header that only shows its title.
 */
public class VDContentData extends BaseAdModelClass implements Serializable {

    /**
     * The fragment's row-tap handler checks for this value to ignore header rows.
     */
    public static final int MODEL_ID_HEADER = -102;

    /**
     * Drives paging: the lowest id loaded becomes the next max_content_id.
     */
    private int id;
    private String title;
    private String smallDescription;
    private String videoId;
    private String date;
    private VDTeacherData teacherData;
    private String sectionImage;
    private String sectionBgColor;
    private String sectionName;
    private boolean videoReleased;
    private String shownTimeString;
    private String pdf;
    /**
     * testCatId, testSubCatId and testId are passed, in that order, to OnMCQOpen.onMcqOpen by the
     * fragment's MCQ marker.
     */
    private int testId;
    private int testCatId;
    private int testSubCatId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmallDescription() {
        return smallDescription;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getDate() {
        return date;
    }

    public VDTeacherData getTeacherData() {
        return teacherData;
    }

    public String getSectionImage() {
        return sectionImage;
    }

    public String getSectionBgColor() {
        return sectionBgColor;
    }

    public String getSectionName() {
        return sectionName;
    }

    public boolean isVideoReleased() {
        return videoReleased;
    }

    public String getShownTimeString() {
        return shownTimeString;
    }

    public String getPdf() {
        return pdf;
    }

    public int getTestId() {
        return testId;
    }

    public int getTestCatId() {
        return testCatId;
    }

    public int getTestSubCatId() {
        return testSubCatId;
    }
}
