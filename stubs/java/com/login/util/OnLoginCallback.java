// Stand-in for the login SDK (com.login): login result callback.
package com.login.util;

public interface OnLoginCallback {

    void onLoginFailure(Exception e);

    void onLoginSuccess();
}
