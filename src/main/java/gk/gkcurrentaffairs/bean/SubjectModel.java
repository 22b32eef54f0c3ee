/*
 * Holds one row of a subject or chapter list as plain fields with accessors. It extends the ad
 * SDK's base model so that ad rows and content rows can sit in one adapter list. Being
 * Serializable lets it be passed as an Intent extra.
 */
package gk.gkcurrentaffairs.bean;

import com.adssdk.BaseAdModelClass;
import java.io.Serializable;

/**
 * An NCERT subject or book chapter; isDownloaded is local state only; modelId 1 marks an ad.
 */
public class SubjectModel extends BaseAdModelClass implements Serializable {

    private int id;
    private String title;
    private String pdf;
    private String updatedAt;
    private boolean isDownloaded;
    /**
     * Read through isInsertOnly. This class gives it no setter, so its value comes only from
     * however the object is filled.
     */
    private boolean insertOnly;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public boolean isInsertOnly() {
        return insertOnly;
    }
}
