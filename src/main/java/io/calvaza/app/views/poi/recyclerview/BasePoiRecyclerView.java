/*
 * Sets up a RecyclerView backed by a PoiAdapter. It applies an optional style id from XML
 * attributes, adds item spacing with matching outer padding, and forwards items and the selection
 * listener to the adapter. No layout manager is set here, so subclasses choose one.
 */
package io.calvaza.app.views.poi.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.views.decoration.SpacingItemDecoration;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.poi.PoiAdapter;

public class BasePoiRecyclerView extends RecyclerView {

    protected final PoiAdapter adapter;

    public BasePoiRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, new PoiAdapter());
    }

    public BasePoiRecyclerView(Context context, AttributeSet attrs, PoiAdapter poiAdapter) {
        super(context, attrs);
        adapter = poiAdapter;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AbsPoiRecyclerView, 0, 0);
        // Index 0 of the AbsPoiRecyclerView styleable holds the style id; when it is absent, no
        // style is applied.
        String styleId = ta.getString(0);
        if (styleId != null) {
            UiConfig.styler.apply(this, styleId);
        }
        ta.recycle();

        int pad = context.getResources().getDimensionPixelSize(io.calvaza.app.R.dimen.poi_item_spacing);
        addItemDecoration(SpacingItemDecoration.create(pad));
        // The spacing is added on top of any existing padding, and clipToPadding false lets items
        // scroll through that padding.
        setPadding(this.getPaddingLeft() + pad, this.getPaddingTop() + pad, this.getPaddingRight() + pad, this.getPaddingBottom() + pad);
        setClipToPadding(false);

        setHasFixedSize(true);
        setAdapter(poiAdapter);
    }

    public void setItems(List<Address> items) {
        adapter.setItems(items);
    }

    public List<Address> getItems() {
        // Returns the adapter's own list field rather than building a new list.
        return adapter.items;
    }

    public void setOnItemSelectedListener(ItemSelectedListener<Address> onItemSelectedListener) {
        adapter.clickListener = onItemSelectedListener;
    }
}
