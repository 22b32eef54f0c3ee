/*
 * Holds one exam or category as Gson fills it from the server's data array, matching the keys id,
 * title, description and itemType; being Serializable, it can be put whole into an intent as
 * "data".
 */
package com.video.model;

import com.adssdk.BaseAdModelClass;

import java.io.Serializable;

/**
 * A video category (an exam); itemType picks the fragment that lists its videos.
 */
public class VDCategoryData extends BaseAdModelClass implements Serializable {

    private int id;
    private String title;
    private String description;
    private int itemType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
