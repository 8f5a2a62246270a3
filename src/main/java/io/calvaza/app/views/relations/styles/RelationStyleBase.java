/*
 * Default RelationTemplate with no layout and hooks that do nothing; subclasses override what they
 * need.
 */
package io.calvaza.app.views.relations.styles;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.relations.items.generic.GenericRelationView;
import io.calvaza.app.views.relations.items.generic.RelationTemplate;

class RelationStyleBase  implements RelationTemplate{

	@Override
	public int getLayoutId() {		
		// 0 is not a valid resource id; both shown subclasses override this.
		return 0;
	}

	@Override
	public void attachTo(GenericRelationView view) {
		// default is do nothing
	}

	@Override
	public void setupImage(UrlImageView imageView) {
		// default is do nothing
	}

}
