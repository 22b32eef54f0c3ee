package gk.gkcurrentaffairs.activity;

import android.os.Bundle;

import androidx.appcompat.app.d_2;

import com.appfeature.interfaces.VersionCallback;
import com.appfeature.utility.UIModel;

import gk.gkcurrentaffairs.AppApplication;

/**
 * Registers with app features on creation.
 */
public abstract class AppFeatureBaseActivity extends d_2 implements VersionCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppApplication.getInstance().initAppFeature(this);
    }

    @Override
    public void showVersionDialog(Boolean bUpdate, UIModel mResponse) {
        // Both arguments are ignored; every version callback goes to onVersionUpdate.
        onVersionUpdate();
    }

    protected abstract void onVersionUpdate();
}
