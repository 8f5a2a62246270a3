/*
 * Loads content records by a single string id, each as an RxJava Observable: a location, an
 * article, a summary, a list of category relations, and tags.
 */
package io.calvaza.app.data.remote;

import rx.Observable;

import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.content.detail.Person;
import io.calvaza.app.o.content.detail.Reference;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.o.content.detail.Work;

import java.util.List;

public interface ContentApi {

    Observable<Address> loadLocation(String poiId);

    Observable<Reference> fetchArticle(String articleId);

    Observable<Person> fetchSummary(String aboutId);

    Observable<List<Relation>> fetchCategories(String aboutId);

    Observable<Work> fetchTags(String aboutId);
}
