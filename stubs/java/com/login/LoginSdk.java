// Stand-in for the login SDK (com.login): plain, starts logged out; its page is a local profile form.
package com.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.config.config.ConfigManager;
import com.login.activity.LoginActivity;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;

public class LoginSdk {

    private static final String KEY_REG = "is_reg_complete";

    private static LoginSdk instance;

    public static LoginSdk getInstance(Context context, ConfigManager configManager) {
        LoginUtil.init(context);
        return getInstance();
    }

    public static LoginSdk getInstance() {
        if (instance == null) {
            instance = new LoginSdk();
        }
        return instance;
    }

    public LoginSdk setEnableFeatures(boolean enableProfile, boolean enableEdit) {
        return this;
    }

    /** The stand-in never signs in, so the callback is never called. */
    public LoginSdk setLoginCallbackSingleton(OnLoginCallback callback) {
        return this;
    }

    /** The profile page shows no image. */
    public void setUserImageUrl(String baseUrl) {
    }

    public void openLoginPage(Context context, boolean isEdit) {
        Intent intent = LoginActivity.getIntent(context, isEdit);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openLoginPageCallBack(Activity activity, boolean isEdit, int requestCode) {
        activity.startActivityForResult(LoginActivity.getIntent(activity, isEdit), requestCode);
    }

    public boolean isRegComplete() {
        return LoginUtil.getPrefBoolean(KEY_REG);
    }

    /** Only the registration flag (isRegComplete) is kept: nothing asks for the login flag. */
    public void setLoginComplete(boolean complete) {
    }

    public void setRegComplete(boolean complete) {
        LoginUtil.updatePref(KEY_REG, complete);
    }

    /** The stored user id; empty while logged out. */
    public String getUserId() {
        return LoginUtil.getPrefString("auto_id");
    }
}
