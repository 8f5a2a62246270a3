/*
 * Draws a row of dots, one per page of the linked ViewPager, plus an active marker that moves and
 * resizes as the pager scrolls. AssetImagePager.setIndicator sets pager and registers this view as
 * a page listener. onPageScrolled stores the position and offset and requests a redraw. onMeasure
 * caches the page count that onDraw uses and collapses the view when there are fewer than two
 * pages.
 */
package io.calvaza.app.views.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.DimenUtils;

public class PagerIndicator extends View implements ViewPager.OnPageChangeListener {

	/**
	 * Field initializers run after the View constructor, so getResources inside createMarker is
	 * usable here.
	 */
	private final Drawable inactiveMarker = createMarker(UiConfig.styleProvider.getString("template.mobile2.medias.slideshow.marker.inactive.image"), Color.WHITE);
	private final Drawable activeMarker = createMarker(UiConfig.styleProvider.getString("template.mobile2.medias.slideshow.marker.active.image"), Color.BLACK);
	private final int dotSize = DimenUtils.dpToPx(8);
	private final int inactiveDotRadius = DimenUtils.dpToPx(5);
	private final int activeDotRadius = DimenUtils.dpToPx(5);
	ViewPager pager;
	private int currentPage;
	private float positionOffset;
	private int pageCount;

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Drawable createMarker(String drawablePathname, int fallbackColor) {
		Drawable result;
		// With no image path the marker is a plain oval in the fallback color. Otherwise it is a
		// bitmap loaded from that file path.
		if (drawablePathname == null) {
			GradientDrawable gradient = new GradientDrawable();
			result = gradient;
			gradient.setShape(GradientDrawable.OVAL);
			gradient.setColor(fallbackColor);
		} else {
			Resources res = getResources();
			result = new BitmapDrawable(res, drawablePathname);
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored, so the size depends only on the page count.
		pageCount = (pager == null) ? 0 : pager.getAdapter().getCount();
		if (pageCount < 2) {
			setMeasuredDimension(0, 0);
		} else {
			// Each page gets a cell 2*dotSize wide, and the view is 2*dotSize tall. For example, 3
			// pages give 6*dotSize by 2*dotSize.
			setMeasuredDimension(2 * pageCount * dotSize, 2 * dotSize);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageCount >= 2) {
			for (int index = 0; index < pageCount; ++index) {
				inactiveMarker.setBounds(computeBounds(index, inactiveDotRadius, 0));
				inactiveMarker.draw(canvas);
			}
			// The coefficient is 1 at offset 0, drops to 0.5 at offset 0.5 and climbs back toward
			// 1, so the marker shrinks mid-swipe. An offset of 0.25 gives 0.75 times
			// activeDotRadius, truncated by the int cast.
			float radiusCoefficient = (positionOffset < 0.5) ? 1 - positionOffset : positionOffset;
			// Passing the offset moves the marker's centre smoothly from currentPage toward the
			// next cell.
			activeMarker.setBounds(computeBounds(currentPage, (int) (radiusCoefficient * activeDotRadius), positionOffset));
			activeMarker.draw(canvas);
		}
	}

	private Rect computeBounds(int position, int markerSize, float offsetFactor) {
		// Centres fall mid-cell. Position 0 with offset 0 gives dotSize, position 1 gives
		// 3*dotSize, and position 0 with offset 0.5 gives 2*dotSize, the border between them.
		int midPointInPixels = (int) ((1 + 2 * (position + offsetFactor)) * dotSize);
		// The vertical centre is dotSize, half the view's height. markerSize is a half-width, so
		// the rect is a square 2*markerSize wide.
		return new Rect(midPointInPixels - markerSize, dotSize - markerSize, midPointInPixels + markerSize, dotSize + markerSize);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// ViewPager reports the leftmost visible page and an offset from 0 up to, but not
		// including, 1 toward the next page.
		this.currentPage = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
