package io.calvaza.app.views;

import android.support.v7.widget.ax;
import android.view.View;

import io.calvaza.android.ui.ViewUtils;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Row count is items.size(). Each row stores its position as a view tag, and this adapter handles
 * the clicks.
 */
public abstract class BaseListAdapter<VH extends ax.v, E> extends ax.a_2<VH> implements View.OnClickListener {

    public final List<E> items = new ArrayList<>();

    public View emptyView;
    public ItemSelectedListener<E> clickListener = new ItemSelectedListener.NoOpListener<>();

    public BaseListAdapter() {
        a(new EmptyStateUpdater());
    }

    @Override
    public void a(VH holder, int position) {
        holder.a.setOnClickListener(this);
        // Rows are rebound when recycled, so the tag is reset on every bind to keep onClick in
        // step with the current position.
        holder.a.setTag(position);
    }

    @Override
    public final int a() {
        return items.size();
    }

    /**
     * Copies the entries into this adapter's own list. A null list throws from addAll.
     */
    public final void setItems(List<E> newItems) {
        items.clear();
        items.addAll(newItems);

        a.a();
    }

    public final E getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onClick(View v) {
        final Object tag = v.getTag();
        // Views without an Integer tag are ignored, and null items never reach the listener.
        if (tag instanceof Integer) {
            final int position = (int) tag;
            final E item = items.get(position);
            if (item != null) {
                clickListener.onItemSelected(v, item, position);
            }
        }
    }

    // shows the empty view while there are no items
    private final class EmptyStateUpdater extends ax.c_2 {

        @Override
        public void b() {
            ViewUtils.setVisibility(emptyView, items.isEmpty() ? View.VISIBLE : View.GONE);
        }

    }

}
