package io.calvaza.app.data.remote;

import c.c_2;

import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.content.detail.Person;
import io.calvaza.app.o.content.detail.Reference;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.o.content.detail.Work;

import java.util.List;

public interface ContentApi {

    c_2<Address> fetchFeed(String aboutId);

    c_2<Reference> fetchArticle(String articleId);

    c_2<Person> fetchSummary(String aboutId);

    c_2<List<Relation>> fetchCategories(String aboutId);

    c_2<Work> fetchTags(String aboutId);
}
