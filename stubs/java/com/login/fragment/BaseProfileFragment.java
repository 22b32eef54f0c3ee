// Stand-in for the login SDK (com.login): profile page base; a local name/email form, no sign-in service.
package com.login.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.config.R;
import com.login.LoginSdk;
import com.login.util.LoginUtil;

public abstract class BaseProfileFragment extends Fragment {

    public static final String EXTRA_EDIT = "is_edit";

    private CompoundButton swEdit;
    private EditText etName;
    private EditText etEmail;
    private View btnSave;

    protected abstract boolean isDisableProfileEditSwitchOption();

    protected abstract int getLayoutFile();

    protected abstract void onViewCreated(View view);

    protected abstract void onGetDataFromArguments(Bundle bundle);

    protected abstract void onProfileConfigurationUpdate();

    protected abstract void onEditModeUpdate(boolean isEdit);

    protected abstract void onLoginUpdateStatus(boolean isLoggedIn);

    protected abstract boolean onValidationCheck();

    protected abstract boolean isFinishWhenEditCompleted();

    protected abstract void onEditButtonClicked();

    protected abstract boolean isHideDefaultValidationAlert();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutFile(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        onGetDataFromArguments(args);
        swEdit = view.findViewById(R.id.lib_sw_edit);
        etName = view.findViewById(R.id.lib_et_name);
        etEmail = view.findViewById(R.id.lib_et_email);
        btnSave = view.findViewById(R.id.lib_btn_save);
        etName.setText(LoginUtil.getPrefString("userName"));
        etEmail.setText(LoginUtil.getPrefString("userEmail"));
        boolean isLogin = LoginSdk.getInstance().isRegComplete();
        ((TextView) view.findViewById(R.id.lib_tv_login_status)).setText(isLogin
                ? "Logged in as " + LoginUtil.getPrefString("userName")
                : "You are not logged in. " + getString(R.string.stub_login_first) + ".");
        swEdit.setVisibility(isDisableProfileEditSwitchOption() ? View.GONE : View.VISIBLE);
        onViewCreated(view);
        onLoginUpdateStatus(isLogin);
        setEditMode(args != null && args.getBoolean(EXTRA_EDIT));
        swEdit.setOnCheckedChangeListener((button, checked) -> {
            onEditButtonClicked();
            setEditMode(checked);
        });
        btnSave.setOnClickListener(v -> save());
        onProfileConfigurationUpdate();
    }

    private void setEditMode(boolean isEdit) {
        swEdit.setChecked(isEdit);
        etName.setEnabled(isEdit);
        etEmail.setEnabled(isEdit);
        btnSave.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        onEditModeUpdate(isEdit);
    }

    private void save() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            if (!isHideDefaultValidationAlert()) {
                new AlertDialog.Builder(getActivity()).setMessage("Please enter your name")
                        .setPositiveButton(android.R.string.ok, null).show();
            }
            return;
        }
        if (!onValidationCheck()) {
            return;
        }
        LoginUtil.updatePref("userName", name);
        LoginUtil.updatePref("userEmail", etEmail.getText().toString().trim());
        Toast.makeText(getActivity(), "Profile saved", Toast.LENGTH_SHORT).show();
        setEditMode(false);
        if (isFinishWhenEditCompleted() && getActivity() != null) {
            getActivity().finish();
        }
    }
}
