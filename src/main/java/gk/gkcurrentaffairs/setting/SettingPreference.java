/*
 * Keeps the app's language choice in the default SharedPreferences under two boolean keys:
 * "paid_lang_eng" for English versus Hindi, and "pref_lang_eng" for whether the picker has been
 * completed. It also turns string keys into numeric ids or id arrays for the current language. The
 * getId and getIds overloads that take a Context or nothing resolve the language through
 * isLanguageEnglish, then call the boolean overloads. The instance form only wraps a generic
 * getBoolean with a false default.
 */
package gk.gkcurrentaffairs.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppValues;
import gk.gkcurrentaffairs.AppValuesHindi;
import gk.gkcurrentaffairs.util.SupportUtil;

public class SettingPreference {

    private SharedPreferences mSharedPreferences;
    private final Context mContext;

    public SettingPreference(Context context) {
        mContext = context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * Builds a new wrapper on each call; nothing is cached.
     */
    public static SettingPreference getInstance(Context context) {
        return new SettingPreference(context);
    }

    private static boolean getDefaultLang(Context context) {
        return !SupportUtil.isHindi(context);
    }

    /**
     * A null context gives true, so English is the fallback. Otherwise a stored "paid_lang_eng"
     * wins, and only when none has been written does the SupportUtil.isHindi check decide, e.g.
     * false on a Hindi setup.
     */
    public static boolean isLanguageEnglish(Context context) {
        return context == null || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("paid_lang_eng", getDefaultLang(context));
    }

    /**
     * False until setLanguageSettingOpened(context, true) runs; this key holds the completed flag,
     * not the language.
     */
    public static boolean isLanguageSettingOpened(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_lang_eng", false);
    }

    /**
     * apply writes to disk in the background but makes the value visible to later reads at once.
     */
    public static void setLanguage(Context context, boolean isEnglish) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("paid_lang_eng", isEnglish);
        editor.apply();
    }

    public static void setLanguageSettingOpened(Context context, boolean opened) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("pref_lang_eng", opened);
        editor.apply();
    }

    public static int getId(Context context, String id){
        return getId(isLanguageEnglish(context), id);
    }

    /**
     * Uses the application object as the Context, for callers without one.
     */
    public static int getId(String id){
        return getId(isLanguageEnglish(AppApplication.getInstance()), id);
    }

    public static int[] getIds(Context context, String id){
        return getIds(isLanguageEnglish(context), id);
    }

    /**
     * The key is trimmed and lower-cased first, so " Bank_ID " matches "bank_id" and gives 681 for
     * English or 659 for Hindi. pre_ask_que_id and id_editorial give the same number in both
     * languages, and an unknown key gives 0.
     */
    public static int getId(boolean isEnglishLang, String id) {
        switch (id.trim().toLowerCase()){
            case "caq_id": return isEnglishLang ? 95 : 16;
            case "pre_ask_que_id": return 473;
            case "bank_id": return isEnglishLang ? 681 : 659;
            case "rrb_id": return isEnglishLang ? 682 : 660;
            case "ssc_id": return isEnglishLang ? 680 : 658;
            case "caa_id": return isEnglishLang ? 80 : 3;
            case "mock_id": return isEnglishLang ? 226 : 218;
            case "ca_mock_id": return isEnglishLang ? 702 : 701;
            case "pdf_sec_id": return isEnglishLang ? 619 : 617;
            case "imp_notes_id": return isEnglishLang ? 98 : 41;
            case "govt_jobs_id": return isEnglishLang ? 96 : 17;
            case "id_editorial": return 553;
            case "id_imp_updates": return isEnglishLang ? 731 : 730;

            default:
                return 0;
        }
    }

    /**
     * Uses the same key normalisation as getId, which is why every label is lower case. The array
     * returned is the one held by AppValues or AppValuesHindi itself, not a copy, and an unknown
     * key gives a new empty array.
     */
    public static int[] getIds(boolean isEnglishLang, String id) {
        switch (id.trim().toLowerCase()){
            case "notes_cat_id": return isEnglishLang ? AppValues.NOTES_CAT_ID : AppValuesHindi.NOTES_CAT_ID;
            case "mock_cat_id": return isEnglishLang ? AppValues.MOCK_CAT_ID : AppValuesHindi.MOCK_CAT_ID;
            case "mock_sub_cat_id": return isEnglishLang ? AppValues.MOCK_SUB_CAT_ID : AppValuesHindi.MOCK_SUB_CAT_ID;
            case "stateidarray": return isEnglishLang ? AppValues.stateIdArray : AppValuesHindi.stateIdArray;
            case "exammasteridarray": return isEnglishLang ? AppValues.examMasterIdArray : AppValuesHindi.examMasterIdArray;
            case "easylearningidarray": return isEnglishLang ? AppValues.easyLearningIdArray : AppValuesHindi.easyLearningIdArray;
            case "dailyboosteridarray": return isEnglishLang ? AppValues.dailyBoosterIdArray : AppValuesHindi.dailyBoosterIdArray;
            case "examtargetqueidarray": return isEnglishLang ? AppValues.examTargetQueIdArray : AppValuesHindi.examTargetQueIdArray;
            case "ncertidarray": return isEnglishLang ? AppValues.ncertIdArray : AppValuesHindi.ncertIdArray;
            case "pdfcoursesidarray": return isEnglishLang ? AppValues.pdfCoursesIdArray : AppValuesHindi.pdfCoursesIdArray;
            case "pypidarray": return isEnglishLang ? AppValues.pypIdArray : AppValuesHindi.pypIdArray;

            default:
                return new int[0];
        }
    }
}
