/*
 * No-op ViewPager.OnPageChangeListener base, so subclasses override only the page events they care
 * about and leave the others empty.
 */
package io.calvaza.app.views.listeners;

import android.support.v4.view.ViewPager;

/**
 * Page change listener whose methods all do nothing; subclasses override the ones they need.
 */
public abstract class PageChangeCallback implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
