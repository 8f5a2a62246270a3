package io.calvaza.app.data;

import c.c_2;

import io.calvaza.app.o.content.feature.Feature;

public interface ListingSource {

    c_2<Feature> fetchRecent();

    c_2<Feature> fetchPage(long aboutId);

}
