// Stand-in for the paid mock-test module (gk.mokerlib.paid): content-language change callback.
package gk.mokerlib.paid.setting;

public interface LanguageCallback {
    void onLanguageChange(boolean isEnglish);
}
