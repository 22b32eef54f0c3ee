package com.login.fragment;

import android.os.Bundle;
import android.view.View;

import com.config.R;

/**
 * Every hook below is empty or returns a fixed flag, so behaviour here is what the base class does
 * with these values.
 */
public class ProfileFragment extends BaseProfileFragment {
    @Override
    protected boolean isDisableProfileEditSwitchOption() {
        return false;
    }

    @Override
    protected int getLayoutFile() {
        return R.layout.lib_activity_profile;
    }

    @Override
    protected void onViewCreated(View view) {
        /** Additional to add more initialization code here. */
    }

    @Override
    protected void onGetDataFromArguments(Bundle bundle) {
        /** Additional to add more get data code here. */
    }

    @Override
    protected void onProfileConfigurationUpdate() {
        /** Additional to do update about profile configuration here. */
    }

    @Override
    protected void onEditModeUpdate(boolean isEdit) {
        /** Additional to add more setting for mode here like a active edit or view */
    }

    @Override
    protected void onLoginUpdateStatus(boolean isLoggedIn) {
        /** Additional to add more setting with login update like a active edit or view */
    }

    /**
     * This hook always returns true, so this subclass never rejects input on its own; put any
     * extra checks here.
     */
    @Override
    protected boolean onValidationCheck() {
        /** Additional more validate code here. */
        return true;
    }

    @Override
    protected boolean isFinishWhenEditCompleted() {
        return false;
    }

    @Override
    protected void onEditButtonClicked() {
        /** Additional more code when user click on edit button here. */
    }

    @Override
    protected boolean isHideDefaultValidationAlert() {
        return false;
    }
}
