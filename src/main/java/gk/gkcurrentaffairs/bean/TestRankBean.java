package gk.gkcurrentaffairs.bean;

/**
 * The user's rank in a mock test and the number of test takers.
 */
public class TestRankBean {

    private int userTestRank;
    private int totalCount;

    public int getUserTestRank() {
        return userTestRank;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
