// Stand-in for the login SDK (com.login): the login/profile screen hosting the app's ProfileFragment.
package com.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.config.R;
import com.login.fragment.BaseProfileFragment;
import com.login.fragment.ProfileFragment;

public class LoginActivity extends FragmentActivity {

    public static Intent getIntent(Context context, boolean isEdit) {
        return new Intent(context, LoginActivity.class).putExtra(BaseProfileFragment.EXTRA_EDIT, isEdit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.stub_container);
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment fragment = new ProfileFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.stub_container, fragment).commit();
        }
    }
}
