// Stand-in for the stack view pager library (com.stack.viewpager): card-stack page transformer.
package com.stack.viewpager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_STEP = 0.05f;

    public PageTransformer(Context context) {
    }

    /**
     * For a vertical OrientedViewPager: the current card slides up off the stack and the next cards
     * wait beneath it, slightly smaller.
     */
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        if (position <= 0) {
            page.setTranslationY(position * page.getHeight());
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f);
        } else {
            float scale = Math.max(0f, 1f - SCALE_STEP * position);
            page.setTranslationY(0f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(position < 3 ? 1f : 0f);
        }
    }
}
