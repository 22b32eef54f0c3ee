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

    private static final String KEY_LOGIN = "is_login_complete";
    private static final String KEY_REG = "is_reg_complete";

    private static LoginSdk instance;
    private OnLoginCallback loginCallback;
    private String userImageUrl;
    private boolean enableProfile;
    private boolean enableEdit;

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
        this.enableProfile = enableProfile;
        this.enableEdit = enableEdit;
        return this;
    }

    public LoginSdk setLoginCallbackSingleton(OnLoginCallback callback) {
        this.loginCallback = callback;
        return this;
    }

    public OnLoginCallback getLoginCallback() {
        return loginCallback;
    }

    /** Base URL for relative profile-image names. */
    public void setUserImageUrl(String baseUrl) {
        this.userImageUrl = baseUrl;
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

    public boolean isLogin() {
        return LoginUtil.getPrefBoolean(KEY_LOGIN);
    }

    public boolean isRegComplete() {
        return LoginUtil.getPrefBoolean(KEY_REG);
    }

    public void setLoginComplete(boolean complete) {
        LoginUtil.updatePref(KEY_LOGIN, complete);
    }

    public void setRegComplete(boolean complete) {
        LoginUtil.updatePref(KEY_REG, complete);
    }

    /** The stored user id; empty while logged out. */
    public String getUserId() {
        return LoginUtil.getPrefString("auto_id");
    }
}
