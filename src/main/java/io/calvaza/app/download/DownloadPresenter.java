/*
 * Drives a DownloadView for one article id. load() first shows the preparing state, then fetches
 * the article's Preference. A disabled preference shows the purchase screen; otherwise the book
 * for the same id is loaded and its Timestamp millis are summed into a total.
 * DownloadProgressObserver reports running progress against that total and, on completion or
 * error, reloads the book through TotalSizeObserver to refresh it. ShowAlbumAction fills the view
 * from an Album, and IgnoreErrorAction swallows errors; the inner classes read and replace the
 * presenter's public fields directly.
 */
package io.calvaza.app.download;

import rx.Observer;
import rx.Subscription;

import io.calvaza.app.o.content.setting.Preference;
import io.calvaza.app.o.content.time.Timestamp;
import io.calvaza.app.data.ArticleSource;
import io.calvaza.app.data.BookmarkStore;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.data.relay.Consumer;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.data.source.BookSource;
import io.calvaza.app.ui.state.Lockable;
import io.calvaza.app.view.DownloadView;
import io.calvaza.app.o.content.Album;
import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.core.util.MediaLookup;

/**
 * Presents one article's download state. Each Subscription field below is unsubscribed before it is
 * replaced, so a reload drops the previous one instead of stacking a second.
 */
public final class DownloadPresenter {

    public final Lockable settings;
    public final BookmarkStore bookmarks;
    public final Consumer<String> store;
    /**
     * Every result is rendered through this view; the inner classes reach it as presenter.view.
     */
    public final DownloadView view;
    public final ContentService api;
    public final BookSource bookSource;
    private final ArticleSource source;
    /**
     * Keys the article fetch and every book load, including the reloads started by
     * DownloadProgressObserver.
     */
    public final String articleId;

    /**
     * Stays 0 until a book load completes with a positive sum. DownloadProgressObserver passes it to
     * showProgress as the total.
     */
    public long totalSize;

    /**
     * Starting each field as an EmptySubscription lets the first unsubscribe() run without a null
     * check, since that unsubscribe does nothing.
     */
    public Subscription downloadSubscription = new EmptySubscription();
    public Subscription refreshSubscription = new EmptySubscription();
    public Subscription sizeSubscription = new EmptySubscription();
    public Subscription loadSubscription = new EmptySubscription();

    public DownloadPresenter(DownloadView view, ContentService api, BookSource bookSource, Lockable settings,
                             BookmarkStore bookmarks,
                             Consumer<String> store, ArticleSource source, String articleId) {
        this.view = view;
        this.api = api;
        this.bookSource = bookSource;
        this.settings = settings;
        this.bookmarks = bookmarks;
        this.store = store;
        this.source = source;
        this.articleId = articleId;
    }


    /**
     * Can be called repeatedly: each call replaces the previous article fetch, and the book load
     * it starts replaces refreshSubscription.
     */
    public void load() {
        // The preparing state is shown before any fetch starts, so it covers the wait for both the
        // preference and the book.
        this.view.showPreparing();

        // Dropping the earlier fetch first means only the latest call's preference can start a
        // book load.
        this.loadSubscription.unsubscribe();
        this.loadSubscription = this.source.fetchArticle(articleId).subscribe(new rx.functions.Action1<Preference>() {
            @Override
            public void call(Preference preference) {
                // A null preference is handled like an enabled one and goes on to the book load;
                // only a non-null preference with enabled false shows the purchase screen.
                if (preference != null && !preference.enabled) view.showPurchase(preference);
                else {
                    // Unsubscribing first cancels any book load or reload still running, so only
                    // this load sets the total.
                    refreshSubscription.unsubscribe();
                    refreshSubscription = bookSource.loadBook(articleId).subscribe(new Observer<Timestamp>() {
                        // Each load gets a fresh observer, so the sum starts at zero and earlier
                        // totals never carry over.
                        private long bytesReceived;

                        @Override
                        public void onCompleted() {
                            // Only a positive sum becomes totalSize. For example, items of 100,
                            // 200 and 300 give 600. An empty stream leaves totalSize unchanged and
                            // shows the start section.
                            if (bytesReceived > 0) {
                                totalSize = bytesReceived;
                                view.showTotal(bytesReceived);

                            } else view.showStart();
                        }

                        // Errors show neither a total nor the start section, and totalSize keeps
                        // its previous value.
                        @Override
                        public void onError(Throwable e) {
                            //-- Ignore
                        }

                        @Override
                        public void onNext(Timestamp timestamp) {
                            // Each Timestamp adds its millis field to the sum; nothing reaches the
                            // view until completion.
                            bytesReceived += timestamp.millis;
                        }
                    });

                }
            }
        });
    }

    /**
     * Renders an Album: title, subtitle, description and items are always shown, then the optional
     * parts. Because the raw Action1 passes an Object that is cast to Album, emitted items must be
     * Albums.
     */
    public static final class ShowAlbumAction implements rx.functions.Action1 {
        final DownloadPresenter presenter;

        public ShowAlbumAction(DownloadPresenter presenter) {
            this.presenter = presenter;
        }

        @Override  // rx.functions.Action1
        public final void call(Object object) {
            Album album = (Album) object;
            this.presenter.view.showTitle(album.title, album.subtitle);
            this.presenter.view.showDescription(album.description);
            this.presenter.view.showItems(album.items);
            // Both actionStyle and audio are optional, and each view call is made only when its value is
            // present.
            if (album.actionStyle != null) {
                this.presenter.view.showAction(album.actionStyle);
            }

            if (album.audio != null) {
                MediaFile file = MediaLookup.findFile(album.items);
                // The audio pid becomes the track id and the audio path the playback uri, while
                // the album title and subtitle double as track title and artist.
                ContactInfo.Builder builder = new ContactInfo.Builder();
                builder.trackId = album.audio.pid;
                builder.title = album.title;
                builder.artist = album.subtitle;
                // The artwork URL is null when MediaLookup finds no file among the album items.
                builder.artworkUrl = (file == null ? null : file.path);
                builder.uri = album.audio.path;
                this.presenter.view.showAudio(builder.build());
            }
        }
    }

    /**
     * Discards the Throwable, so a failed stream leaves the view in whatever state it already had.
     */
    public static final class IgnoreErrorAction implements rx.functions.Action1 {
        final DownloadPresenter presenter;

        public IgnoreErrorAction(DownloadPresenter presenter) {
            this.presenter = presenter;
        }

        @Override  // rx.functions.Action1
        public final void call(Object object) {
            //-- Ignore
        }
    }

    /**
     * The same summing rule as the book load inside DownloadPresenter.load(). A positive sum sets
     * totalSize, and 0 shows the start section.
     */
    static final class TotalSizeObserver implements Observer {
        /**
         * Starts at 0 for each instance; DownloadProgressObserver creates a new one for every
         * reload.
         */
        private long bytesReceived;
        final DownloadPresenter presenter;

        TotalSizeObserver(DownloadPresenter presenter) {
            this.presenter = presenter;
        }

        @Override  // rx.Observer
        public final void onNext(Object object) {
            this.bytesReceived += ((Timestamp) object).millis;
        }

        @Override  // rx.Observer
        public final void onCompleted() {
            if (this.bytesReceived > 0) {
                this.presenter.totalSize = this.bytesReceived;
                this.presenter.view.showTotal(this.bytesReceived);
            } else {
                this.presenter.view.showStart();
            }

        }

        /**
         * An error leaves totalSize and the view unchanged, matching the book observer in load().
         */
        @Override  // rx.Observer
        public final void onError(Throwable e) {
        }
    }

    /**
     * Reports cumulative progress for each Timestamp, then refreshes the total by reloading the
     * book. It reads presenter.totalSize afresh on each item, so a total that arrives mid-download
     * is picked up.
     */
    public static final class DownloadProgressObserver implements Observer {
        private long bytesReceived;
        final DownloadPresenter presenter;

        public DownloadProgressObserver(DownloadPresenter presenter) {
            this.presenter = presenter;
        }

        @Override  // rx.Observer
        public final void onNext(Object object) {
            this.bytesReceived += ((Timestamp) object).millis;
            // With items of 50 and 70 and a totalSize of 600, the view receives (50, 600) and then
            // (120, 600).
            this.presenter.view.showProgress(this.bytesReceived, this.presenter.totalSize);
        }

        @Override  // rx.Observer
        public final void onCompleted() {
            // Unsubscribing first keeps a single refresh load alive, even if load() or an earlier
            // reload already started one.
            this.presenter.refreshSubscription.unsubscribe();
            this.presenter.refreshSubscription =
                    this.presenter.bookSource.loadBook(this.presenter.articleId).subscribe
                            (new TotalSizeObserver(this
                    .presenter));
        }

        @Override  // rx.Observer
        public final void onError(Throwable e) {
            // The error is reported to the view first, then the same reload as on completion runs,
            // so a failed download still refreshes the total.
            this.presenter.view.trackDownloadError();
            this.presenter.refreshSubscription.unsubscribe();
            this.presenter.refreshSubscription =
             this.presenter.bookSource.loadBook(this.presenter.articleId).subscribe(new
              TotalSizeObserver(this
                    .presenter));
        }
    }
}
