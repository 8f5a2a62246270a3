/*
 * A horizontal row that inflates its search filter layout into itself and exposes the icon and
 * label.
 */
package io.calvaza.app.views.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.app.views.images.UrlImageView;

public final class SearchFilterItemView extends LinearLayout {

	public final UrlImageView icon;
	public final TextView label;

	public SearchFilterItemView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		final LayoutInflater inflater = LayoutInflater.from(context);
		// With this as root the children are attached, so the lookups below find them by Android's
		// stock icon and text1 ids.
		inflater.inflate(R.layout.view_search_filter_item, this);

		this.icon = (UrlImageView) findViewById(android.R.id.icon);
		this.label = (TextView) findViewById(android.R.id.text1);
	}
}
