package com.video.model;

import java.io.Serializable;

/**
 * Teacher of a video; image is a path relative to the list's image_path.
 */
public class VDTeacherData implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }
}
