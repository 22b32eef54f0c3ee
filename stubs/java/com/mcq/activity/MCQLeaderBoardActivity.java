// Stand-in for the quiz SDK (com.mcq): the leaderboard screen, shows the signed-in user it is for.
package com.mcq.activity;

import com.login.LoginSdk;

public class MCQLeaderBoardActivity extends MCQScreenActivity {

    @Override
    protected String getScreenTitle() {
        return "Leaderboard";
    }

    @Override
    protected String getDetails() {
        return "User id: " + LoginSdk.getInstance().getUserId();
    }
}
