/*
 * Gives a rough-work drawing canvas under an ad, with menu actions to share, to clear the drawing
 * by replacing the canvas with a new SimpleDrawingView, or to close.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SimpleDrawingView;
import gk.gkcurrentaffairs.util.SupportUtil;

public class RoughEditorActivity extends PageAdsAppCompactActivity {
    /**
     * Holds exactly one SimpleDrawingView after each invalidateView call.
     */
    RelativeLayout parentView;

    private void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Rough Work");
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, 0);
        parentView = findViewById(R.id.sdv_rough);
        invalidateView();
    }

    private void invalidateView(){
        // Clearing works by throwing away the old canvas view together with its strokes and adding
        // a fresh one.
        parentView.removeAllViews();
        parentView.addView(new SimpleDrawingView(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rough_edit);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_menu_rough, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        if (id == R.id.action_clear) {
          invalidateView();
            return true;
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
