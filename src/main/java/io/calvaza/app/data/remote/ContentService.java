package io.calvaza.app.data.remote;

import c.c_2;

import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.content.Album;
import io.calvaza.app.o.content.Attribution;
import io.calvaza.app.o.content.Gallery;
import io.calvaza.app.o.content.KeyValue;
import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.o.content.Organization;
import io.calvaza.app.model.book.Summary;

import java.util.List;

public interface ContentService {

    c_2<Gallery> updateSettings(String theme, String fontSize);


    c_2<List<Address>> listSections(String price);

    c_2<List<Organization>> fetchOrganizations(Summary summary);

    c_2<Album> fetchPage(String produce);
    c_2<List<MapSource>> listFeeds(String ownerId);

    c_2<Address> fetchThread(String id, String seriesId);
    c_2<Attribution> saveArticle(KeyValue payload);

}
