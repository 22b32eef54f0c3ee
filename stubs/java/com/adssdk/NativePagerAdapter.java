// Stand-in for the ads SDK (com.adssdk): pager adapter that leaves ad pages blank and delegates all other pages.
package com.adssdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class NativePagerAdapter extends PagerAdapter {

    private final List<?> items;

    /**
     * Ignores adLayoutRes and the Activity, so an ad slot gets an empty View, not the native ad
     * the ads SDK shows.
     */
    public NativePagerAdapter(List<?> items, int adLayoutRes, Activity context) {
        this.items = items;
    }

    protected abstract View customInstantiateItem(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = BaseAdModelClass.isAdSlot(items.get(position))
                ? new View(container.getContext()) : customInstantiateItem(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
