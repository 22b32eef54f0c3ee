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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_screen);
        ((TextView) findViewById(R.id.stub_title)).setText(getScreenTitle());
        ((TextView) findViewById(R.id.stub_details)).setText(getDetails());
    }

    protected abstract String getScreenTitle();

    protected abstract String getDetails();

    protected MCQCategoryProperty getProperty() {
        Object property = getIntent().getSerializableExtra("cat_property");
        return property instanceof MCQCategoryProperty ? (MCQCategoryProperty) property : null;
    }

    protected int count(String table, String selection, String... args) {
        return BaseDbHelper.count(MCQSdk.getInstance().getDatabase(this), table, selection, args);
    }
}
