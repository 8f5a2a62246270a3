/*
 * Typed lookups of style values by string id: colors, text, typefaces, integers, text styles,
 * geometries, and ordered lists of panels, captions, links and tabs. JsonStyleProvider implements
 * them over a JsonSource, and ViewStyler applies the results to views.
 */
package io.calvaza.android.style;

import android.graphics.Typeface;

import io.calvaza.android.model2.Attribution;
import io.calvaza.android.model2.Caption;
import io.calvaza.android.model2.Geometry;
import io.calvaza.android.model2.TextBlock;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.g.d.settings.Tab;

import java.util.List;

public interface StyleProvider {
	Integer getColor(String id);

	String getString(String id);
	
	String getText(String id);

	Typeface getTypeface(String id);
	
	int getInt(String id, int def);

	TextStyle getTextStyle(String id);
	
	Geometry getGeometry(String id);
	
	List<TextBlock> getPanels(String id);
	List<Caption> getItems(String id);
	List<Attribution> getLinks(String id);
	List<Tab> getTabs(String id);
}
