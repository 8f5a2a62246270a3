/*
 * Shows a tour's points of interest as a list and reports list views to analytics. The header is
 * built from the intent's TOUR_ID. onCreate creates a SourcePresenter and starts its loads by
 * writing straight into the presenter's subscription fields. Results come back through the
 * SearchView methods showResults, showTitle and showBottomBar. poiItems holds the last results,
 * and "begin" and "end" statistics events for screen "poi:list" are built from it. The navigation
 * button opens PoiMapActivity with the same extras plus the HIDE_EXPLORE_BUTTON flag.
 */
package io.calvaza.app.activities;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.event.PoiEvents;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.converters.ids.PoiIdsConverter;
import io.calvaza.app.factory.RepositoryFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.l.feed.SourcePresenter.PoiListLoadFailure;
import io.calvaza.app.o.l.feed.SourcePresenter.PoiListLoadSuccess;
import io.calvaza.app.o.l.feed.SourcePresenter.PoiListMapper;
import io.calvaza.app.o.l.feed.SourcePresenter.PoiListRefreshFailure;
import io.calvaza.app.o.l.feed.SourcePresenter.PoiListRefreshSuccess;
import io.calvaza.app.o.l.feed.SourcePresenter;
import io.calvaza.app.view.SearchView;
import io.calvaza.app.search.SearchMode;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.navigation.NavigationHandlers;
import io.calvaza.app.views.poi.recyclerview.BasePoiRecyclerView;
import io.calvaza.app.views.textview.TextType;

import java.util.ArrayList;
import java.util.List;

@OrientationCallbacks.OrientationAware
public class PoiListActivity extends BaseHeaderActivity
    implements View.OnClickListener, SearchView, ItemSelectedListener {

    /**
     * Header title view, filled by showTitle with a styled title and subtitle.
     */
    private TextView titleView;

    /**
     * Progress indicator, hidden once the first results reach showResults.
     */
    private View progressView;
    private BasePoiRecyclerView poiRecycler;
    private View navigationButton;

    /**
     * Created in onCreate. onDestroy reads its subscriptions, so it must be set before
     * destruction.
     */
    private SourcePresenter presenter;

    private final RulesEngine rulesEngine = RulesRegistry.getRulesEngine();
    /**
     * Copy of the last results given to showResults. While it is empty, no begin or end statistics
     * event is sent.
     */
    private final List<Address> poiItems = new ArrayList<>();
    /**
     * Turns poiItems into the array of POI ids attached to each statistics event.
     */
    private final Converter<List<Address>, String[]> idsConverter = new PoiIdsConverter();
    /**
     * Resolves the tour id into the SearchMode given to the header builder.
     */
    private final Converter<String, SearchMode> tourLookup = RepositoryFactory.createSearchModeLoader();

    /**
     * A tapped row is forwarded to the rules engine as a list-select event carrying that POI's
     * pid. Any item that is not an Address fails the cast with ClassCastException.
     */
    @Override
    public void onItemSelected(View v, Object item, int position) {
        Address address = (Address) item;

        rulesEngine.onNotification(PoiEvents.createListSelectPoiEvent(address.pid));
    }

    /**
     * Builds this screen's header from its template keys. isTourMapEnabled for the intent's tour
     * id is passed to setButtonImageEnabled, and the tour's SearchMode is passed to
     * setActionFromPayload.
     */
    @Override
    public NavigationHandlers createHeaderConfig() {
        String tourId = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID");

        boolean tourEnabled = RulesRegistry.getScriptEvaluator().isTourMapEnabled(tourId);
        SearchMode searchMode = tourLookup.convert(tourId);

        return ViewFactory.create(new NotificationViewModel.Builder()
            .setTitle("template.mobile2.pois.list.screen.header.background.image")
            .setColor("template.mobile2.pois.list.screen.header.background.color")
            .setStyledTitle("template.mobile2.pois.list.screen.header.button.left.type",
                "template.mobile2.pois.list.screen.header.button.left.image")
            .setButtonAction("template.mobile2.pois.list.screen.header.title.text.style")
            .setButtonActionDetail("template.mobile2.pois.list.screen.header.subject.text.style")
            .setButtonImageEnabled(tourEnabled).setActionFromPayload(searchMode).build());
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The layout must be inflated before any findViewById below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_poi_list);

        titleView = (TextView)findViewById(R.id.header_title);

        progressView = findViewById(R.id.poi_list_progress);
        navigationButton = findViewById(R.id.list_navigation_button);
        // onClick compares the clicked view against this field, so it must be assigned before the
        // listener can fire.
        navigationButton.setOnClickListener(this);

        poiRecycler = (BasePoiRecyclerView)findViewById(R.id.poi_list_recyclerview);
        poiRecycler.setOnItemSelectedListener(this);

        // The presenter gets this activity as its view, the tour service, the hide flag (false
        // when the extra is absent) and the tour id (null when that extra is absent).
        presenter = new SourcePresenter( this, io.calvaza.app.inject.repository.RepositoryFactory.createTourService(),
                                         getIntent().getBooleanExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", false),
                                         getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));

        // Load the tour's POIs, and the tour maps unless the explore button is hidden
        SourcePresenter listPresenter = presenter;
        // The mapper runs before the success callback, which then calls back into this view
        // through showResults or showTitle.
        listPresenter.listSubscription = listPresenter.store.getTour(listPresenter.tourId)
            .flatMap(new PoiListMapper(listPresenter))
            .subscribe(new PoiListLoadSuccess(listPresenter), new PoiListLoadFailure(listPresenter));
        // When the explore button is hidden, tour maps are never requested and loadSubscription
        // is not assigned here.
        if (!listPresenter.exploreButtonHidden) {
            // The maps load reports to PoiListRefreshSuccess or PoiListRefreshFailure, separate
            // from the POI list callbacks.
            listPresenter.loadSubscription = listPresenter.store.listMaps(listPresenter.tourId)
                .subscribe(new PoiListRefreshSuccess(listPresenter), new PoiListRefreshFailure(listPresenter));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends both loads started in onCreate so their callbacks stop reaching this activity after
        // it is destroyed.
        SourcePresenter listPresenter = presenter;
        listPresenter.listSubscription.unsubscribe();
        listPresenter.loadSubscription.unsubscribe();
    }

    /**
     * Hides the progress view, keeps a copy of the results for analytics, hands them to the
     * recycler and then sends a "begin" event. poiItems is cleared before refilling so a second
     * delivery replaces the first rather than adding to it.
     */
    @Override
    public void showResults(List<Address> results) {
        progressView.setVisibility(View.GONE);

        poiItems.clear();
        poiItems.addAll(results);

        poiRecycler.setItems(results);

        trackListView();
    }

    @Override
    public void showTitle(String title, String subtitle) {

        // Title and subtitle share one spannable, each parsed from HTML, trimmed and styled with
        // its own template style and TextType, so the header view shows both in one text.
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        TextStyle titleStyle    =  UiConfig.styleProvider.getTextStyle("template.mobile2.pois.list.screen.header.title.text.style");
        TextStyle subtitleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.list.screen.header.subject.text.style");

        TextStyler.append(spannable, HtmlUtils.fromHtmlTrimmed(title), titleStyle, TextType.TITLE);
        TextStyler.append(spannable, HtmlUtils.fromHtmlTrimmed(subtitle), subtitleStyle, TextType.SUBTITLE);

        titleView.setText(spannable);
    }

    @Override
    public void showBottomBar() {
        // Slides the bottom bar to translationY 0, its laid-out position, over 250 ms.
        ObjectAnimator.ofFloat(findViewById(R.id.list_bottom_bar), "translationY", 0).setDuration(250).start();
    }

    /**
     * Sends a "begin" event for screen "poi:list" with the ids of the current items. It does
     * nothing while the list is empty. On the first start poiItems is still empty, so the first
     * begin comes from showResults. On later restarts it comes from onStart.
     */
    private void trackListView() {
        if (CollectionUtils.isNotEmpty(poiItems)) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "begin";
            builder.screen = "poi:list";
            eventSink.send(builder.poiIds(idsConverter.convert(poiItems)).build());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        trackListView();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Mirrors trackListView with action "end". It is skipped when no results ever arrived, so
        // a begin and its end are sent under the same condition.
        if (CollectionUtils.isNotEmpty(poiItems)) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "end";
            builder.screen = "poi:list";
            eventSink.send(builder.poiIds(idsConverter.convert(poiItems)).build());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the navigation button is handled. Other views reaching this listener are ignored.
        if (v == navigationButton) {
            Intent mapIntent = new Intent(this, PoiMapActivity.class);

            // Copies every extra of this screen's intent, including TOUR_ID, so the map screen
            // loads the same tour.
            mapIntent.putExtras(getIntent());

            // PoiMapActivity hides its bottom bar when this flag is true, so the map opened from
            // here has no button leading back to another list.
            mapIntent.putExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", true);

            // The enter transition slides the map in from the bottom and uses no_op for this
            // activity. sliding_bottom_out travels as an extra for the map screen.
            startActivity(mapIntent.putExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", R.anim.sliding_bottom_out),
                          ActivityOptions.makeCustomAnimation(this, R.anim.sliding_bottom_in, R.anim.no_op).toBundle());
        }
    }
}
