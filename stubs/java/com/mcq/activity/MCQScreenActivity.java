// Stand-in for the quiz SDK (com.mcq): base of its small stand-in screens (title + what they were handed).
package com.mcq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.config.R;
import com.mcq.MCQSdk;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.util.database.BaseDbHelper;

public abstract class MCQScreenActivity extends Activity {

    public static final String EXTRA_PROPERTY = "cat_property";
    public static final String EXTRA_TITLE = "Title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_screen);
        ((TextView) findViewById(R.id.stub_title)).setText(getScreenTitle());
        ((TextView) findViewById(R.id.stub_details)).setText(getDetails());
    }

    protected abstract String getScreenTitle();

    protected abstract String getDetails();

    /** The title extra, else the title of what the screen was handed, else "Mock Test". */
    protected String titleOr(String handedTitle) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        return title != null ? title : handedTitle != null ? handedTitle : "Mock Test";
    }

    protected MCQCategoryProperty getProperty() {
        Object property = getIntent().getSerializableExtra(EXTRA_PROPERTY);
        return property instanceof MCQCategoryProperty ? (MCQCategoryProperty) property : null;
    }

    protected int count(String table, String selection, String... args) {
        return BaseDbHelper.count(MCQSdk.getInstance().getDatabase(this), table, selection, args);
    }
}
