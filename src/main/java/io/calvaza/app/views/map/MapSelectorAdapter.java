/*
 * Supplies a spinner with one text row per MapSource in the public items list, used both for the
 * closed spinner and for its dropdown. The text style and background color are read from
 * UiConfig.styleProvider once for each adapter. Each row shows the source's name after
 * HtmlUtils.fromHtmlTrimmed has processed it. Callers fill items directly, so an attached spinner
 * only refreshes after notifyDataSetChanged.
 */
package io.calvaza.app.views.map;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.text.TextViewStyler;

import java.util.ArrayList;
import java.util.List;

public final class MapSelectorAdapter extends BaseAdapter {

	public final List<MapSource> items = new ArrayList<>();

    private final TextStyle titleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.maps.selector.title.text.style");
    /**
     * Null when the style defines no color. getBackgroundColor then falls back to white.
     */
    private final Integer backgroundColor = UiConfig.styleProvider.getColor("template.mobile2.maps.selector.background.color");

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	public final MapSource getItemAt(int position) {
        return items.get(position);
    }

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart and selection goes by position.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The background and text style are set only when a row is first inflated, because a
		// recycled convertView already carries them. Its text belongs to another position, so the
		// text is replaced on every call.
		if (convertView == null) {
			// The root of this layout must be a TextView, since the view is cast to one below.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_spinner_item, parent, false);
			convertView.setBackgroundColor(getBackgroundColor());
			TextViewStyler.apply((TextView) convertView, titleStyle);
		}
		((TextView) convertView).setText(HtmlUtils.fromHtmlTrimmed(getItemAt(position).name));
		return convertView;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The dropdown uses its own item layout but the same styling and text as getView.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_spinner_dropdown_item, parent, false);
			convertView.setBackgroundColor(getBackgroundColor());
			TextViewStyler.apply((TextView) convertView, titleStyle);
		}
		((TextView) convertView).setText(HtmlUtils.fromHtmlTrimmed(getItemAt(position).name));
		return convertView;
	}

    private int getBackgroundColor() {
        return backgroundColor == null ? Color.WHITE : backgroundColor;
    }
}
