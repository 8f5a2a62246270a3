/*
 * Shows a list of notification features. onCreate builds a Presenter over a RuleBasedTourList,
 * starts the fetchRecent load, and registers a receiver for SHOW_NOTIFICATION_DEFAULT broadcasts.
 * Each notification id carried by such a broadcast starts a fetchPage load. showDetail, the
 * DetailView callback, appends a Feature to the recycler view, which falls back to its empty view
 * when it has no items. onDestroy undoes onCreate: it unregisters the receiver and cancels the
 * recent load and every page load.
 */
package io.calvaza.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import io.calvaza.app.R;

import io.calvaza.android.overlay.NoOverlay;
import io.calvaza.android.rulesengine.engine.dispatch.ReceiverManager;
import io.calvaza.android.statistics.tracking.TrackScreen;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.j.rules.RulesComponents;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.rx2.SchedulerTransformers;
import io.calvaza.app.session.rules.RuleBasedTourList;
import io.calvaza.app.o.content.feature.Feature;
import io.calvaza.app.ui.presenter.Presenter;
import io.calvaza.app.ui.presenter.Presenter.NotificationLoadFailure;
import io.calvaza.app.ui.presenter.Presenter.NotificationLoadSuccess;
import io.calvaza.app.ui.presenter.Presenter.RecentLoadFailure;
import io.calvaza.app.ui.presenter.Presenter.RecentLoadSuccess;
import io.calvaza.app.view.DetailView;
import io.calvaza.app.views.navigation.NavigationHandlers;
import io.calvaza.app.views.notification.NotificationRecyclerView;

import rx.subscriptions.CompositeSubscription;

@NoOverlay
@OrientationCallbacks.OrientationAware
@TrackScreen(screenName = "notification")
public class NotificationActivity extends BaseHeaderActivity implements DetailView {

    private NotificationRecyclerView recyclerView;

    /**
     * Registration goes through this ReceiverManager instance, and onDestroy must unregister
     * through the same instance.
     */
    private final ReceiverManager receiverManager = RulesComponents.createBroadcastRegistrar();

    private Presenter presenter;

    /**
     * Loads started by notification broadcasts, dropped in onDestroy.
     */
    private final CompositeSubscription pageSubscriptions = new CompositeSubscription();

    /**
     * Reads the presenter field when a broadcast arrives. onCreate assigns that field before it
     * registers this receiver, so it is set here.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Presenter presenter = NotificationActivity.this.presenter;
            // When the extra is absent, the -1 default is returned and falls through the check
            // below.
            long notificationId = intent.getLongExtra(
                    "io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_ID", -1L);
            // Only valid (positive) notification ids are loaded
            if (notificationId > 0L) {
                // Each page load is kept so onDestroy can cancel it. In RxJava 1, a subscription
                // added after the CompositeSubscription is unsubscribed is cancelled at once.
                pageSubscriptions.add(presenter.loader.fetchPage(notificationId).subscribe(
                        new NotificationLoadSuccess(presenter),
                        new NotificationLoadFailure(presenter)));
            }
        }
    };

    @Override
    public final NavigationHandlers createHeaderConfig() {
        return ViewFactory.create(new NotificationViewModel.Builder()
                .setTitle("template.mobile2.notification.screen.header.background.image")
                .setColor("template.mobile2.notification.screen.header.background.color")
                .setStyledTitle("template.mobile2.notification.screen.header.button.left.type",
                        "template.mobile2.notification.screen.header.button.left.image")
                .setSubtitle("template.mobile2.notification.screen.header.title.text.content")
                .setButtonAction("template.mobile2.notification.screen.header.title.text.style")
                .setButtonText("template.mobile2.notification.screen.header.subject.text.content")
                .setButtonActionDetail("template.mobile2.notification.screen.header.subject.text.style")
                .build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        recyclerView = (NotificationRecyclerView)findViewById(R.id.notification_recyclerview);
        recyclerView.setEmptyView(findViewById(R.id.notification_emptyview));

        // The presenter must exist before the fetchRecent call and the receiver registration
        // below, since both read it.
        presenter = new Presenter(
                this, new RuleBasedTourList(
                RulesComponents.createNotificationStore(),
                RepositoryFactory.createTourService(),
                new SchedulerTransformers()));

        Presenter presenter = this.presenter;
        // The recent-items load is stored on the presenter, apart from page loads. onDestroy
        // cancels it through presenter.subscriptions.
        presenter.subscriptions = presenter.loader.fetchRecent().subscribe(
                new RecentLoadSuccess(presenter),
                new RecentLoadFailure(presenter));

        receiverManager.register(
                notificationReceiver,
                new IntentFilter("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops new page loads from being started while the existing ones are
        // cancelled below.
        receiverManager.unregister(notificationReceiver);
        presenter.subscriptions.unsubscribe();
        pageSubscriptions.unsubscribe();
    }

    @Override
    public final void showDetail(Feature feature) {
        // Appends rather than replaces, so results from fetchRecent and from each notification
        // broadcast accumulate in the list.
        recyclerView.addItem(feature);
    }
}
