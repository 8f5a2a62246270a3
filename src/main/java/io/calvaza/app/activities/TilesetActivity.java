/*
 * Shows a grid of tiles whose background, header and items are all chosen by a screen name taken
 * from the launching intent, with home as the default. Style values come from UiConfig's style
 * provider under keys built as template.mobile2.tileset.screen.<name> followed by a property path.
 * Tiles load asynchronously through a cached tour provider that maps them with tile style and item
 * mappers. Selecting a link tile forwards its URI to the rules engine as a link event. For
 * trackable intents, begin and end analytics events are sent on resume and pause.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import io.calvaza.app.R;

import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.rulesengine.engine.event.LinkEvents;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.inject.device.DisplayInfoFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.mapping.tiles.TileItemMapper;
import io.calvaza.app.mapping.tiles.TileStyleMapper;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.session.cache.CachedTourProvider;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.n.links.LinkItem;
import io.calvaza.app.util.IntentHelper;
import io.calvaza.app.views.home.CalvazaGridView;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.navigation.NavigationHandlers;

import java.util.List;

import rx.functions.Action1;

@OrientationCallbacks.OrientationAware
public class TilesetActivity extends BaseHeaderActivity {

    private static final String TAG = TilesetActivity.class.getSimpleName();

    /**
     * Kept as a field so the asynchronous load callback can fill it after onCreate returns.
     */
    private CalvazaGridView gridView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        UrlImageView backgroundView = (UrlImageView) findViewById(R.id.tileset_background);

        // For screen name museum this key is
        // template.mobile2.tileset.screen.museum.list.background.image, and the resolved string is
        // loaded as a file URI.
        String backgroundImagePropertyId = "template.mobile2.tileset.screen." + getScreenName() + ".list.background.image";
        final String imageUrl = UiConfig.styleProvider.getString(backgroundImagePropertyId);
        backgroundView.load(UriUtils.toFileUri(imageUrl));


        String backgroundColorPropertyId = "template.mobile2.tileset.screen." + getScreenName() + ".list.background.color";
        // getColor returns a boxed Integer; a null result leaves the view's existing background
        // color unchanged.
        Integer backgroundColor = UiConfig.styleProvider.getColor(backgroundColorPropertyId);
        if (backgroundColor != null) {
            backgroundView.setBackgroundColor(backgroundColor);
        }

        gridView = (CalvazaGridView) findViewById(R.id.tileset_grid);
        gridView.setOnItemSelectedListener(new ItemSelectedListener());

        CachedTourProvider tourProvider = new CachedTourProvider(new TileStyleMapper(UiConfig.styleProvider, DisplayInfoFactory.create()), new TileItemMapper());

        // toList gathers every tile the provider emits into one list, so the grid is set once with
        // all items; on error the grid is never filled and the failure is only logged at info
        // level.
        tourProvider.load(getScreenName()).toList().subscribe(new Action1() {
            @Override
            public void call(Object result) {
                List items = (List) result;
                gridView.setItems(items);
            }
        }, new Action1() {
            @Override
            public void call(Object result) {
                Throwable error = (Throwable) result;
                Log.i(TAG, "Error retrieving home items", error);
            }
        });
    }

    @Override
    public final NavigationHandlers createHeaderConfig() {
        String screenName = getScreenName();
        NotificationViewModel.Builder builder = new NotificationViewModel.Builder()
                .setColor("template.mobile2.tileset.screen." + screenName + ".header.background.color")
                .setTitle("template.mobile2.tileset.screen." + screenName + ".header.background.image")
                .setStyledTitle(
                        "template.mobile2.tileset.screen." + screenName + ".header.button.left.type",
                        "template.mobile2.tileset.screen." + screenName + ".header.button.left.image");

        String logoImagePropertyId = "template.mobile2.tileset.screen." + screenName + ".header.logo";
        builder.titleText = UiConfig.styleProvider.getString(logoImagePropertyId);

        NotificationViewModel data = builder.setSubtitle("template.mobile2.tileset.screen." + screenName + ".header.title.text.content")
                .setButtonAction("template.mobile2.tileset.screen." + screenName + ".header.title.text.style")
                .setButtonText("template.mobile2.tileset.screen." + screenName + ".header.subject.text.content")
                .setButtonActionDetail("template.mobile2.tileset.screen." + screenName + ".header.subject.text.style")
                .build();

        return ViewFactory.create(data);
    }

    private String getScreenName() {
        // Without this extra the screen name is home, so every key resolves under
        // template.mobile2.tileset.screen.home.
        String name = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME");
        return name != null? name : "home";
    }
    
    private final class ItemSelectedListener implements io.calvaza.app.views.listeners.ItemSelectedListener {
        @Override
        public void onItemSelected(View view, Object item, int position) {
            // Tiles that are not LinkItem instances are ignored; a link tile's URI becomes a link
            // event for the registry's rules engine.
            HomeGridItem gridItem = (HomeGridItem) item;
            if (gridItem instanceof LinkItem) {
                String linkUri = ((LinkItem) gridItem).linkUri;
                RulesRegistry.getRulesEngine().onNotification(LinkEvents.createLinkEvent(linkUri));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only trackable intents are reported; the event records action begin and the fixed screen
        // name home, whatever getScreenName returns.
        if (IntentHelper.isTrackable(getIntent())) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
            builder.action = "begin";
            builder.screen = "home";
            eventSink.send(builder.build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the begin event from onResume and is sent under the same check on the same
        // intent, so a reported begin is followed by an end.
        if (IntentHelper.isTrackable(getIntent())) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
            builder.action = "end";
            builder.screen = "home";
            eventSink.send(builder.build());
        }
    }
}
