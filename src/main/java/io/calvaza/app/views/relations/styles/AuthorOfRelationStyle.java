/*
 * Sets up the authorOf relation row: a two-column layout, a background colour applied by style key
 * when attached, and a placeholder URL transformer on each image view.
 */
package io.calvaza.app.views.relations.styles;

import io.calvaza.app.R;

import io.calvaza.android.style.UiConfig;
import io.calvaza.app.mapping.converters.PlaceholderImageMapper;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.relations.items.generic.GenericRelationView;

public final class AuthorOfRelationStyle extends RelationStyleBase {

	@Override
	public final int getLayoutId() {
		return R.layout.view_relation_2_cols;
	}

	@Override
	public final void attachTo(GenericRelationView view) {
		UiConfig.styler.apply(view, "template.mobile2.pois.detail.screen.relation.authorOf.background.color");
	}

	@Override
	public final void setupImage(UrlImageView imageView) {
		// A new mapper is created for every image view set up.
		imageView.setUrlTransformer(new PlaceholderImageMapper());
	}

}
