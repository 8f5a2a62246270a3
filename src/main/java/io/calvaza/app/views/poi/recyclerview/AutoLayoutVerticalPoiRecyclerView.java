/*
 * Chooses the list layout from the item count each time items are set. Below a configured limit
 * (default 10) it uses one column with ratio 0.5; otherwise it uses a two-column grid with ratio
 * 1.
 */
package io.calvaza.app.views.poi.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import java.util.List;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.o.content.Address;

public class AutoLayoutVerticalPoiRecyclerView extends BasePoiRecyclerView {

    private final int oneColumnLimit = UiConfig.styleProvider.getInt("template.mobile2.pois.list.screen.list.one.column.limit.number", 10);

    public AutoLayoutVerticalPoiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setItems(List<Address> items) {
        // With the default limit, 9 items give one column and 10 give the grid.
        if (items.size() < oneColumnLimit) {
            adapter.setImageStyle(0.5f, 1);
            setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            adapter.setImageStyle(1f, 1);
            setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        // Style and layout manager are set before the items reach the adapter.
        super.setItems(items);
    }
}
