/*
 * Adds snapping to the POI list: a LinearSnapHelper settles the scroll on one tile, which fades to
 * full opacity while the others stay at 0.4. Focus and selection are reported through two
 * listeners: a click on the snapped tile goes to the selected listener, while a click elsewhere,
 * or the tile left snapped once scrolling stops, goes to the focused listener. Padding set once
 * before the first draw centers the first tile, and slow flings are dropped. A layout manager has
 * to be set before the first draw, as the subclasses do in their constructors.
 */
package io.calvaza.app.views.poi.recyclerview.snapping;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.LinearSnapHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import io.calvaza.app.o.content.Address;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listeners.PoiFocusListener;
import io.calvaza.app.views.poi.PoiAdapter;
import io.calvaza.app.views.poi.recyclerview.BasePoiRecyclerView;

public abstract class BaseSnappingPoiRecyclerView extends BasePoiRecyclerView {

    private final SnapHelper snapHelper = new LinearSnapHelper();

    /**
     * Starts as a no-op listener, so it can be called before one is set.
     */
    private ItemSelectedListener<Address> itemSelectedListener = new ItemSelectedListener.NoOp<>();

    private PoiFocusListener<Address> itemFocusedListener = new PoiFocusListener.Empty<>();

    public BaseSnappingPoiRecyclerView(Context context, AttributeSet attrs, final float imageRatio) {
        super(context, attrs, new PoiAdapter() {
            @Override
            public final PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createPoiViewHolder(parent, viewType);
            }

            @Override
            public final PoiViewHolder createPoiViewHolder(ViewGroup parent, int viewType) {
                PoiViewHolder holder = super.createPoiViewHolder(parent, viewType);
                // Tiles start at alpha 0.4, the same value ScrollAlphaListener fades unsnapped
                // tiles to.
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.tileView.setAlpha(0.4f);
                return holder;
            }
        });

        setPaddingToCenterFirstItem(imageRatio);
        addOnScrollListener(new SelectedItemScrollListener());
        addOnScrollListener(new ScrollAlphaListener());

        // Attach the snap helper to this list, detaching it from any previous one
        snapHelper.attachToRecyclerView(this);

        // Routes adapter clicks through SnapItemClickListener; setOnItemSelectedListener below
        // stores the outer listener here instead of on the adapter.
        adapter.clickListener = new SnapItemClickListener();

    }

    @Override
    public void setOnItemSelectedListener(ItemSelectedListener<Address> onItemSelectedListener) {
        itemSelectedListener = onItemSelectedListener;
    }

    private void setPaddingToCenterFirstItem(final float imageRatio) {

        final ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Example: a vertical list 1080 wide and 1920 tall with ratio 0.5 gives 540 and
                // padding (1920 - 540) / 2 = 690 at top and bottom.
                if (getLayoutManager().canScrollVertically()) {
                    int width = (int) (getMeasuredWidth() * imageRatio);
                    int padding = (getMeasuredHeight() - width) / 2;
                    setPadding(0, padding, 0, padding);
                } else if (getLayoutManager().canScrollHorizontally()) {
                    // Example: a horizontal list 900 tall and 1920 wide with ratio 16/9 gives 1600
                    // and padding 160 on each side.
                    int height = (int) (getMeasuredHeight() * imageRatio);
                    int padding = (getMeasuredWidth() - height) / 2;
                    setPadding(padding, 0, padding, 0);
                }
                // The listener removes itself, so the padding comes from the first measured size
                // only and replaces the spacing padding set by the base constructor.
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        };
        getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    public void setOnItemFocusedListener(PoiFocusListener<Address> listener) {
        this.itemFocusedListener = listener;
    }

    public void setCurrentItem(String poiId) {
        for (int i = 0; i < adapter.items.size(); i++) {
            String selectedPoi = adapter.getItem(i).pid;
            // poiId must not be null; every matching pid triggers a smooth scroll, and when
            // nothing matches nothing happens.
            if (poiId.equals(selectedPoi)) {
                smoothScrollToPosition(i);
            }
        }
    }

    private final class SnapItemClickListener implements ItemSelectedListener {
        @Override
        public final void onItemSelected(View itemView, Object item, int position) {
            Address poiItem = (Address) item;
            // Only the tile the snap helper currently settles on counts as selected; clicking a
            // neighbour reports it as focused instead.
            if (snapHelper.findSnapView(getLayoutManager()) == itemView) {
                itemSelectedListener.onItemSelected(itemView, poiItem, position);
            } else {
                itemFocusedListener.onItemFocused(poiItem);
            }
        }
    }

    private final class ScrollAlphaListener extends RecyclerView.OnScrollListener {

        private View focusedView;

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            View snapView = snapHelper.findSnapView(getLayoutManager());
            // Each animation runs 300 ms, fading the previously snapped tile to 0.4 and the new
            // one to 1.
            if (snapView != focusedView) {
                if (focusedView != null && focusedView instanceof FrameLayout) {
                    // The wrapper's first child is faded, so the white background set on the
                    // wrapper stays opaque.
                    View tile = ((FrameLayout) focusedView).getChildAt(0);
                    ObjectAnimator.ofFloat(tile, "alpha", 0.4f).setDuration(300).start();
                }
                if (snapView != null && snapView instanceof FrameLayout) {
                    View tile = ((FrameLayout) snapView).getChildAt(0);
                    ObjectAnimator.ofFloat(tile, "alpha", 1f).setDuration(300).start();
                }
                focusedView = snapView;
            }
        }
    }

    private final class SelectedItemScrollListener extends RecyclerView.OnScrollListener {

        private Address focusedItem;

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Focus is reported only after scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View snapView = snapHelper.findSnapView(getLayoutManager());
                // The tag is read as the adapter position of the snapped tile; views without an
                // Integer tag are ignored.
                if (snapView != null && snapView.getTag() instanceof Integer) {
                    int adapterPosition = (Integer) snapView.getTag();
                    Address item = adapter.getItem(adapterPosition);
                    // Because items are compared by reference, the same item is reported once
                    // until a different one settles.
                    if (focusedItem != item) {
                        focusedItem = item;
                        itemFocusedListener.onItemFocused(item);
                    }
                }
            }
        }
    }

    // Flings slower than five times the list's size along its scroll axis are ignored
    @Override
    public final boolean fling(int velocityX, int velocityY) {
        // An axis the layout manager cannot scroll keeps MAX_VALUE, which zeroes its velocity.
        // Example: a horizontal list 900 px tall needs at least 4500 px/s horizontally, so a 3000
        // px/s fling becomes 0.
        int minVelocityX = Integer.MAX_VALUE;
        int minVelocityY = Integer.MAX_VALUE;
        if (getLayoutManager().canScrollHorizontally()) {
            minVelocityX = getMeasuredHeight() * 5;
        }
        if (getLayoutManager().canScrollVertically()) {
            minVelocityY = getMeasuredWidth() * 5;
        }
        return super.fling(Math.abs(velocityX) < minVelocityX ? 0 : velocityX, Math.abs(velocityY) < minVelocityY ? 0 : velocityY);
    }
}
