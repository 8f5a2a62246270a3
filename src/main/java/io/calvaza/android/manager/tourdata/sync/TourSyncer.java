/*
 * Runs one tour-data sync per callback: a network condition gates the work, a list of stamps
 * decides whether anything is fetched, and each item of the asset stream is reported to the
 * listener. onResult picks either the all-tours sources or the sources for a single tour id, and
 * fetchPages chains them with RxJava. The service's finishJob is called on each ending path:
 * condition not met, empty stamp list, completed asset stream or an error.
 */
package io.calvaza.android.manager.tourdata.sync;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import rx.Observable;
import rx.Single;

import io.calvaza.android.manager.tourdata.TourSource;
import io.calvaza.android.manager.tourdata.service.TourDownloadService;
import io.calvaza.android.manager.tourdata.service.condition.NetworkCondition;
import io.calvaza.android.manager.tourdata.service.listener.ServiceListener;
import io.calvaza.android.manager.tourdata.e.b.Stamp;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import java.util.List;

/**
 * Loads tour data when the network condition allows it and reports each step to the listener.
 */
public final class TourSyncer implements SyncCallback {

    private final TourSource source;
    final ServiceListener listener;
    private final NetworkCondition condition;

    public TourSyncer(NetworkCondition condition, TourSource source, ServiceListener listener) {
        this.condition = condition;
        this.source = source;
        this.listener = listener;
    }


    @Override
    public void onResult(final TourDownloadService service, boolean pagesSync, String tourId) {

        // When the condition fails, no source is queried and the job is finished at once.
        if(condition.isSatisfied(pagesSync, tourId)){
            if(pagesSync){
                // A pages sync lists every tour set, so tourId is not passed to the sources here
                // and only travels on to the listener; otherwise both sources are narrowed to that
                // tour.
                fetchPages(service, tourId, true, source.listTourSets(), source.fetchTourInfo());
            }else{
                fetchPages(service, tourId, false, source.listTourSetsIn(tourId), source.fetchTourInfoFor(tourId));
            }
        }else{
            service.finishJob();
        }
    }

    /**
     * The pages observable is created before the stamp list is known, but it is only subscribed
     * inside flatMap, once a non-empty list has arrived.
     */
    private void fetchPages(final TourDownloadService service, final String tourId, final boolean pagesSync,
                            Single<List<Stamp>> items,
                            final Observable<TransformedAsset> pages){
        items.toObservable()
        .flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                List<Stamp> stamps = (List<Stamp>) o;
                // An empty list emits nothing, so onStart is skipped and the switchIfEmpty
                // fallback below finishes the job.
                if(stamps.isEmpty()){
                    return Observable.empty();
                }
                final int count = stamps.size();
                // count is the number of stamps, not of assets; for example, three stamps give
                // onStart with 3 before any onProgress.
                listener.onStart(service, pagesSync, tourId, count);
                return pages
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            // finishJob is called before the listener's onComplete.
                            service.finishJob();
                            listener.onComplete(service, pagesSync, tourId);
                        }
                    })
                    .doOnNext(new Action1() {
                        @Override
                        public void call(Object item) {
                            TransformedAsset asset = (TransformedAsset) item;
                            // Called once for each TransformedAsset item from the pages source, always
                            // after onStart.
                            listener.onProgress(service, pagesSync, tourId, asset);
                        }
                    });
            }
        })
        .switchIfEmpty(Observable.empty().doOnCompleted(new Action0() {
            @Override
            public void call() {
                // Fallback for a flatMap that emitted no items, as in the empty stamp list case;
                // the job is finished without any listener call.
                service.finishJob();
            }
        })).subscribe(new Action1() {
            // The item handler is empty because each asset is already reported in doOnNext.
            @Override
            public void call(Object item) {
            }
        }, new Action1() {
            @Override
            public void call(Object item) {
                Throwable throwable = (Throwable) item;
                // Errors from either the stamp Single or the asset stream land here; the job is
                // finished first, then onFailure is reported.
                service.finishJob();
                listener.onFailure(service, pagesSync, tourId, throwable);
            }
        });


    }

}
