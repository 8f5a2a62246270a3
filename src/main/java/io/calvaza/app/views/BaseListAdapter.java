/*
 * Holds a list of items for a RecyclerView, reports taps on any bound row to a pluggable listener,
 * and toggles an optional empty-state view. Subclasses bind their own content but must call
 * super.onBindViewHolder so the row gets this adapter as its click handler and its position as its
 * tag; onClick reads that tag back to find the item. Replacing the list through setItems fires a
 * full change, which the observer registered in the constructor turns into an empty-view
 * visibility update.
 */
package io.calvaza.app.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.calvaza.android.ui.ViewUtils;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, E> extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    public final List<E> items = new ArrayList<>();

    public View emptyView;
    /**
     * Defaults to a no-op listener so onClick never needs a null check before calling it.
     */
    public ItemSelectedListener<E> clickListener = new ItemSelectedListener.NoOp<>();

    public BaseListAdapter() {
        registerAdapterDataObserver(new EmptyStateUpdater());
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void setItems(List<E> newItems) {
        items.clear();
        items.addAll(newItems);

        notifyDataSetChanged();
    }

    public final E getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onClick(View v) {
        final Object tag = v.getTag();
        if (tag instanceof Integer) {
            final int position = (int) tag;
            final E item = items.get(position);
            if (item != null) {
                clickListener.onItemSelected(v, item, position);
            }
        }
    }

    // shows the empty view while there are no items
    private final class EmptyStateUpdater extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            ViewUtils.setVisibility(emptyView, items.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

    }

}
