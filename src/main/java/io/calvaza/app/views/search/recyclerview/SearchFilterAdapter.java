/*
 * Shows a fixed list of search filter entries, loaded from the style provider, as rows of label
 * and icon. Each row shows its selected or default look depending on whether the entry's tag is in
 * the shared TagList. One click listener, the adapter itself, serves every row: it finds the entry
 * through the position stored in the row's view tag, toggles the tag, tells the listener and
 * rebinds all rows.
 */
package io.calvaza.app.views.search.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.calvaza.android.g.d.settings.Tab;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.android.ui.ViewUtils;
import io.calvaza.app.session.tags.TagList;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.search.SearchFilterItemView;
import io.calvaza.app.text.TextStyler;

import java.util.List;

final class SearchFilterAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Read once when the adapter is built, so the count and order of rows stay fixed; adapter
     * positions index straight into this list.
     */
    private final List<Tab> entries = UiConfig.styleProvider.getTabs("template.mobile2.search.text.screen.filters.entries");
    /**
     * Selection state lives in this TagList, not in the adapter, and it is replaced from outside;
     * the no-op listener default lets onClick call it without a null check.
     */
    TagList repository = TagList.EMPTY;
    ItemSelectedListener<Tab> listener = new ItemSelectedListener.NoOp<>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        SearchFilterItemView filterView = new SearchFilterItemView(context);
        // The foreground wrapper becomes the holder's itemView and receives the click and the
        // position tag, while the inner view is kept so binding can reach its label and icon.
        FrameLayout clickableFilterView = ViewUtils.wrapWithForeground(filterView);
        return new FilterViewHolder(clickableFilterView, filterView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterHolder = (FilterViewHolder) holder;
        Tab filter = entries.get(position);

        // Rows are reused, so the tag is rewritten on every bind to hold the current position.
        filterHolder.itemView.setOnClickListener(this);
        filterHolder.itemView.setTag(position);

        SearchFilterItemView filterView = filterHolder.filterView;
        // If the repository holds this entry's tag, both the selected text style and the selected
        // image are used; otherwise both default ones are.
        boolean isSelected = repository.hasTag(filter.tag);

        TextStyle textStyleForState = isSelected ? filter.selectedTextStyle : filter.defaultTextStyle;
        String iconAssetPathForState = isSelected ? filter.selectedImage : filter.defaultImage;

        SpannableStringBuilder text = new SpannableStringBuilder();
        // The title is parsed as HTML and appended, in the state's style, to a fresh builder, so
        // the label holds only this entry's title.
        TextStyler.append(text, HtmlUtils.fromHtml(filter.title), textStyleForState, io.calvaza.app.views.textview.TextType.PARAGRAPH);
        filterView.label.setText(text);
        filterView.icon.load(UriUtils.toFileUri(iconAssetPathForState));
    }

    @Override
    public final int getItemCount() {
        return entries.size();
    }

    @Override
    public final void onClick(View v) {
        // Skips views whose tag is not a bound position.
        if (v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            Tab filter = entries.get(position);
            if (filter != null) {
                // The tag is toggled before the listener runs, so the repository already holds the
                // new state then; the full rebind after it redraws the clicked row in its new
                // look.
                repository.toggleTag(filter.tag);
                listener.onItemSelected(v, filter, position);
                notifyDataSetChanged();
            }
        }
    }

    final class FilterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Inner view inside the clickable wrapper, kept for binding.
         */
        private final SearchFilterItemView filterView;

        FilterViewHolder(View itemView, SearchFilterItemView filterView) {
            super(itemView);
            this.filterView = filterView;
        }
    }
}
