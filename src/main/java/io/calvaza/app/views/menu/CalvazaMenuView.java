/*
 * Builds a vertical menu from the configured caption list and reports taps by entry. Each Caption
 * becomes an inflated row with its own or the default background color, an optional icon and
 * styled text. A bordered row also gets a one-pixel divider beneath it, but only when a separator
 * color is configured. Rows are wrapped with a foreground and tagged with their entry index.
 * onClick maps that tag back to the caption text stored in entries and hands it to the listener
 * set through setOnMenuEntrySelected.
 */
package io.calvaza.app.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.model2.Caption;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.android.ui.ViewUtils;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.text.TextViewStyler;

import java.util.ArrayList;
import java.util.List;

public class CalvazaMenuView extends LinearLayout implements View.OnClickListener {

    private final List<String> entries = new ArrayList<>();
    private final Integer separatorColor;
    private final Integer entryBackgroundColor;
    private ItemSelectedListener<String> entrySelectedListener = new ItemSelectedListener.NoOp<>();

    public CalvazaMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        separatorColor = UiConfig.styleProvider.getColor("template.mobile2.menu.screen.separator.color");
        entryBackgroundColor = UiConfig.styleProvider.getColor("template.mobile2.menu.screen.entry.default.background.color");
        List<Caption> captions = UiConfig.styleProvider.getItems("template.mobile2.menu.screen.entries");
        // Counts entries, not child views, so dividers do not shift the tags. With A bordered and
        // B not, the children are A (tag 0), the divider, then B (tag 1), and a tap on B gives
        // entries.get(1).
        int i = 0;
        for (Caption entry : captions) {
            // The listener receives entry.text, while the row displays entry.subtitle.
            entries.add(entry.text);
            // Inflated without attaching, because the row is added through its foreground wrapper
            // instead.
            View entryView = LayoutInflater.from(getContext()).inflate(R.layout.view_calvaza_menu_item, this, false);
            // A per-entry color wins over the configured default. With neither, the layout's own
            // background stays.
            if (entry.color != null) {
                entryView.setBackgroundColor(entry.color);
            } else if (entryBackgroundColor != null) {
                entryView.setBackgroundColor(entryBackgroundColor);
            }
            String entryIcon = entry.label;
            UrlImageView entryIconView = (UrlImageView) entryView.findViewById(R.id.menu_entry_icon);
            // An entry without icon text has its icon view hidden instead of loading an empty URI.
            if (StringUtils.hasText(entryIcon)) {
                entryIconView.load(UriUtils.toFileUri(entryIcon));
            } else {
                entryIconView.setVisibility(View.GONE);
            }
            TextView entryText = (TextView) entryView.findViewById(R.id.menu_entry_text);
            entryText.setText(entry.subtitle);
            TextViewStyler.apply(entryText, entry.style);
            FrameLayout foregroundWrapper = ViewUtils.wrapWithForeground(entryView);
            foregroundWrapper.setTag(i);
            foregroundWrapper.setOnClickListener(this);
            addView(foregroundWrapper);
            if (entry.bordered && separatorColor != null) {
                View divider = new View(getContext());
                divider.setBackgroundColor(separatorColor);
                ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                divider.setLayoutParams(dividerParams);
                addView(divider);
            }
            i++;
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
