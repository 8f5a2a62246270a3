/*
 * Builds a tile in code: an image filling the tile, with a title text view laid over it along the
 * top or bottom edge. The title and subject text styles are read from the style provider when the
 * tile is created, and PoiAdapter uses them when it formats the title text at bind time.
 */
package io.calvaza.app.views.poi;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.Position;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.app.mapping.converters.PlaceholderImageMapper;
import io.calvaza.app.views.images.FixedRatioUrlImageView;

public final class PoiTileView extends RelativeLayout {

	final FixedRatioUrlImageView imageView;
	final TextView titleView;

	final TextStyle titleTextStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.tiles.title.panel.title.text.style");
	final TextStyle subjectTextStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.tiles.title.panel.subject.text.style");

	public PoiTileView(Context context) {
		super(context);

		FixedRatioUrlImageView imageView = new FixedRatioUrlImageView(context);
		imageView.setUrlTransformer(new PlaceholderImageMapper());
		// The id lets the title's layout rules align to this image's left and right edges.
		imageView.setId(R.id.item_imageview);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.imageView = imageView;

		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_imageview);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.item_imageview);
		Position titlePosition = Position.parse(UiConfig.styleProvider.getText("template.mobile2.pois.tiles.title.panel.position"));
		// Only a parsed BOTTOM puts the title on the bottom edge; any other value puts it at the
		// top.
		titleLayoutParams.addRule(titlePosition == Position.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);

		TextView titleView = new TextView(new ContextThemeWrapper(context, R.style.Poi_List_Item_Banner));
		UiConfig.styler.apply((View) titleView, "template.mobile2.pois.tiles.title.panel.color");
		titleView.setLayoutParams(titleLayoutParams);
		this.titleView = titleView;

		// Adding the title after the image makes it drawn on top of the image.
		addView(imageView);
		addView(titleView);
	}

}
