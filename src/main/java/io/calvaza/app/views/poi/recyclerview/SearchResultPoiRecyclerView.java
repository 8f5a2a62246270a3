/*
 * Shows search results with image ratio 0.5 and a layout chosen by the numRows XML attribute.
 */
package io.calvaza.app.views.poi.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import io.calvaza.app.R;

public class SearchResultPoiRecyclerView extends BasePoiRecyclerView {

    public SearchResultPoiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter.setImageStyle(0.5f, 1);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchResultPoiRecyclerView, 0, 0);
        int numRows = ta.getInt(0, 1);
        ta.recycle();
        // numRows defaults to 1; a value of 3 gives a three-span grid, while 1, 0 or a negative
        // value gives a single linear list.
        if (numRows > 1) {
            setLayoutManager(new GridLayoutManager(context, numRows));
        } else {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

}
