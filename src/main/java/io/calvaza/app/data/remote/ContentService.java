/*
 * Tour-scoped content loading over RxJava Observables: a tour, its poi list and maps, and one poi
 * in two forms, plus organizations for a Summary and an asset for a KeyValue request. loadPoi and
 * getPoi both take a tour id and a poi id, but they emit different types.
 */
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

    Observable<Gallery> loadPoi(String tourId, String poiId);


    Observable<List<Address>> listPois(String tourId);

    Observable<List<Organization>> fetchOrganizations(Summary summary);

    Observable<Album> getTour(String tourId);
    Observable<List<MapSource>> listMaps(String tourId);

    Observable<Address> getPoi(String tourId, String poiId);
    Observable<Attribution> getAsset(KeyValue request);

}
