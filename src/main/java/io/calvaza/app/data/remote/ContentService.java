package io.calvaza.app.data.remote;

import rx.Observable;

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

    Observable<Gallery> updateSettings(String theme, String fontSize);


    Observable<List<Address>> listSections(String price);

    Observable<List<Organization>> fetchOrganizations(Summary summary);

    Observable<Album> fetchPage(String produce);
    Observable<List<MapSource>> listFeeds(String ownerId);

    Observable<Address> fetchThread(String id, String seriesId);
    Observable<Attribution> saveArticle(KeyValue payload);

}
