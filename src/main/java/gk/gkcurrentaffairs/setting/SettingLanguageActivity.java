/*
 * Shows a two-option English/Hindi picker and keeps the highlighted option in isLanguageEng. Only
 * on Continue does it write that choice to SettingPreference, along with the flag that the picker
 * has been completed, then ask AppApplication to refresh for the new language and close.
 * initialOpen launches the picker only while that flag is unset, whereas open always launches it.
 * onCreate must call initViews before updateViews, because the initial highlight is drawn on the
 * views initViews looks up.
 */
package gk.gkcurrentaffairs.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

public class SettingLanguageActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvLanguageEnglishTag;
    private TextView tvLanguageEnglish;
    private TextView tvLanguageHindiTag;
    private TextView tvLanguageHindi;
    private LinearLayout llLanguageEnglish;
    private LinearLayout llLanguageHindi;
    /**
     * Pending choice, true for English. Only updateLanguageSelection writes it, and it is saved
     * only when Continue is pressed, so tapping a row and then closing leaves the stored language
     * unchanged.
     */
    private boolean isLanguageEng;
    private ImageView ivClose;

    private void initViews() {
        tvLanguageEnglishTag = findViewById(R.id.tvLanguageEnglishTag);
        tvLanguageEnglish = findViewById(R.id.tvLanguageEnglish);
        tvLanguageHindiTag = findViewById(R.id.tvLanguageHindiTag);
        tvLanguageHindi = findViewById(R.id.tvLanguageHindi);

        llLanguageEnglish = findViewById(R.id.llLanguageEnglish);
        llLanguageEnglish.setOnClickListener(this);

        llLanguageHindi = findViewById(R.id.llLanguageHindi);
        llLanguageHindi.setOnClickListener(this);

        findViewById(R.id.btnContinue).setOnClickListener(this);

        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        // The close icon stays hidden, though it still takes its layout space, until the picker
        // has been completed once, so the first pass offers Continue as the way out. This check
        // reads the flag through the gk.mokerlib.paid.setting.SettingPreference class.
        if (!gk.mokerlib.paid.setting.SettingPreference.isLanguageSettingOpened(this)) {
            ivClose.setVisibility(View.INVISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the flag that Continue sets to true, so once a choice has been confirmed this no
     * longer starts the picker.
     */
    public static void initialOpen(Context context) {
        if (!SettingPreference.isLanguageSettingOpened(context)) {
            context.startActivity(new Intent(context, SettingLanguageActivity.class));
        }
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, SettingLanguageActivity.class));
    }

    /**
     * Stores the choice, then gives the chosen row the selected background, a stroked circle tag
     * and white text. The other row gets the normal background, a grey circle tag and 0xff686767
     * grey text.
     */
    private void updateLanguageSelection(boolean isEnglishLang) {
        this.isLanguageEng = isEnglishLang;
        if (isEnglishLang) {
            llLanguageEnglish.setBackgroundResource(R.drawable.bg_mcq_paid_language_selected);
            llLanguageHindi.setBackgroundResource(R.drawable.bg_mcq_paid_language_normal);
            tvLanguageEnglishTag.setBackgroundResource(R.drawable.bg_mcq_paid_circle_stroke);
            tvLanguageHindiTag.setBackgroundResource(R.drawable.bg_circle_grey);

            tvLanguageEnglishTag.setTextColor(Color.WHITE);
            tvLanguageHindiTag.setTextColor(0xff686767);

            tvLanguageEnglish.setTextColor(Color.WHITE);
            tvLanguageHindi.setTextColor(0xff686767);
        } else {
            llLanguageEnglish.setBackgroundResource(R.drawable.bg_mcq_paid_language_normal);
            llLanguageHindi.setBackgroundResource(R.drawable.bg_mcq_paid_language_selected);
            tvLanguageEnglishTag.setBackgroundResource(R.drawable.bg_circle_grey);
            tvLanguageHindiTag.setBackgroundResource(R.drawable.bg_mcq_paid_circle_stroke);

            tvLanguageEnglishTag.setTextColor(0xff686767);
            tvLanguageHindiTag.setTextColor(Color.WHITE);

            tvLanguageEnglish.setTextColor(0xff686767);
            tvLanguageHindi.setTextColor(Color.WHITE);
        }
    }

    /**
     * Picks the row to highlight first. Before the picker has been completed it follows
     * SupportUtil.isHindi, so on a Hindi setup Hindi is preselected; afterwards it follows the
     * stored language from isLanguageEnglish.
     */
    private void updateViews(Context context) {
        if (!gk.mokerlib.paid.setting.SettingPreference.isLanguageSettingOpened(context)) {
            if (SupportUtil.isHindi(context)) {
                updateLanguageSelection(false);
            } else {
                updateLanguageSelection(true);
            }
        } else {
            if (SettingPreference.isLanguageEnglish(getApplicationContext())) {
                updateLanguageSelection(true);
            } else {
                updateLanguageSelection(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The language is written before the opened flag and before the AppApplication refresh
        // calls. SharedPreferences.apply updates the in-memory values at once, so any read of
        // these preferences after this point sees the new choice.
        if (v.getId() == R.id.btnContinue) {
            SettingPreference.setLanguage(this, isLanguageEng);
            SettingPreference.setLanguageSettingOpened(this, true);
            AppApplication.getInstance().updateMockerLanguage();
            AppApplication.getInstance().refreshOnLanguageChange();
            AppApplication.getInstance().refreshOnLanguageChangedCallBacks();
            finish();
        } else if (v.getId() == R.id.llLanguageEnglish) {
            updateLanguageSelection(true);
        } else if (v.getId() == R.id.llLanguageHindi) {
            updateLanguageSelection(false);
        } else if (v.getId() == R.id.iv_close) {
            // Closing leaves both stored values as they were and drops the pending selection.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportUtil.setTranslucentStatus(getWindow());
        setContentView(R.layout.activity_language);
        initViews();
        updateViews(this);
    }
}
