/*
 * Shows a non-cancelable ranking dialog for a mock test and fills it with the user's rank once the
 * server replies. The constructor builds the dialog first, then asks ConfigManager for
 * get-user-rank on leaderboard_host with category, test, user and package ids. The reply is parsed
 * into a TestRankBean and shown only while the dialog is still on screen. Without a login SDK no
 * request is made, and the dialog keeps its progress view until closed.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.login.LoginSdk;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.TestRankBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MockTestRankUtil {
    private Activity activity;
    private Dialog dialog;
    private int catId;

    public MockTestRankUtil(Activity activity, int catId, int testId, String title) {
        this.activity = activity;
        this.catId = catId;
        // The dialog is created before the request so the reply can check whether it is still
        // showing.
        checkRanking(title);
        fetchRankFromServer(testId);
    }

    /**
     * Holds the parsed reply only until updateRanking has shown it.
     */
    private TestRankBean testRankBean = null;

    private void checkRanking(String title) {
        try {
            dialog = new Dialog(activity, R.style.MyDialog);

            dialog.setContentView(R.layout.dlg_test_ranking);
            TextView textView = dialog.findViewById(R.id.dlg_tv_title);
            textView.setText(title);
            dialog.findViewById(R.id.dlg_tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // After closing, the dialog field is kept but isShowing is false, so a late
                    // reply is parsed and dropped.
                    activity = null;
                }
            });
            // Back and outside touches are ignored; only the close view dismisses the dialog.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchRankFromServer(int testId) {

        // The gate checks the app's login SDK, while the user id below comes from
        // LoginSdk.getInstance().
        if (AppApplication.getInstance().getLoginSdk() != null) {
            //fetch information from server
            Map<String, String> map = new HashMap<>(4);
            map.put("cat_id", "" + catId);
            map.put("test_id", "" + testId);
            map.put("user_id", "" + LoginSdk.getInstance().getUserId());
            map.put("application_id", activity.getPackageName());
            AppApplication.getInstance().getConfigManager()
                    .getData(0, "leaderboard_host",
                            "get-user-rank", map,
                            new ConfigManager.OnNetworkCall() {
                                @Override
                                public void onComplete(boolean success, String response) {
                                    // A failed or empty reply leaves the progress view visible;
                                    // nothing else is shown.
                                    if (success && !SupportUtil.isEmptyOrNull(response)) {
                                        try {
                                            TestRankBean testRankBean = ConfigManager.getGson().fromJson(response, TestRankBean.class);
                                            if (testRankBean != null) {
                                                MockTestRankUtil.this.testRankBean = testRankBean;
                                                if (dialog != null && dialog.isShowing())
                                                    updateRanking();
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
        }
    }

    private String getRank() {
        // A rank of 5 out of 120 gives "5/120"; Locale.ENGLISH keeps the digits ASCII whatever the
        // device locale.
        return String.format(Locale.ENGLISH, "%d/%d", testRankBean.getUserTestRank(), testRankBean.getTotalCount());
    }

    private void updateRanking() {
        if (dialog != null) {
            View progress = dialog.findViewById(R.id.dlg_progress);
            progress.setVisibility(View.GONE);
            TextView textView = dialog.findViewById(R.id.dlg_tv_rank_text);
            textView.setText("Your Test Rank is :");

            textView = dialog.findViewById(R.id.dlg_tv_rank);
            textView.setText(getRank());
            textView.setVisibility(View.VISIBLE);
        }

        // Cleared so the next call can only show a fresh reply.
        testRankBean = null;
    }
}
