/*
 * Horizontal strip of search filters that owns its adapter. It applies an optional style key from
 * XML, then spacing, padding and a horizontal layout. The setters for the TagList and the listener
 * write straight into the adapter's fields, which onBindViewHolder and onClick read.
 */
package io.calvaza.app.views.search.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import io.calvaza.android.g.d.settings.Tab;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.DimenUtils;
import io.calvaza.app.R;
import io.calvaza.app.session.tags.TagList;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.decoration.SpacingItemDecoration;

public class SearchFilterRecyclerView extends RecyclerView {

    private final SearchFilterAdapter adapter;

    public SearchFilterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new SearchFilterAdapter();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchFilterRecyclerView, 0, 0);

        // Style key at styleable index 0; when the attribute is absent no style is applied.
        String styleKey = ta.getString(0);
        if (styleKey != null)
            UiConfig.styler.apply(this, styleKey);

        ta.recycle();
        // The same 8 dp is used between items and as padding on all sides; with clipToPadding off,
        // items scroll through the padding instead of being clipped at it.
        int spacing = DimenUtils.dpToPx(8);
        addItemDecoration(SpacingItemDecoration.create(spacing));
        setPadding(spacing, spacing, spacing, spacing);
        setClipToPadding(false);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
        // Decided only here: the entries are fixed once the adapter is built, so an empty list
        // hides the strip for good.
        setVisibility(adapter.getItemCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * Rows already bound keep their look until they are bound again, since no rebind is requested
     * here.
     */
    public void setSearchFilterRepository(TagList searchFilterRepository) {
        adapter.repository = searchFilterRepository;
    }

    public void setOnItemSelectedListener(ItemSelectedListener<Tab> listener) {
        adapter.listener = listener;
    }
}
