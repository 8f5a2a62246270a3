/*
 * Horizontal snapping list whose tiles use ratio 16/9, passing the same ratio to the centering
 * padding so the first tile starts centered.
 */
package io.calvaza.app.views.poi.recyclerview.snapping;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class HorizontalSnappingPoiRecyclerView extends BaseSnappingPoiRecyclerView {
    public HorizontalSnappingPoiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 16f / 9f);
        adapter.setImageStyle(16f / 9f, 0);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
