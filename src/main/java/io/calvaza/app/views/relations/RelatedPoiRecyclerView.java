/*
 * A vertical list of related items that styles itself from an XML attribute and spaces its rows.
 * It creates its own RelatedPoiAdapter, and its item and listener methods forward to that adapter.
 */
package io.calvaza.app.views.relations;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import io.calvaza.app.R;

import java.util.List;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.views.decoration.SpacingItemDecoration;
import io.calvaza.app.views.listeners.ItemSelectedListener;

public class RelatedPoiRecyclerView extends RecyclerView {

    protected final RelatedPoiAdapter adapter;
    
    public RelatedPoiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                io.calvaza.app.R.styleable.RelatedPoiRecyclerView, 0, 0);
        // Index 0 is the first attribute of the RelatedPoiRecyclerView styleable. When no value is
        // set, no style is applied.
        String style = typedArray.getString(0);
        if (style != null) {
            UiConfig.styler.apply(this, style);
        }
        typedArray.recycle();
        
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.relation_item_spacing);
        addItemDecoration(SpacingItemDecoration.of(spacing));
        // The same spacing is added above the first row and below the last, on top of any padding
        // from XML. With clipToPadding off, rows scroll through that padding instead of being cut
        // at it.
        setPadding(
                getPaddingLeft(),
                getPaddingTop() + spacing,
                getPaddingRight(),
                getPaddingBottom() + spacing);
        setClipToPadding(false);
        
        this.adapter = new RelatedPoiAdapter();
        setLayoutManager(new LinearLayoutManager(getContext()));
        setHasFixedSize(true);
        setAdapter(this.adapter);
    }
    
    public void setItems(List<Relation> items) {
        this.adapter.setItems(items);
    }
    
    public List<Relation> getItems(){
        // Returns the adapter's own list field, not a copy.
        return this.adapter.items;
    }
    
    public void setOnItemSelectedListener(ItemSelectedListener<Relation> listener) {
        // Replaces any listener set before, since the adapter holds only this one field.
        this.adapter.clickListener = listener;
    }
}
