/*
 * Applies provider lookups to views: a background color, text content or typeface, each looked up
 * by id. A null view is ignored. Color and typeface are left unchanged when the lookup returns
 * null.
 */
package io.calvaza.android.style;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import io.calvaza.android.model2.Alignment;
import io.calvaza.android.common.Converter;

public final class ViewStyler {
	public final StyleProvider provider;
	public final Converter<Alignment, Integer> gravities;

	public ViewStyler(StyleProvider provider, Converter<Alignment, Integer> gravities) {
		this.provider = provider;
		this.gravities = gravities;
	}

	public final void apply(final View view, final String id) {
		Integer color = provider.getColor(id);
		if (color != null && view != null) {
			view.setBackgroundColor(color);
		}
	}
	
	public final void apply(final TextView view, final String id) {
		if (view != null) {
			// Text is set even when the lookup returns null, which empties the view.
			view.setText(provider.getText(id));
		}
	}
	
	public final void applyFont(final TextView textView, final String id) {
		Typeface typeface = provider.getTypeface(id);
		if (typeface != null && textView != null) {
			textView.setTypeface(typeface);
		}
	}
}
