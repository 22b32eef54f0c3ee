/*
 * Read-only server item that can represent an article, a PDF or a question; which fields are
 * filled depends on the kind of content.
 */
package gk.gkcurrentaffairs.bean;

/**
 * An article or content item from the server.
 */
public class ServerBean {

    private int id;
    private String title;
    /**
     * Update time kept as the server's string, with no parsing.
     */
    private String updatedAt;
    private String description;
    /**
     * PDF reference for PDF items.
     */
    private String pdf;
    /**
     * Option fields for question items.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private int categoryId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDescription() {
        return description;
    }

    public String getPdf() {
        return pdf;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
