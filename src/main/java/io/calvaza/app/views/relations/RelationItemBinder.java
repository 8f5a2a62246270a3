/*
 * Lets a row view show the Relation the adapter hands it.
 */
package io.calvaza.app.views.relations;

import io.calvaza.app.o.content.detail.Relation;

public interface RelationItemBinder {

    void bind(Relation relation);
}
