// Stand-in for the paid mock-test module (gk.mokerlib.paid): its language setting flag.
package gk.mokerlib.paid.setting;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingPreference {

    /** The default-preferences flag the app's own SettingPreference.setLanguageSettingOpened writes. */
    public static boolean isLanguageSettingOpened(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_lang_eng", false);
    }
}
