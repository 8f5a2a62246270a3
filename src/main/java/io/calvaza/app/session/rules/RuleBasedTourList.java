/*
 * Builds point-of-interest features from stored rule-engine notifications. Each notification whose
 * context key is "1" is resolved to an address through the content service and wrapped together
 * with its timestamp. All other notifications produce nothing. concatMap keeps the output in
 * notification order by waiting for each lookup to finish before starting the next, and the
 * combined stream then passes through the transformer returned by applySchedulers.
 */
package io.calvaza.app.session.rules;

import rx.functions.Func1;

import io.calvaza.android.rulesengine.engine.model.Notification;
import io.calvaza.android.rulesengine.engine.store.NotificationStore;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.content.feature.Feature;
import io.calvaza.app.o.content.feature.PointOfInterest;
import io.calvaza.app.data.ListingSource;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.rx.Transformers;
import io.calvaza.app.util.rx.ListOperators.NotNullFunc;

import java.util.Collections;
import java.util.List;

public final class RuleBasedTourList implements ListingSource {

    private final NotificationStore notificationStore;
    final ContentService tourStore;
    private final Transformers scheduler;

    public RuleBasedTourList(NotificationStore notificationStore, ContentService tourStore, Transformers scheduler) {
        this.notificationStore = notificationStore;
        this.tourStore = tourStore;
        this.scheduler = scheduler;
    }

    @Override
    public rx.Observable<Feature> fetchRecent() {
        // Collections.reverse works in place on the list getAll returned, so results come out in
        // the reverse of the store's order.
        List<Notification> journal = notificationStore.getAll();
        Collections.reverse(journal);
        return mapAndSchedule(rx.Observable.from(journal));
    }

    @Override
    public rx.Observable<Feature> fetchPage(long before) {
        // The before argument is used as a notification id, and findById runs right away when
        // fetchPage is called, not on subscription. A result therefore holds at most the feature
        // for that one notification.
        return mapAndSchedule(rx.Observable.just(notificationStore.findById(before)));
    }

    private rx.Observable<Feature> mapAndSchedule(rx.Observable<Notification> journal) {
        return journal
                .concatMap(new Func1<Notification, rx.Observable<Feature>>() {
                    @Override
                    public rx.Observable<Feature> call(final Notification notification) {
                        // Calling equals on the literal means a null getJsKey value gives false
                        // and takes the empty branch instead of throwing.
                        return "1".equals(notification.getContext().getJsKey())
                                ? tourStore.getPoi(notification.getTourId(), notification.getParams().getPoiId())
                                .filter(new NotNullFunc())
                                .map(new Func1<Address, Feature>() {
                                    @Override
                                    public Feature call(Address address) {
                                        PointOfInterest.Builder builder = new PointOfInterest.Builder();
                                        // The timestamp comes from the notification, not the
                                        // address. For example, a notification at time T resolved
                                        // to address A yields a point of interest with timestamp T
                                        // and address A.
                                        builder.timestamp = notification.getTimestamp();
                                        builder.address = address;
                                        return new PointOfInterest(builder);
                                    }
                                })
                                : rx.Observable.empty();
                    }
                })
                .compose(scheduler.applySchedulers());
    }
}
