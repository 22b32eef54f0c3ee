// Stand-in for the quiz SDK (com.mcq): asks the host app to show its login page.
package com.mcq.listeners;

import android.content.Context;

public interface MCQLoginCallback {

    void openLoginWindow(Context context, LoginSuccessful callback);

    interface LoginSuccessful {
        void onLoginSuccessful(boolean success);
    }
}
