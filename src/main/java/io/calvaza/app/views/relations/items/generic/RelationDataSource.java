/*
 * Turns a relation into an observable of the data that one generic row shows.
 */
package io.calvaza.app.views.relations.items.generic;

import rx.Observable;

import io.calvaza.app.o.content.detail.Relation;

public interface RelationDataSource {

    Observable<GenericRelationView.RelationData> load(Relation relation);
}
