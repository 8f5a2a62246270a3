/*
 * Vertical snapping list whose tiles use ratio 0.5, passing the same ratio to the centering
 * padding so the first tile starts centered.
 */
package io.calvaza.app.views.poi.recyclerview.snapping;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class VerticalSnappingPoiRecyclerView extends BaseSnappingPoiRecyclerView {
    public VerticalSnappingPoiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0.5f);
        adapter.setImageStyle(0.5f, 1);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
