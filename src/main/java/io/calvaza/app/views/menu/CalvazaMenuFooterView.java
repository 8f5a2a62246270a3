/*
 * Builds a row of clickable icons from the configured footer link list and reports which one was
 * tapped. The constructor turns each Attribution into a square image loaded from its value, wraps
 * it with a foreground, tags it with its position and adds it, while the labels are kept in the
 * same order in entries. onClick reads the tag back as an index into entries and passes the label
 * and index to the listener set through setOnMenuEntrySelected.
 */
package io.calvaza.app.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.calvaza.app.R;

import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.model2.Attribution;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.android.ui.ViewUtils;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.layout.UiLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CalvazaMenuFooterView extends UiLinearLayout implements View.OnClickListener {

    private final List<String> entries = new ArrayList<>();
    /**
     * Starts as a NoOp listener, so a tap before setOnMenuEntrySelected is called still reaches a
     * listener object rather than a null field.
     */
    private ItemSelectedListener<String> entrySelectedListener = new ItemSelectedListener.NoOp<>();

    public CalvazaMenuFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Attribution> iconList = UiConfig.styleProvider.getLinks("template.mobile2.menu.screen.footer.entries");
        // The whole footer is hidden when the configured list is empty, and in that case the loop
        // adds no icons.
        setVisibility(CollectionUtils.isEmpty(iconList) ? GONE : VISIBLE);
        for (int i = 0; i < iconList.size(); i++) {
            Attribution attribution = iconList.get(i);
            entries.add(attribution.label);
            int entryWidth = getResources().getDimensionPixelSize(R.dimen.menu_item_height);
            UrlImageView entryIconView = new UrlImageView(getContext());
            entryIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width and height both use the menu item height, so each icon is square.
            entryIconView.setLayoutParams(new ViewGroup.LayoutParams(entryWidth, entryWidth));
            entryIconView.load(UriUtils.toFileUri(attribution.value));
            FrameLayout foregroundWrapper = ViewUtils.wrapWithForeground(entryIconView);
            foregroundWrapper.setTag(i);
            foregroundWrapper.setOnClickListener(this);
            addView(foregroundWrapper);
        }
    }

    public void setOnMenuEntrySelected(ItemSelectedListener<String> listener) {
        this.entrySelectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int index = ((Integer) tag).intValue();
            entrySelectedListener.onItemSelected(v, entries.get(index), index);
        }
    }
}
