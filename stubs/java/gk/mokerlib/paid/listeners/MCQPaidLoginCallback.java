// Stand-in for the paid mock-test module (gk.mokerlib.paid): asks the host app for login/profile.
package gk.mokerlib.paid.listeners;

import android.content.Context;

public interface MCQPaidLoginCallback {

    void openLoginWindow(Context context, LoginSuccessful callback);

    void openProfileWindow(Context context, boolean isEdit);

    interface LoginSuccessful {
        void onLoginSuccessful();
    }
}
