package gk.gkcurrentaffairs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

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
import java.util.Collection;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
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
}
