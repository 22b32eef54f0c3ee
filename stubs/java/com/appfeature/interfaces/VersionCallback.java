// Stand-in for the app-update library (com.appfeature): update-offer callback.
package com.appfeature.interfaces;

import com.appfeature.utility.UIModel;

public interface VersionCallback {
    void showVersionDialog(Boolean bUpdate, UIModel model);
}
