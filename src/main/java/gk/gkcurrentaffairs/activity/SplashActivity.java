/*
 * Starts the app: it initialises the application object, clears its notification callback, makes
 * the window full screen and forwards the launch intent to HomeActivity. The launch intent's
 * extras reach HomeActivity unchanged. After a 500 ms delay, the splash and any other activities
 * in its task are finished.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.util.SupportUtil;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().init();
        AppApplication.getInstance().clearNotificationCallBack();
        SupportUtil.setFullScreenActivity(getWindow());
        openHomePage();
    }

    private void initDataFromArgs(Bundle extras) {
        Intent intent = new Intent(this, HomeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        } else {
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        finish();
    }

    private Intent getPreviousIntent() {
        // Falls back to an empty intent, so setClass below always has an object to work on.
        if (getIntent() == null) {
            return new Intent();
        }
        return getIntent();
    }

    private void openHomePage() {
        Intent intent = getPreviousIntent();
        intent.setClass(this, HomeActivity.class);
        // setFlags replaces the launch intent's flags. CLEAR_TASK takes effect only together with
        // NEW_TASK, so both are set and HomeActivity starts on a cleared task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs 500 ms after the start request; any exception is printed rather than
                    // thrown.
                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }
}
