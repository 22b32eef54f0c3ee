// Stand-in for the helper library (com.helper): activity lifecycle callback.
package com.helper.callback;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener {

    void onActivityResumed(Activity activity);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);
}
