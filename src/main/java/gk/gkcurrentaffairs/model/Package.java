/*
 * Holds one package entry for Gson mapping: id, category, title, long and short descriptions,
 * price, image, release date and test count. Each of these is bound to its JSON key and marked by
 * Expose. The boxed getters return null for any key the JSON leaves out. gradientColor is the
 * exception: it has no annotations and is meant to be set in code.
 */
package gk.gkcurrentaffairs.model;

import com.adssdk.BaseAdModelClass;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Package extends BaseAdModelClass {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("release_date")
    @Expose
    private String releaseDate;
    @SerializedName("no_of_tests")
    @Expose
    private Integer noOfTests;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The value is 0 until setGradientColor is called, because the field is an int with no JSON
     * key of its own.
     */
    public int getGradientColor() {
        return gradientColor;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getNoOfTests() {
        return noOfTests;
    }

    public Integer getPrice() {
        return price;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGradientColor(int gradientColor) {
        this.gradientColor = gradientColor;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNoOfTests(Integer noOfTests) {
        this.noOfTests = noOfTests;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This field has neither SerializedName nor Expose. A Gson instance that only reads Expose
     * fields therefore skips it, so its value comes from setGradientColor.
     */
    private int gradientColor;

}
