/*
 * Read-only question record with four text options and an answer string, linked to a category, a
 * sub-category and a mock test id. There are no setters, so a JSON mapper fills it.
 */
package gk.gkcurrentaffairs.bean;

/**
 * An offline MCQ question from gk-mock-data.
 */
public class LocalMockData {

    private int id;
    private int catId;
    /**
     * Id of the mock test this question belongs to.
     */
    private int mockTestId;
    private String que;
    private String optA;
    private String optB;
    private String optC;
    private String optD;
    /**
     * The answer is kept as a string.
     */
    private String ans;
    private int subCatId;

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public String getQue() {
        return que;
    }

    public String getOptA() {
        return optA;
    }

    public String getOptB() {
        return optB;
    }

    public String getOptC() {
        return optC;
    }

    public String getOptD() {
        return optD;
    }

    public String getAns() {
        return ans;
    }

    public int getSubCatId() {
        return subCatId;
    }
}
