/*
 * Exercises the launch path under Robolectric: a launcher intent starts the splash screen, and the
 * intent splash records is replayed to build Home. The test then waits for config and the server's
 * extra home data, and checks the section rows, one image URL, the first slider, and the toolbar
 * subtitle. Each check runs after its wait so the asynchronous loads have landed. Finally the
 * window is drawn into a 1080x1920 bitmap saved as target/screen.png, and the visible texts are
 * printed.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppData;

/** J1: the launcher opens Splash, which forwards to Home with its sections and the server's extra home data. Also the README's start. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {

    @Test
    public void splashOpensHomeWithSections() throws Exception {
        // ACTION_MAIN plus CATEGORY_LAUNCHER is what a launcher sends, so splash runs as it does
        // on a cold start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Robolectric records started activities instead of running them; this pops the one splash
        // started, which must name Home.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Building Home from the recorded intent keeps whatever extras splash set, and visible()
        // attaches the window so the lists are laid out.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        // Section checks made before config arrives would see the default rows.
        waitUntil("config", () -> ConfigManager.getInstance().isConfigLoaded());
        View root = home.getWindow().getDecorView();
        RecyclerView sections = sections(home);
        // get-home-page-extra-data: the PDF course row (server's children of the course category) replaces the defaults
        waitUntil("extra home data", () -> allTexts(sections).contains("SSC Complete Course"));
        // containsAll ignores order and extra rows. Joining it with the absence of "Magazines"
        // makes one assertion fail if either part fails, and the message prints the whole row
        // list.
        List<String> rows = allTexts(sections);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Exam Target Questions", "SSC", "Bank", "Railway",
                "PDF Courses", "Banking Course", "Railway Course")) && !rows.contains("Magazines"));
        CategoryProperty ssc = AppData.getInstance().getHomePageDataMap().get("Exam Target Questions").get(0);
        // The expected URL is built on the test server's base URL, so the image path from the
        // server is resolved against that host.
        assertEquals(server.baseUrl() + "gk_main_host/images/ssc.png", ssc.getImageUrl());
        // This returns null for a position that is not laid out, which is why Home was made
        // visible above.
        RecyclerView slider = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemsRecyclerView);
        assertEquals(3, slider.getAdapter().getItemCount());
        assertEquals("SSC CGL Test Series", slider.getChildAt(0).getContentDescription());
        // onImpCount: the two important updates of the server are unread
        assertEquals("Important Updates: 2", String.valueOf(home.getSupportActionBar().getSubtitle()));

        List<String> shown = texts(layout(root));
        // The bitmap needs native graphics mode to hold real pixels; its size is fixed, whatever
        // the device size.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress fails. The target directory must
        // already exist relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + home.getClass().getSimpleName() + " " + shown);
    }
}
