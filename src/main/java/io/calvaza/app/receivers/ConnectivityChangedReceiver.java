/*
 * On a connectivity broadcast that has an action, checks a network condition and, if it holds,
 * closes the navigator and then opens it once for each tour id from the repository. The default
 * constructor wires an OverridableNetworkCondition around a NetworkConnectionCondition, the shared
 * TourDataManager repository and SchedulerTransformers.
 */
package io.calvaza.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.conditions.NetworkConnectionCondition;
import io.calvaza.app.conditions.OverridableNetworkCondition;
import io.calvaza.app.nav.Navigator;
import io.calvaza.app.rx.NoOpAction;
import io.calvaza.app.rx.Transformers;
import io.calvaza.app.ui.state.Dismissible;
import io.calvaza.app.factory.PreferenceStoreFactory;
import io.calvaza.app.inject.profile.NavigatorFactory;
import io.calvaza.app.rx2.SchedulerTransformers;

import java.util.List;

public class ConnectivityChangedReceiver extends BroadcastReceiver {
	private final Navigator syncManager;
	private final Dismissible connectivityMonitor;
	private final TourRepository tourDataService;
	private Transformers schedulers;

	public ConnectivityChangedReceiver() {
		this(NavigatorFactory.create(), new OverridableNetworkCondition(PreferenceStoreFactory.createStore(), new
				NetworkConnectionCondition(AppContext.getContext())), TourDataManager.repository, new SchedulerTransformers());
	}

	public ConnectivityChangedReceiver(final Navigator syncManager, final Dismissible connectivityMonitor, final TourRepository tourDataService, final Transformers schedulers) {
		this.syncManager = syncManager;
		this.connectivityMonitor = connectivityMonitor;
		this.tourDataService = tourDataService;
		this.schedulers = schedulers;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction() != null) {
			// When isDismissed() is false the broadcast is dropped: the navigator is not closed
			// and no ids are listed.
			if (connectivityMonitor.isDismissed()) {
				// close() runs before the listing is subscribed, so every open(id) below happens
				// after it.
				syncManager.close();
				// The listing runs on the given schedulers; its errors go to a no-op
				// handler and are ignored.
				tourDataService.listTourIds("%").compose(schedulers.<String>applyListSchedulers()).subscribe(new rx.functions.Action1() {
					@Override
					public final void call(final Object ids) {
						// The ids arrive as one list: an empty list opens nothing, and a repeated
						// id is opened once per occurrence.
						for (final String id : (List<String>) ids) {
							syncManager.open(id);
						}
					}
				}, new NoOpAction());
			}
		}
	}
}
