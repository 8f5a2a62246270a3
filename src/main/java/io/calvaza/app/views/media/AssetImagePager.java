/*
 * A ViewPager that shows MediaFile pages through its own MediaPagerAdapter and keeps optional
 * previous/next buttons and a dot indicator in step with the current page. Callers supply media
 * with setMediaUrls, can change how pages are built with setMediaViewProvider and receive page
 * clicks via setOnItemSelectedListener. Every page selection runs updateNavigationButtons, and
 * every data change makes the indicator measure again.
 */
package io.calvaza.app.views.media;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.android.ui.ViewBinder;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listeners.PageChangeCallback;

import java.util.List;

public class AssetImagePager extends ViewPager {

	/**
	 * Created in a field initializer, after the ViewPager constructor. The adapter therefore
	 * registers its page tracker before the constructor body adds PageChangeListener.
	 */
	private final MediaPagerAdapter adapter = new MediaPagerAdapter(this);
	private View previousButton;
	private View nextButton;
	private PagerIndicator indicator;

	public AssetImagePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
		addOnPageChangeListener(new PageChangeListener());
	}

	public final void setIndicator(View view) {
		// Views of other types are ignored. The indicator becomes a page listener so it redraws
		// while the user swipes.
		if (view instanceof PagerIndicator) {
			indicator = (PagerIndicator) view;
			indicator.pager = this;
			indicator.pager.addOnPageChangeListener(indicator);
		}
	}

	public final void setCurrentItemAndSelect(int position, boolean selectView) {
		super.setCurrentItem(position);
		if (selectView) {
			// The adapter tags each page with its Integer position, so this lookup finds the
			// current page while its view is attached.
			View view = adapter.pager.findViewWithTag(adapter.pager.getCurrentItem());
			if (view != null) {
				adapter.viewProvider.selectView(view);
			}
		}
	}

	public final void setNavigationButtons(View rewindButton, View advanceButton) {
		// Keeps the button views only so updateNavigationButtons can show or hide them.
		previousButton = ViewBinder.setOnClick(rewindButton, new OnClickListener() {
			@Override
			public final void onClick(View v) {
				setCurrentItem(getCurrentItem() - 1);
			}
		});
		nextButton = ViewBinder.setOnClick(advanceButton, new OnClickListener() {
			@Override
			public final void onClick(View v) {
				setCurrentItem(getCurrentItem() + 1);
			}
		});
		// Sets visibility at once for the current page instead of waiting for the next page
		// change.
		updateNavigationButtons(getCurrentItem());
	}

	public void setMediaUrls(List<MediaFile> medias) {
		adapter.items.clear();
		adapter.items.addAll(medias);
		// notify the pager that the data changed
		adapter.notifyDataSetChanged();
		// The item count changed, so the last-page check is redone. The indicator lays out again
		// to recount its dots.
		updateNavigationButtons(getCurrentItem());
		if (indicator != null) {
			indicator.requestLayout();
		}
	}

	public void setMediaViewProvider(MediaViewProvider provider) {
		adapter.viewProvider = provider;
	}

	public void setOnItemSelectedListener(ItemSelectedListener<MediaFile> listener) {
		adapter.itemClickListener = listener;
	}

	private void updateNavigationButtons(int forPosition) {
		final int itemCount = adapter.getCount();
		// With 3 items, position 0 hides only previous, position 2 hides only next, and position 1
		// shows both. With 0 items forPosition is 0, so both are hidden.
		final int previousVisibility = (forPosition == 0) ? View.GONE : View.VISIBLE;
		final int nextVisibility = (itemCount == 0 || forPosition == itemCount - 1) ? View.GONE : View.VISIBLE;
		ViewBinder.setVisibility(previousButton, previousVisibility);
		ViewBinder.setVisibility(nextButton, nextVisibility);
	}

	private final class PageChangeListener extends PageChangeCallback {
		@Override
		public final void onPageSelected(int position) {
			updateNavigationButtons(position);
		}
	}
}
