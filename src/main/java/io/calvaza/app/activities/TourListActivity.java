/*
 * Shows tours as a grid, fetched once in onCreate through an ItemListPresenter, and reports
 * selections and list views. The fetch result lands in showResults, which keeps the organizations
 * in tours and gives mapped grid items to the grid. onItemSelected looks up the tapped tour in
 * that same list by position and notifies the rules engine. Analytics gets a begin event on resume
 * and on new results and an end event on pause. Each event carries the ids of the shown tours and
 * is skipped while the list is empty. The subscription is stored on the presenter and cancelled in
 * onDestroy.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.view.View;

import io.calvaza.app.R;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.mapping.ids.TourIdArrayConverter;
import io.calvaza.app.mapping.grid.TourItemConverter;
import io.calvaza.app.download.ItemListPresenter.IgnoreErrorAction;
import io.calvaza.app.download.ItemListPresenter;
import io.calvaza.app.download.ItemListPresenter.ShowResultsAction;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.o.content.Organization;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.model.book.Summary;
import io.calvaza.app.view.ResultView;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.home.CalvazaGridView;
import io.calvaza.app.views.navigation.NavigationHandlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity used to show a list of tours
 */
@OrientationCallbacks.OrientationAware
public class TourListActivity extends BaseHeaderActivity implements ResultView, ItemSelectedListener {
    private final RulesEngine rulesEngine = RulesRegistry.getRulesEngine();

    private CalvazaGridView gridView;
    /**
     * Holds the latest results; onItemSelected uses the grid position as an index into it, so it
     * must change only together with the grid items in showResults.
     */
    private final List<Organization> tours = new ArrayList<>();
    private Converter<Organization, HomeGridItem> itemMapper = new TourItemConverter();
    private Converter<List<Organization>, String[]> idsMapper = new TourIdArrayConverter();

    private ItemListPresenter presenter;

    @Override
    public final void onItemSelected(final View view, final Object item, final int position) {
        rulesEngine.onNotification(new EventRecord(
                EventType.EVENT_TOURSET_SELECT_TOUR,
                /* pid */ RequestParams.forPid(tours.get(position).pid)));
    }

    @Override
    public final NavigationHandlers createHeaderConfig() {
        // Template keys for the header, which ViewFactory turns into the NavigationHandlers that
        // BaseHeaderActivity reads in setContentView.
        return ViewFactory.create(
                new NotificationViewModel.Builder()
                        .setTitle("template.mobile2.tours.list.screen.header.background.image")
                        .setColor("template.mobile2.tours.list.screen.header.background.color")
                        .setStyledTitle("template.mobile2.tours.list.screen.header.button.left.type", "template.mobile2.tours.list.screen.header.button.left.image")
                        .setSubtitle("template.mobile2.tours.list.screen.header.title.text.content")
                        .setButtonAction("template.mobile2.tours.list.screen.header.title.text.style")
                        .setButtonText("template.mobile2.tours.list.screen.header.subject.text.content")
                        .setButtonActionDetail("template.mobile2.tours.list.screen.header.subject.text.style")
                        .build());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through BaseHeaderActivity.setContentView, so the header wraps this layout before
        // the grid is looked up.
        setContentView(R.layout.activity_tour_list);
        gridView = (CalvazaGridView) findViewById(R.id.tour_list_grid);
        gridView.setOnItemSelectedListener(this);

        presenter = new ItemListPresenter(this, RepositoryFactory.createTourService(),
                this.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_TAG"));
        ContentService service = presenter.api;
        Summary.Builder queryBuilder = new Summary.Builder();
        String tag = presenter.query;
        // Without a tag extra the query carries no tag filter; with one, exactly that single tag
        // is sent.
        if (tag != null) {
            queryBuilder.tags = Collections.singletonList(tag);
        }
        // Results go to ShowResultsAction and errors to IgnoreErrorAction; keeping the
        // subscription on the presenter lets onDestroy cancel it.
        presenter.subscription = service.fetchOrganizations(queryBuilder.build())
                .subscribe(new ShowResultsAction(presenter), new IgnoreErrorAction(presenter));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a result that arrives after destroy from being delivered to this
        // activity.
        presenter.subscription.unsubscribe();
    }

    @Override
    public final void showResults(final List<Organization> organizations) {
        // Replacing rather than appending keeps repeated results from duplicating tours. The begin
        // event follows because onResume may have run while the list was still empty and sent
        // nothing.
        tours.clear();
        tours.addAll(organizations);
        gridView.setItems(CollectionUtils.map(organizations, itemMapper));
        sendListBeginEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendListBeginEvent();
    }

    private void sendListBeginEvent() {
        // Skipped while empty, for example on the first onResume before results arrive;
        // showResults then sends the begin event instead.
        if (CollectionUtils.isNotEmpty(tours)) {
            StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
            builder.action = "begin";
            builder.name = "tour:list";
            Analytics.eventSink.send(builder
                    .setTags(idsMapper.convert(tours))
                    .build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same empty check as the begin event, so an end event is only sent when there were tours
        // to report.
        if (CollectionUtils.isNotEmpty(tours)) {
            StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
            builder.action = "end";
            builder.name = "tour:list";
            Analytics.eventSink.send(builder
                    .setTags(new String[0])
                    .setTags(idsMapper.convert(tours))
                    .build());
        }
    }
}
