/*
 * Hosts the notification list with a vertical linear layout and a NotificationAdapter it creates
 * and owns, exposing the adapter's items, listener and empty view through small methods.
 */
package io.calvaza.app.views.notification;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.app.o.content.feature.Feature;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.List;

public class NotificationRecyclerView extends RecyclerView {

    protected final NotificationAdapter adapter;

    public NotificationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NotificationAdapter();
        setHasFixedSize(true);
        setAdapter(adapter);
    }

    public final void addItem(Feature item) {
        // Inserting at position 0 puts the newest item first, and notifyItemInserted(0) reports
        // just that one new row.
        adapter.items.add(0, item);
        adapter.notifyItemInserted(0);
    }

    public List<Feature> getItems() {
        // Returns the adapter's own list, so direct changes to it are not reported to the adapter
        // by this class.
        return adapter.items;
    }

    public void setOnItemSelectedListener(ItemSelectedListener<Feature> listener) {
        adapter.clickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        adapter.emptyView = emptyView;
    }
}
