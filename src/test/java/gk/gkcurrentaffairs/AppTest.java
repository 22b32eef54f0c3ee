package gk.gkcurrentaffairs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.util.DbHelper;

/** Runs the app under Robolectric against the content server stand-in, started in-process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ContentServer.start(0, "stubs/server/data.json");
        }
        ConfigManager.setConfigHost(server.baseUrl());
    }

    /**
     * What a device gives an installed app and Robolectric, the host here, does not: the manifest's
     * content providers, a signing certificate and, as in a new process, no database left open by
     * an earlier test.
     */
    @Before
    public void installApp() throws Exception {
        for (String name : new String[]{"instance", "db"}) {
            Field field = DbHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "gk.currentaffairs.india.com.squareup.picasso");
        Application app = RuntimeEnvironment.getApplication();
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signing).setSignatures(new Signature[]{new Signature("0a0b0c")});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
    }

    /** On a device each test would be a new process; Robolectric keeps AppCompat's static list of live activities, so a later night-mode change would recreate old tests' activities. */
    @After
    public void forgetActivities() throws Exception {
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActiveDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    /** What SplashActivity does first: the application's init, which loads the config. */
    protected static void initAndLoadConfig() {
        AppApplication.getInstance().init();
        waitUntil("config", () -> ConfigManager.getInstance().isConfigLoaded());
    }

    /** Starts the content server again after a test stopped it, and reloads the config from it. */
    protected static void restartServer() throws Exception {
        server = null;
        startServer();
        ConfigManager.getInstance().refreshConfig();
        waitUntil("config", () -> ConfigManager.getInstance().isConfigLoaded());
    }

    /** Lets the main looper run while background calls to the server finish. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible, non-empty texts under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of every row of a list, laid out tall enough to hold them all. */
    protected static List<String> allTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return texts(list);
    }

    /** Lays the view out on a 1080x1920 screen. */
    protected static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The row at position of the list, laid out on the screen. */
    protected static View row(RecyclerView list, int position) {
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text view under view that shows exactly text, or null. */
    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows text. */
    protected static void clickRow(View root, String text) {
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The home sections list of HomeActivity. */
    protected static RecyclerView sections(HomeActivity home) {
        return (RecyclerView) home.getSupportFragmentManager().findFragmentById(R.id.host_container).getView();
    }
}
