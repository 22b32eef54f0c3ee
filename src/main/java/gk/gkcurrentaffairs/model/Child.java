/*
 * Holds one child entry for Gson mapping: id, title, image, parent id and a list of packages. Each
 * field is bound to its JSON key by SerializedName and marked by Expose. The packages list uses
 * the Package type from gk.mokerlib.paid.model, not the one in this package, and stays null when
 * the JSON has no "packages" key. The image is declared as Object, so it keeps whatever JSON value
 * Gson reads for it.
 */
package gk.gkcurrentaffairs.model;

import com.adssdk.BaseAdModelClass;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Child extends BaseAdModelClass {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private Object image;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("packages")
    @Expose
    private List<gk.mokerlib.paid.model.Package> packages = null;

    public Integer getId() {
        return id;
    }

    public Object getImage() {
        return image;
    }

    public List<gk.mokerlib.paid.model.Package> getPackages() {
        return packages;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setPackages(List<gk.mokerlib.paid.model.Package> packages) {
        this.packages = packages;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
