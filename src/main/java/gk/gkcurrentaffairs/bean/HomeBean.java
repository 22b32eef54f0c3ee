package gk.gkcurrentaffairs.bean;

/**
 * The article shown on a detail page: a ListBean plus read state and the govt-job links.
 */
public class HomeBean extends ListBean {

    private boolean read;
    private String readDetails;
    private String applyOnline;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getReadDetails() {
        return readDetails;
    }

    public void setReadDetails(String readDetails) {
        this.readDetails = readDetails;
    }

    public String getApplyOnline() {
        return applyOnline;
    }

    public void setApplyOnline(String applyOnline) {
        this.applyOnline = applyOnline;
    }
}
