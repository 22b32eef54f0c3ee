package gk.gkcurrentaffairs.model;

import java.io.Serializable;

/**
 * One paid slider banner of the home page. type is a Constants.SLIDER_* action code (1-6);
 * url is the web url or Play Store id the action opens; image is relative to the slider image path.
 */
public class PaidSlidersBean implements Serializable {

    private int id;
    private String title;
    private String image;
    private int type;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
