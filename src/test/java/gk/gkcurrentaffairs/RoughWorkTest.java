/*
 * Checks the rough-work page by drawing its surface into a 200x200 bitmap and counting opaque
 * black pixels. A fresh page must have none, one diagonal stroke must leave more than 100, and
 * Clear must replace the surface with a new, empty child.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import gk.gkcurrentaffairs.activity.RoughEditorActivity;

/** J21: finger strokes draw on the rough-work page; the menu's Clear gives a blank page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoughWorkTest extends AppTest {

    @Test
    public void strokesDrawAndClearEmptiesThePage() {
        RoughEditorActivity activity = Robolectric.buildActivity(RoughEditorActivity.class).setup().visible().get();
        ViewGroup page = activity.findViewById(R.id.sdv_rough);
        // The drawing surface is the page's first child, and Clear swaps in a new one.
        View drawing = page.getChildAt(0);
        assertEquals(0, darkPixels(drawing));

        long t = SystemClock.uptimeMillis();
        // One stroke from (20,20) to (150,150): down, move and up 10 ms apart, with no modifier
        // flags.
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 150, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 150, 0));
        // The diagonal is about 184 px long, so even a thin line passes the 100 threshold.
        assertTrue(darkPixels(drawing) > 100);

        shadowOf(activity).clickMenuItem(R.id.action_clear);
        assertEquals(1, page.getChildCount());
        // Clear replaces the view instead of erasing it, so the old reference must differ.
        assertNotSame(drawing, page.getChildAt(0));
        assertEquals(0, darkPixels(page.getChildAt(0)));
    }

    private static int darkPixels(View view) {
        // An exact 200x200 measure and layout gives the view a size however the window was laid
        // out.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int dark = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Only fully opaque pure black counts, so partly transparent edge pixels and other
                // colours are ignored.
                if (bitmap.getPixel(x, y) == 0xFF000000) {
                    dark++;
                }
            }
        }
        return dark;
    }
}
