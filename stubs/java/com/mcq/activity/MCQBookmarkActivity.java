// Stand-in for the quiz SDK (com.mcq): the question bookmark screen (the stand-in keeps no bookmarks).
package com.mcq.activity;

public class MCQBookmarkActivity extends MCQScreenActivity {

    @Override
    protected String getScreenTitle() {
        return "Bookmarks";
    }

    @Override
    protected String getDetails() {
        return "No bookmarked questions.";
    }
}
