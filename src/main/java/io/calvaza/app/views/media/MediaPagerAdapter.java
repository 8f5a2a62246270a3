/*
 * Backs AssetImagePager with one page view per MediaFile in items, built by viewProvider and
 * tagged with its position. That tag links a clicked view back to its item and lets the pager and
 * PageChangeTracker find the view for a page. When a swipe settles, the page that was left is
 * passed to viewProvider.deselectView.
 */
package io.calvaza.app.views.media;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listeners.PageChangeCallback;
import io.calvaza.app.views.media.factories.CompositeViewFactory;
import io.calvaza.app.views.media.factories.ErrorViewFactory;
import io.calvaza.app.views.media.factories.ImageViewFactory;
import io.calvaza.app.views.media.factories.VideoPlayerFactory;

import java.util.ArrayList;
import java.util.List;

final class MediaPagerAdapter extends PagerAdapter implements View.OnClickListener {

	final List<MediaFile> items = new ArrayList<>();
	/**
	 * A no-op default lets onClick call the listener without a null check.
	 */
	ItemSelectedListener<MediaFile> itemClickListener = new ItemSelectedListener.NoOp<>();
	/**
	 * The default combines video, image and error factories. AssetImagePager.setMediaViewProvider
	 * replaces it.
	 */
	MediaViewProvider viewProvider = CompositeViewFactory.of(
			new VideoPlayerFactory(),
			new ImageViewFactory(),
			new ErrorViewFactory()
	);
	final AssetImagePager pager;

	MediaPagerAdapter(AssetImagePager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new PageChangeTracker());
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity check is
		// enough.
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object item) {
		container.removeView((View) item);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		final View view = viewProvider.createView(container.getContext(), items.get(position));
		view.setOnClickListener(this);
		// onClick, AssetImagePager.setCurrentItemAndSelect and PageChangeTracker all find pages by
		// this position tag.
		view.setTag(position);
		container.addView(view);
		return view;
	}

	@Override
	public final void onClick(View v) {
		// Views without an Integer tag are ignored.
		if (v.getTag() instanceof Integer) {
			Integer position = (Integer) v.getTag();
			MediaFile mediaFile = items.get(position);
			if (mediaFile != null) {
				itemClickListener.onItemSelected(v, mediaFile, position);
			}
		}
	}

	private final class PageChangeTracker extends PageChangeCallback {

		/**
		 * -1 means no page is waiting to be deselected. No page view carries that tag.
		 */
		private int prevPosition = -1;
		private int currentPosition = 0;

		@Override
		public final void onPageSelected(int position) {
			// Swiping from page 0 to page 1 leaves prevPosition 0 and currentPosition 1 until the
			// scroll settles.
			this.prevPosition = currentPosition;
			this.currentPosition = position;
		}

		@Override
		public final void onPageScrollStateChanged(int state) {
			// scrolling has settled
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				final View prevView = pager.findViewWithTag(prevPosition);
				if (prevView != null) {
					// Posted so deselectView runs after the current callback has returned, not
					// inside it.
					prevView.post(new Runnable() {
						@Override
						public final void run() {
							viewProvider.deselectView(prevView);
						}
					});
				}
				// Reset so later idle events, with no new selection, deselect nothing.
				this.prevPosition = -1;
			}
		}
	}
}
