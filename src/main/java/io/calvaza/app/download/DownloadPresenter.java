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

/**
 * Presents one article's download state. Each Subscription field below is unsubscribed before it is
 * replaced, so a reload drops the previous one instead of stacking a second.
 */
public final class DownloadPresenter {

    public final Lockable settings;
    public final BookmarkStore bookmarks;
    public final Consumer<String> store;
    public final DownloadView view;
    public final ContentService api;
    public final BookSource bookSource;
    private final ArticleSource source;
    public final String articleId;

    /**
     * Stays 0 until a book load completes with a positive sum. DownloadPresenter$5 passes it to
     * showProgress as the total.
     */
    public long totalSize;

    /**
     * Each starts as an EmptySubscription, so the first unsubscribe() needs no null check.
     */
    public Subscription downloadSubscription = new EmptySubscription();
    public Subscription refreshSubscription = new EmptySubscription();
    public Subscription sizeSubscription = new EmptySubscription();
    public Subscription loadSubscription = new EmptySubscription();

    public DownloadPresenter(DownloadView view, ContentService api, BookSource source, Lockable lock,
                             BookmarkStore rmStore,
                             Consumer<String> preferenceStore, ArticleSource archiveSource, String bookId) {
        this.view = view;
        this.api = api;
        this.bookSource = source;
        this.settings = lock;
        this.bookmarks = rmStore;
        this.store = preferenceStore;
        this.source = archiveSource;
        this.articleId = bookId;
    }


    public void load() {
        this.view.showPreparing();

        // Drops any earlier fetch before starting another, so a repeated load() does not leave two
        // callbacks running.
        this.loadSubscription.unsubscribe();
        this.loadSubscription = this.source.fetchArticle(articleId).subscribe(new rx.functions.Action1<Preference>() {
            @Override
            public void call(Preference preference) {
                // A non-null preference that is not enabled is shown directly. A null or enabled
                // one loads the book instead.
                if (preference != null && !preference.enabled) view.showPurchase(preference);
                else {
                    refreshSubscription.unsubscribe();
                    refreshSubscription = bookSource.loadBook(articleId).subscribe(new Observer<Timestamp>() {
                        // Scoped to this one load, so every reload sums from 0.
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
                            bytesReceived += timestamp.millis;
                        }
                    });

                }
            }
        });
    }

}
