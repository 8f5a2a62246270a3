/*
 * Turns a list of Address items into image tiles for a RecyclerView: createPoiViewHolder builds a
 * PoiTileView inside a foreground wrapper, and onBindViewHolder fills its title text and loads its
 * image. The image ratio and ratio mode are held by the adapter and applied to every tile at bind
 * time, so setImageStyle affects only tiles bound after it is called.
 */
package io.calvaza.app.views.poi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.android.ui.ViewUtils;
import io.calvaza.app.factory.Downloaders;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.views.BaseListAdapter;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.textview.TextType;

/**
 * Binds each item as a tile: title and subject form the title, and assetUrl is the image URL.
 */
public class PoiAdapter extends BaseListAdapter<PoiAdapter.PoiViewHolder, Address> {

	private float imageRatio = 1;
	private int ratioMode;

	@Override
	public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Subclasses that override createPoiViewHolder change the holders made here as well.
		return createPoiViewHolder(parent, viewType);
	}

	@Override
	public final void onBindViewHolder(PoiViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		PoiTileView tileView = holder.tileView;
		Address poi = getItem(position);

		float imageRatio = this.imageRatio;
		int ratioMode = this.ratioMode;

		SpannableStringBuilder title = new SpannableStringBuilder();
		// The title is styled as the title and the subject is appended after it as the subject.
		TextStyler.appendStyled(title, HtmlUtils.fromHtmlTrimmed(poi.title), tileView.titleTextStyle, TextType.TITLE);
		TextStyler.appendStyled(title, HtmlUtils.fromHtmlTrimmed(poi.subject), tileView.subjectTextStyle, TextType.SUBTITLE);

		tileView.titleView.setText(title);
		tileView.imageView.setRatio(imageRatio, ratioMode);
		UrlImageView imageView = tileView.imageView;
		String imageUrl = poi.assetUrl;
		// The view's transformer converts the asset URL (PoiTileView installs a
		// PlaceholderImageMapper), and the converted URL is kept on the view as loadedUrl and is
		// the one loaded.
		imageView.loadedUrl = imageView.urlTransformer.convert(imageUrl);
		// A target width of 0 with a height of 500 makes Picasso scale the image to 500 pixels
		// tall while keeping its aspect ratio.
		Downloaders.getPicasso().load(imageView.loadedUrl).resize(0, 500).into(imageView, null);
	}

	public PoiViewHolder createPoiViewHolder(ViewGroup container, int viewType) {
		Context context = container.getContext();
		PoiTileView itemView = new PoiTileView(context);
		FrameLayout foregroundWrapper = ViewUtils.wrapWithForeground(itemView);
		return new PoiViewHolder(foregroundWrapper, itemView);
	}

	public final void setImageStyle(float imageRatio, int ratioMode) {
		this.imageRatio = imageRatio;
		this.ratioMode = ratioMode;
	}

	public static final class PoiViewHolder extends RecyclerView.ViewHolder {

		public final PoiTileView tileView;

		PoiViewHolder(FrameLayout wrapper, PoiTileView poiView) {
			super(wrapper);
			this.tileView = poiView;
		}
	}
}
