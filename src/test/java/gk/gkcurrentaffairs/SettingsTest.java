/*
 * Covers the settings screen with one test: the first start of the home asks for the language,
 * then the Refresh, Privacy Policy, share and Change Language actions are each clicked and their
 * result checked. Choosing Hindi is checked in the stored preferences, in the ids of the shared
 * AppData home map, and in the texts of the home that is already open. backToEnglish runs after
 * the test because that map and the language choice outlive it.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SettingActivity;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppData;

/** J20: the first start asks for the language; the settings rows and the share menu work; the language choice is saved and refreshes the open home. */
public class SettingsTest extends AppTest {

    @Test
    public void settingsRowsAndLanguage() {
        initAndLoadConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // With no language chosen yet, the home's first start opens the language chooser.
        assertEquals(SettingLanguageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The English texts are awaited first, so the Hindi check at the end shows a change made
        // while the home stayed open.
        waitUntil("English extra home data", () -> allTexts(sections(home)).contains("Banking Course"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        RecyclerView list = settings.findViewById(R.id.itemsRecyclerView);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("Refresh Data", "Privacy Policy", "Change Language", "Mute Video Ads")));

        row(list, 0).performClick();
        // The toast appears at once on the click; the config reload finishes later, so the loaded
        // flag is awaited.
        assertEquals("Refreshing", ShadowToast.getTextOfLatestToast());
        waitUntil("config reloaded", () -> ConfigManager.getInstance().isConfigLoaded());

        row(list, 1).performClick();
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The URL comes from a string resource, so the test follows the app's own value.
        assertEquals(settings.getString(R.string.privacy_policy_url), browser.getStringExtra("data"));

        shadowOf(settings).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(settings).getNextStartedActivity();
        // The share text must contain the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getPackageName()));

        row(list, 2).performClick();
        Intent language = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingLanguageActivity.class.getName(), language.getComponent().getClassName());
        // The chooser is built from the intent the settings screen started, so it gets the same
        // extras as in the app.
        SettingLanguageActivity chooser = Robolectric.buildActivity(SettingLanguageActivity.class, language).setup().get();
        // When opened from settings, the chooser's close icon is invisible.
        assertEquals(View.INVISIBLE, chooser.findViewById(R.id.iv_close).getVisibility());
        // Hindi is chosen first and only then confirmed; Continue saves the choice and closes the
        // chooser.
        chooser.findViewById(R.id.llLanguageHindi).performClick();
        chooser.findViewById(R.id.btnContinue).performClick();
        assertTrue(chooser.isFinishing());
        assertFalse(SettingPreference.isLanguageEnglish(settings));
        assertTrue(SettingPreference.isLanguageSettingOpened(settings));
        // Hindi ids of the Daily Booster and Previous Year Paper sections (AppValuesHindi) replace the English ones.
        assertEquals(3, AppData.getInstance().getHomePageDataMap().get("Daily Booster").get(0).getId());
        // The home map is read straight after Continue, without a wait, so the ids are expected to
        // change in the same call.
        assertEquals(694, AppData.getInstance().getHomePageDataMap().get("Previous Year Paper").get(0).getId());
        // The home already open shows the Hindi texts without being started again.
        waitUntil("Hindi extra home data", () -> allTexts(sections(home)).contains("बैंकिंग कोर्स"));
    }

    /** AppData is a process-wide singleton: give later tests the English home data back. */
    @After
    public void backToEnglish() {
        // true sets English; refreshOnLanguageChange then rebuilds the home data, which later
        // tests expect in English.
        SettingPreference.setLanguage(AppApplication.getInstance(), true);
        AppApplication.getInstance().refreshOnLanguageChange();
    }
}
