/*
 * Base activity that registers itself with the application's app-feature setup in onCreate. Every
 * version dialog callback goes to the subclass's onVersionUpdate, and the isUpdate flag and model
 * are ignored.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.appfeature.interfaces.VersionCallback;
import com.appfeature.utility.UIModel;

import gk.gkcurrentaffairs.AppApplication;

public abstract class AppFeatureBaseActivity extends AppCompatActivity implements VersionCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppApplication.getInstance().initAppFeature(this);
    }

    @Override
    public void showVersionDialog(Boolean isUpdate, UIModel model) {
        onVersionUpdate();
    }

    protected abstract void onVersionUpdate();
}
