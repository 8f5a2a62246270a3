/*
 * Shows a tour's maps, with the current map's POIs as markers and as cards in a snapping pager.
 * onCreate creates a FeedPresenter and starts the tour load, and results return through the
 * FeedView methods showTitle, showMaps and showMap. A spinner switches maps through
 * MapSelectorListener, which pauses the map, hides the pager and calls showMap. Pager focus,
 * marker taps and the intent's POI_ID all meet in focusPoi, which keeps pager, map focus and map
 * message on the same POI. pois holds the shown map's places and drives "begin" and "end"
 * statistics events for screen "poi:map2d".
 */
package io.calvaza.app.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.map.MapFactory;
import io.calvaza.android.map.MapWrapperListener;
import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.MapReadyCallback;
import io.calvaza.android.map.MapErrorCallback;
import io.calvaza.android.map.listeners.CompositeListener;
import io.calvaza.android.map.listeners.NoOpListener;
import io.calvaza.android.map.model.Marker;
import io.calvaza.android.map.model.MarkerCollection;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.android.ui.ViewBinder;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.converters.ids.MapPoiIdsConverter;
import io.calvaza.app.mapping.converters.MapTileFactory;
import io.calvaza.app.converters.markers.MapPoiMarkerConverter;
import io.calvaza.app.factory.RepositoryFactory;
import io.calvaza.app.j.cache.FileCaches;
import io.calvaza.app.inject.device.DisplayInfoFactory;
import io.calvaza.app.inject.network.FileDownloaderFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.loader.CachedFileLoader;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.ui.config2.ScreenConfig;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.ui.config.ScreenOrientation;
import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.o.content.Place;
import io.calvaza.app.o.l.feed.FeedPresenter;
import io.calvaza.app.o.l.feed.FeedPresenter.PoiMapLoadFailure;
import io.calvaza.app.o.l.feed.FeedPresenter.PoiMapLoadSuccess;
import io.calvaza.app.o.l.feed.FeedPresenter.PoiMapMapper;
import io.calvaza.app.view.FeedView;
import io.calvaza.app.search.SearchMode;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listeners.PoiFocusListener;
import io.calvaza.app.views.map.MapSelectorAdapter;
import io.calvaza.app.views.map.MapSelectorAnimation;
import io.calvaza.app.views.map.MapSelectorSpinner;
import io.calvaza.app.views.map.SpinnerTouchHandler;
import io.calvaza.app.views.navigation.NavigationHandlers;
import io.calvaza.app.views.poi.recyclerview.snapping.BaseSnappingPoiRecyclerView;
import io.calvaza.app.views.textview.TextType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Map screen for a tour. The navigation button leads to PoiListActivity.
 */
@OrientationCallbacks.OrientationAware
public class PoiMapActivity extends BaseHeaderActivity implements View.OnClickListener, FeedView,
                                                          PoiFocusListener, ItemSelectedListener {

    private TextView titleView;

    private MapWrapperView      mapView;
    /**
     * Map chooser. It is hidden until showMaps makes it visible. Its selections go to
     * MapSelectorListener.
     */
    private MapSelectorSpinner  selectorSpinner;

    private BaseSnappingPoiRecyclerView pager;

    /**
     * The pager's translation from the layout, read in onCreate; hidePager returns the pager to
     * it.
     */
    private float pagerX;
    private float pagerY;

    /**
     * Created in onCreate. Inner listeners and the map-ready runnable read its selected, poiId and
     * poiFocused fields.
     */
    private FeedPresenter presenter;

    private final RulesEngine rulesEngine = RulesRegistry.getRulesEngine();
    /**
     * Checked in onCreate: in landscape the bottom bar is hidden.
     */
    private final ScreenConfig orientation = DisplayInfoFactory.create();
    /**
     * Turns each Place into a map Marker styled from the shared style provider.
     */
    private final Converter<Place, Marker> markerConverter = new MapPoiMarkerConverter(UiConfig.styleProvider);
    /**
     * Builds a MapFactory for each MapSource, loading files through a CachedFileLoader over the
     * shared file cache and a downloader.
     */
    private final Converter<MapSource, MapFactory> mapProvider = new MapTileFactory(
        new CachedFileLoader(FileCaches.getFileCache(), FileDownloaderFactory.create()));
    private final Converter<String, SearchMode> tourLookup = RepositoryFactory.createSearchModeLoader();
    private final Converter<List<Place>, String[]> idsConverter = new MapPoiIdsConverter();

    /**
     * Places of the map currently shown. It is replaced in showMap and used for pager items,
     * markers and statistics ids.
     */
    private final List<Place> pois = new ArrayList<>();

    /**
     * Tapping a pager card posts EVENT_MAP_SELECT_POI to the rules engine with that POI's pid.
     */
    @Override
    public void onItemSelected(View v, Object item, int position) {
        Address address = (Address) item;

        RulesEngine engine = rulesEngine;
        String pid = address.pid;
        // The selected pid is taken from address.pid, the same field used to focus markers.
        engine.onNotification(new EventRecord(EventType.EVENT_MAP_SELECT_POI, RequestParams.forPid(pid)));
    }

    /**
     * When the pager settles on a card, focusPoi brings the map focus and message to the same POI.
     */
    @Override
    public void onItemFocused(Object item) {
        Address address = (Address)item;

        FeedPresenter feedPresenter = presenter;
        String pid = address.pid;
        // focusPoi moves the pager, the map focus and the marker selection to this pid.
        feedPresenter.view.focusPoi(pid);
    }

    private final class MapSelectorListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            FeedPresenter feedPresenter = presenter;
            // The map at the picked spinner position. It is compared by identity with the
            // presenter's current selection.
            MapSource map = selectorSpinner.adapter.getItemAt(position);
            // Does nothing while no map is selected yet, or when the same map is picked again.
            // setMapSelected in showMap also fires this listener, and the identity check stops a
            // reload loop.
            if (feedPresenter.selected != null && feedPresenter.selected != map) {
                // The selection is stored before showMap, so by the time setMapSelected re-fires
                // this listener, selected already equals map.
                feedPresenter.selected = map;
                // Pauses the old map and hides the pager before the new map loads. The new map's
                // ready runnable resumes the view.
                feedPresenter.view.showEmpty();
                feedPresenter.view.hidePager();
                feedPresenter.view.showMap(feedPresenter.selected);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Same header setup as the list screen, but from the maps template keys.
     */
    @Override
    public NavigationHandlers createHeaderConfig() {
        String tourId = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID");

        boolean tourEnabled = RulesRegistry.getScriptEvaluator().isTourMapEnabled(tourId);
        SearchMode searchMode = tourLookup.convert(tourId);

        return ViewFactory.create(new NotificationViewModel.Builder()
            .setColor("template.mobile2.maps.header.background.color")
            .setStyledTitle("template.mobile2.maps.header.button.left.type", "template.mobile2.maps.header.button.left.image")
            .setTitle("template.mobile2.maps.header.background.image")
            .setButtonAction("template.mobile2.maps.header.title.text.style")
            .setButtonActionDetail("template.mobile2.maps.header.subject.text.style")
            .setButtonImageEnabled(tourEnabled).setActionFromPayload(searchMode).build());
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_poi_map);

        // The bottom bar holding the list button is hidden in landscape, or when this screen was
        // opened from the list with HIDE_EXPLORE_BUTTON.
        if (orientation.getOrientation() == ScreenOrientation.LANDSCAPE
            || getIntent().getBooleanExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", false)) {
            findViewById(R.id.map_bottom_bar).setVisibility(View.GONE);
        }

        titleView = (TextView) findViewById(R.id.header_title);

        mapView = (MapWrapperView) findViewById(R.id.poi_map_view);

        selectorSpinner = (MapSelectorSpinner) findViewById(R.id.poi_map_selector);
        // MapSelectorAnimation gets the controls callbacks, such as onControlsHidden in
        // onMapLongPressed.
        mapView.setControlsListener(MapSelectorAnimation.create(selectorSpinner));
        selectorSpinner.setOnItemSelectedListener(new MapSelectorListener());

        pager = (BaseSnappingPoiRecyclerView) findViewById(R.id.poi_map_pager);
        // The pager reports two events: settling on a card goes to onItemFocused, and tapping one
        // goes to onItemSelected.
        pager.setOnItemFocusedListener(this);
        pager.setOnItemSelectedListener(this);

        // Read right after inflation, before showPager can move the pager to 0, so these hold the
        // layout's hidden offset.
        pagerX = pager.getTranslationX();
        pagerY = pager.getTranslationY();

        // onClick does not check which view was clicked. This is the only view registered with it
        // here.
        findViewById(R.id.map_navigation_button).setOnClickListener(this);

        // POI_ID may be absent. The first-focus step in showMap then does nothing.
        presenter = new FeedPresenter( this, io.calvaza.app.inject.repository.RepositoryFactory.createTourService(),
            getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"),
            getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));

        // Load the tour's maps
        FeedPresenter feedPresenter = presenter;
        // The success callback fills the spinner through showMaps and shows the first map through
        // showMap.
        feedPresenter.subscription = feedPresenter.store.getTour(feedPresenter.tourId)
            .flatMap(new PoiMapMapper(feedPresenter))
            .subscribe(new PoiMapLoadSuccess(feedPresenter), new PoiMapLoadFailure(feedPresenter));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the tour load started in onCreate.
        presenter.subscription.unsubscribe();
    }

    @Override
    public void showTitle(String title, String subtitle) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        TextStyle titleStyle    = UiConfig.styleProvider.getTextStyle("template.mobile2.maps.header.title.text.style");
        TextStyle subtitleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.maps.header.subject.text.style");

        TextStyler.append(spannable, HtmlUtils.fromHtmlTrimmed(title), titleStyle, TextType.TITLE);
        TextStyler.append(spannable, HtmlUtils.fromHtmlTrimmed(subtitle), subtitleStyle, TextType.SUBTITLE);

        titleView.setText(spannable);
    }

    @Override
    public void showMaps(List<MapSource> mapSources) {
        // Makes the spinner visible, then replaces its adapter's items in place and notifies the
        // adapter so the spinner redraws. An empty list leaves a visible spinner with no entries.
        selectorSpinner.setVisibility(View.VISIBLE);

        MapSelectorAdapter adapter = selectorSpinner.adapter;

        adapter.items.clear();
        adapter.items.addAll(mapSources);
        adapter.notifyDataSetChanged();
    }

    /**
     * Switches the screen to one map. It sets the spinner, replaces pois, fills the pager, builds
     * the markers and MapFactory, cancels any earlier map load, shows the loading view and
     * subscribes to the new map, then sends a "begin" event. rootListener finishes the setup once
     * MapReadyCallback takes over.
     */
    @Override
    public void showMap(MapSource map) {
        // Selecting in the spinner fires MapSelectorListener again. The identity guard there stops
        // it from calling showMap a second time.
        selectorSpinner.setMapSelected(map);

        pois.clear();
        pois.addAll(map.places);

        // The pager holds each place's Address, which is why onItemSelected and onItemFocused cast
        // their items to Address.
        pager.setItems(CollectionUtils.map(pois, new Converter<Place, Address>() {
            @Override
            public Address convert(Place place) {
                return place.address;
            }
        }));

        MarkerCollection.CollectionBuilder markersBuilder = new MarkerCollection.CollectionBuilder();
        markersBuilder.markers = CollectionUtils.map(pois, markerConverter);
        markersBuilder.markerIds = map.kmlUrls;
        MarkerCollection markers = new MarkerCollection(markersBuilder);
        MapFactory mapFactory = mapProvider.convert(map);

        Runnable rootListener = new Runnable() {
            @Override
            public void run() {
                // Resumes the map view that showEmpty paused before a map switch.
                mapView.mapView.resume();

                // The spinner touch handler gets the initial control display duration from
                // resources. It is placed before MapEventListener in the chain given to
                // CompositeListener.
                MapWrapperListener markerListener =
                    new SpinnerTouchHandler(getResources().getInteger(R.integer.initial_map_control_display_duration),
                        selectorSpinner);
                MapWrapperListener resetter = new MapEventListener();
                MapWrapperListener[] chain = new MapWrapperListener[] {markerListener, resetter};

                mapView.setListener(new CompositeListener(Arrays.asList(chain)));

                // Focus the POI passed in the intent once, when the map is first shown
                FeedPresenter feedPresenter = presenter;
                // The intent POI is focused only once per activity. For example, opened with
                // POI_ID "p1", the first ready map focuses p1, shows the pager and sets
                // poiFocused. A later map switch runs this runnable again but skips the block.
                if (!feedPresenter.poiFocused && feedPresenter.poiId != null) {
                    feedPresenter.view.focusPoi(feedPresenter.poiId);
                    feedPresenter.view.showPager();
                    feedPresenter.poiFocused = true;
                }
            }
        };

        MapWrapperView wrapper = mapView;
        // Cancels the previous map's load so its callbacks cannot bind an older map into the
        // wrapper, then clears the old map views.
        wrapper.mapSource.unsubscribe();
        wrapper.mapWrapper.removeAllViews();
        // Loading stays visible and the error view hidden until MapReadyCallback or
        // MapErrorCallback handles the outcome.
        ViewBinder.setVisibility(wrapper.loadingView, View.VISIBLE);
        ViewBinder.setVisibility(wrapper.errorView, View.GONE);
        wrapper.mapSource = mapFactory.create(wrapper.getContext())
            .subscribe(new MapReadyCallback(wrapper, markers, rootListener), new MapErrorCallback(wrapper));

        // Sends "begin" with the new map's places, already copied into pois above.
        trackMapView();
    }

    /**
     * Moves the pager to the card with this id, focuses the map on it and shows the map message
     * for it.
     */
    @Override
    public void focusPoi(String poiId) {
        pager.setCurrentItem(poiId);
        mapView.setFocusOn(poiId);
        mapView.mapView.showMessage(poiId);
    }

    @Override
    public void showPager() {
        // Translation 0 slides the pager into view. hidePager returns it to pagerX and pagerY.
        AnimatorSet set = new AnimatorSet().setDuration(250);
        set.playTogether(
            ObjectAnimator.ofFloat(pager, "translationX", 0),
            ObjectAnimator.ofFloat(pager, "translationY", 0));
        set.start();
    }

    /**
     * Returns the pager to the translation read in onCreate over 250 ms, the reverse of showPager.
     */
    @Override
    public void hidePager() {
        AnimatorSet set = new AnimatorSet().setDuration(250);
        set.playTogether(
            ObjectAnimator.ofFloat(pager, "translationX", pagerX),
            ObjectAnimator.ofFloat(pager, "translationY", pagerY));
        set.start();
    }

    @Override
    public void showEmpty() {
        // Only pauses the map view. Pager and markers stay until hidePager or the next showMap.
        mapView.mapView.pause();
    }

    /**
     * Map callbacks: a marker event selects that POI, and a long press clears that selection or
     * toggles the controls.
     */
    private final class MapEventListener extends NoOpListener {
        /**
         * The marker's key is used as the POI id, so focusPoi moves the pager to the matching card
         * before the pager is shown.
         */
        @Override
        public void onMarkerSelected(MapWrapperView mapWrapper, Marker marker) {
            FeedPresenter feedPresenter = presenter;
            String pid = marker.key;
            feedPresenter.view.focusPoi(pid);
            feedPresenter.view.showPager();
        }

        @Override
        public void onMapLongPressed(MapWrapperView mapWrapper) {
            // When the map view reports ready, a long press pauses the map and hides the pager.
            // Otherwise it toggles the zoom and locate controls.
            if (mapView.mapView.isReady()) {
                FeedPresenter feedPresenter = presenter;
                feedPresenter.view.showEmpty();
                feedPresenter.view.hidePager();
            } else {
                MapWrapperView wrapper = mapView;
                if (!wrapper.controlsHidden) {
                    wrapper.hideControls();
                } else {
                    // The flag is cleared before the show animations start, so the next long press
                    // takes the hide branch.
                    wrapper.controlsHidden = false;
                    AnimatorSet set = new AnimatorSet();
                    // The three show animations run together, and listeners are told after
                    // they start.
                    set.playTogether(wrapper.zoomInShowAnimator, wrapper.zoomOutShowAnimator,
                        wrapper.locateMeShowAnimator);
                    set.start();
                    // controlsListener is the MapSelectorAnimation set in onCreate, so the spinner
                    // reacts when controls reappear.
                    wrapper.controlsListener.onControlsShown();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        trackMapView();
    }

    /**
     * Sends "end" with the ids of the places currently shown. It is skipped when no map has
     * supplied places.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (CollectionUtils.isNotEmpty(pois)) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "end";
            builder.screen = "poi:map2d";
            eventSink.send(builder.poiIds(idsConverter.convert(pois)).build());
        }
    }

    /**
     * Sends "begin" for screen "poi:map2d" unless pois is empty. It runs from onStart and from
     * each showMap.
     */
    private void trackMapView() {
        if (CollectionUtils.isNotEmpty(pois)) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "begin";
            builder.screen = "poi:map2d";
            eventSink.send(builder.poiIds(idsConverter.convert(pois)).build());
        }
    }

    @Override
    public void onClick(View v) {
        Intent listIntent = new Intent(this, PoiListActivity.class);

        // Copies all extras, including TOUR_ID and POI_ID, so the list opens for the same tour.
        listIntent.putExtras(getIntent());

        // The list screen then skips tour maps and offers no way back to a new map.
        listIntent.putExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", true);

        // Slides the list in from the bottom and uses no_op for this activity. sliding_bottom_out
        // travels as an extra for the list screen.
        startActivity(listIntent.putExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", R.anim.sliding_bottom_out),
            ActivityOptions.makeCustomAnimation(this, R.anim.sliding_bottom_in, R.anim.no_op).toBundle());
    }
}
