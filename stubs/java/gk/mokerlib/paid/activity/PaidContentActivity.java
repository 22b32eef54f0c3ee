// Stand-in for the paid mock-test module (gk.mokerlib.paid): every paid screen; says the content is not purchased.
package gk.mokerlib.paid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.config.R;

public class PaidContentActivity extends Activity {

    private static final String EXTRA_TITLE = "paid_title";
    private static final String EXTRA_DETAILS = "paid_details";

    public static void open(Context context, String title, String details) {
        Intent intent = new Intent(context, PaidContentActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_DETAILS, details);
        // Android throws if an activity is started from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_screen);
        ((TextView) findViewById(R.id.stub_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.stub_details)).setText(getString(R.string.stub_not_purchased) + "\n" + getIntent().getStringExtra(EXTRA_DETAILS));
    }
}
