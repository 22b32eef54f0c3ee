/*
 * Maps a small set of integer theme keys to color, drawable and style resources and applies them
 * to views, cards, image tints, tabs, toolbars and the activity window. Every setter resolves its
 * key through getTheme and then hands the view either a color int from getColorRes or
 * ContextCompat.getColor, or a Drawable from getDrawable. The day/night flag lives in
 * AppPreferences; instances only read or write it there. An instance keeps no state beyond the
 * Context it was built with, so getInstance makes a fresh, cheap object on every call.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import gk.gkcurrentaffairs.R;

public class AppTheme {

    /**
     * Keys that callers pass as attrValue. The private keys below are used only inside this class;
     * every key is looked up in getTheme rather than being a resource id itself.
     */
    public static final int BACKGROUND_BUTTON = 6;
    public static final int BACKGROUND_CARD_COLOR = 5;
    public static final int COLOR_PRIMARY = 3;
    public static final int COLOR_PRIMARY_DARK = 2;
    public static final int WINDOW_BACKGROUND = 4;
    public static final int DIVIDER_COLOR = 8;
    public static final int TAB_BACKGROUND = 10;
    public static final int TAB_BACKGROUND_COLOR = 11;
    private static final long ANIMATION_DURATION = 200;
    private static final int BACKGROUND_COLOR = 7;
    private static final int COLOR_FILTER = 1;
    private static final int STYLE = 0;
    private static final int TEXT_COLOR = 9;
    /**
     * Used for every resource lookup; getColorRes is the only lookup here that checks it for null.
     */
    private final Context context;

    private AppTheme(Context context) {
        this.context = context;
    }

    private void fadeInAnimation(View v) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }

    public static AppTheme getInstance(Context context) {
        return new AppTheme(context);
    }

    /**
     * Returns a hex color string rather than a resource id, chosen by the stored day flag.
     */
    public static String getTextColorString(Context mContext) {
        return isDayMode(mContext) ? "#666666" : "#b9b9ba";
    }

    public static boolean isDayMode(Context context) {
        return AppPreferences.isDayMode(context);
    }

    /**
     * Only stores the flag; views already styled keep their colors until the setters here run on
     * them again.
     */
    public static void setAppTheme(Context context, boolean isDayMode) {
        AppPreferences.setDayMode(context, isDayMode);
    }

    /**
     * Uses one resource as the background drawable and as both scrims, so the expanded background
     * and the collapsed scrims share one color.
     */
    private void setCollapsingToolbar(int type, CollapsingToolbarLayout collapsingToolbarLayout) {
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setBackground(getDrawable(getTheme(type)));
            collapsingToolbarLayout.setContentScrimResource(getTheme(type));
            collapsingToolbarLayout.setStatusBarScrimResource(getTheme(type));
        }
    }

    public boolean getAppTheme() {
        return AppPreferences.isDayMode(context);
    }

    /**
     * Resolves a color resource id to an ARGB int; with no context it returns 0, which as a color
     * is fully transparent.
     */
    public int getColorRes(int resColor) {
        if (context != null) {
            return ContextCompat.getColor(context, resColor);
        } else {
            return 0;
        }
    }

    public Drawable getDrawable(int drawable) {
        return ContextCompat.getDrawable(context, drawable);
    }


    /**
     * Translates a key to a resource id. The id does not depend on day or night mode, since the
     * same resource comes back either way. BACKGROUND_COLOR, BACKGROUND_CARD_COLOR and
     * BACKGROUND_BUTTON all resolve to the card background color. Any value without a case is
     * returned unchanged, so callers can pass a resource id such as R.color.colorPrimary straight
     * to the two-argument setters.
     */
    public int getTheme(int attrValue) {
        switch (attrValue) {
            case BACKGROUND_COLOR:
                return R.color.themeBackgroundCardColor;
            case BACKGROUND_CARD_COLOR:
                return R.color.themeBackgroundCardColor;
            case BACKGROUND_BUTTON:
                return R.color.themeBackgroundCardColor;
            case COLOR_FILTER:
                return R.color.themeColorFilter;
            case COLOR_PRIMARY:
                return R.color.colorPrimary;
            case COLOR_PRIMARY_DARK:
                return R.color.colorPrimaryDark;
            case WINDOW_BACKGROUND:
                return R.color.themeWindowBackground;
            case STYLE:
                return R.style.ActivityTheme;
            case TEXT_COLOR:
                return R.color.themeTextColor;
            case DIVIDER_COLOR:
                return R.color.themeDividerColor;
            case TAB_BACKGROUND_COLOR:
                return  R.color.colorPrimary;
            default:
                return attrValue;
        }
    }

    public boolean isNightMode() {
        return !AppPreferences.isDayMode(context);
    }

    public void setActivityTheme(Activity activity) {
        activity.setTheme(getTheme(STYLE));
    }


    /**
     * This method and the varargs overload below end up on the same resource, because
     * BACKGROUND_COLOR and BACKGROUND_CARD_COLOR map to the same color.
     */
    public void setBackgroundColor(View v) {
        if (v != null)
            v.setBackgroundColor(getColorRes(getTheme(BACKGROUND_COLOR)));
    }

    public void setBackgroundColor(View v, int attrValue) {
        if (v != null)
            v.setBackgroundColor(getColorRes(getTheme(attrValue)));
    }

    /**
     * Java picks the single-View overload for one argument, so this one runs for two or more views
     * or an explicit array; each element must be non-null.
     */
    public void setBackgroundColor(View... v) {
        if (v != null) {
            for (View view : v) {
                view.setBackgroundColor(getColorRes(getTheme(BACKGROUND_CARD_COLOR)));
            }
        }
    }

    /**
     * BACKGROUND_BUTTON maps to a color resource, which ContextCompat.getDrawable returns as a
     * ColorDrawable.
     */
    public void setBackgroundDrawable(View v) {
        setBackgroundDrawable(v, BACKGROUND_BUTTON);
    }

    public void setBackgroundDrawable(View v, int attrValue) {
        if (v != null)
            v.setBackground(getDrawable(getTheme(attrValue)));
    }

    public void setBackgroundDrawable(View... v) {
        if (v != null) {
            for (View view : v) {
                view.setBackground(getDrawable(getTheme(BACKGROUND_BUTTON)));
            }
        }
    }

    /**
     * Takes the key first because a varargs parameter must come last; for example,
     * setBackgroundDrawable(COLOR_PRIMARY, a, b) gives a and b the primary color as a drawable.
     */
    public void setBackgroundDrawable(int attrValue, View... v) {
        if (v != null) {
            for (View view : v) {
                view.setBackground(getDrawable(getTheme(attrValue)));
            }
        }
    }

    /**
     * Unlike the other single-view setters, this one needs cardView to be non-null.
     */
    public void setCardBackgroundColor(CardView cardView) {
        cardView.setCardBackgroundColor(getColorRes(getTheme(BACKGROUND_CARD_COLOR)));
    }

    public void setCardBackgroundColor(CardView... cardView) {
        if (cardView != null) {
            for (CardView c : cardView) {
                c.setCardBackgroundColor(getColorRes(getTheme(BACKGROUND_CARD_COLOR)));
            }
        }
    }

    public void setColorFilter(ImageButton imageView) {
        if (imageView != null)
            imageView.setColorFilter(getColorRes(getTheme(COLOR_FILTER)));
    }

    public void setColorFilter(ImageButton... v) {
        if (v != null) {
            for (ImageButton im : v) {
                im.setColorFilter(getColorRes(getTheme(COLOR_FILTER)));
            }
        }
    }

    /**
     * Delegates with COLOR_FILTER. An ImageButton argument selects the ImageButton overload above
     * instead, since that type is more specific.
     */
    public void setColorFilter(ImageView iv) {
        setColorFilter(iv, COLOR_FILTER);
    }

    public void setColorFilter(ImageView v, int attrValue) {
        if (v != null)
            v.setColorFilter(getColorRes(getTheme(attrValue)));
    }

    public void setColorFilter(ImageView... v) {
        if (v != null) {
            for (ImageView im : v) {
                im.setColorFilter(getColorRes(getTheme(COLOR_FILTER)));
            }
        }
    }

    public void setDividerColor(View divider) {
        if (divider != null)
            divider.setBackgroundColor(getColorRes(getTheme((DIVIDER_COLOR))));
    }

    public void setTabBackground(TabLayout tabLayout,int attrValue) {
        if (tabLayout != null)
            tabLayout.setBackground(getDrawable(getTheme(attrValue)));
    }

    public void setTabBackgroundColor(TabLayout tabLayout,int attrValue) {
        if (tabLayout != null)
            tabLayout.setBackgroundColor(ContextCompat.getColor(context, getTheme((attrValue))));
    }

    public void setTextColor(TextView v) {
        setTextColor(v, TEXT_COLOR);
    }

    public void setTextColor(TextView v, int attrValue) {
        if (v != null)
            v.setTextColor(getColorRes(getTheme(attrValue)));
    }

    public void setTextColor(TextView... v) {
        if (v != null) {
            for (TextView tv : v) {
                tv.setTextColor(getColorRes(getTheme(TEXT_COLOR)));
            }
        }
    }

    public void setWindowBackground(View v) {
        setWindowBackground(v, WINDOW_BACKGROUND);
    }

    public void setWindowBackground(View v, int attrValue) {
        if (v != null)
            v.setBackgroundColor(ContextCompat.getColor(context, getTheme(attrValue)));
    }

    /**
     * Applies the activity theme, then paints the toolbar with the primary color and the window
     * root with the window background. On API 21 and up it also colors the status bar with the
     * dark primary color. A null toolbar is skipped, and a null activity makes the call do
     * nothing.
     */
    public void updateActivityStyle(Activity activity, Toolbar toolbar) {
        if (activity != null) {
            setActivityTheme(activity);

            // The root of the decor view is the top of the window hierarchy, so this color shows
            // wherever the content leaves the window uncovered.
            View root = activity.getWindow().getDecorView().getRootView();
            if (toolbar != null)
                toolbar.setBackgroundColor(getColorRes(getTheme(COLOR_PRIMARY)));
            root.setBackgroundColor(getColorRes(getTheme((WINDOW_BACKGROUND))));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getColorRes(getTheme(COLOR_PRIMARY_DARK)));
            }
        }
    }

    public void updateMenu(Menu menu) {

    }

    /**
     * Same result as getAppTheme; isNightMode returns its negation.
     */
    public boolean isDayMode() {
        return AppPreferences.isDayMode(context);
    }
}
