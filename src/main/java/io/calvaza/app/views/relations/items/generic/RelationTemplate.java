/*
 * Supplies a generic row's layout id, a hook run right after inflation, and the image setup run on
 * each new pid.
 */
package io.calvaza.app.views.relations.items.generic;

import io.calvaza.app.views.images.UrlImageView;

public interface RelationTemplate {
    int getLayoutId();
    void attachTo(GenericRelationView view);
    void setupImage(UrlImageView imageView);
}
