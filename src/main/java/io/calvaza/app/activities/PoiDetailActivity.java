/*
 * Displays one point of interest, identified by the TOUR_ID and POI_ID intent extras. onCreate
 * binds the views and combines scroll listeners that fade and slide the header, the title, the
 * image pager and the detached player and action bars as the page scrolls. It then creates an
 * ItemPresenter and starts the POI and category loads. The ArticleView methods, from showTitled
 * through showMenuButton, fill in the views. Selecting a related POI, paging images and the
 * previous, next and locate buttons all become rules-engine events. onDestroy cancels both
 * presenter subscriptions.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.media.audio.model.TrackData;
import io.calvaza.android.audio.view.AudioPlayerView;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.MediaSelectEvents;
import io.calvaza.android.rulesengine.engine.event.PoiEvents;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.statistics.tracking.TrackScreen;
import io.calvaza.android.statistics.tracking.TrackedScreens;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.android.ui.ViewBinder;
import io.calvaza.android.ui.ViewUtils;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.factory.RepositoryFactory;
import io.calvaza.app.inject.device.DeviceClassFactory;
import io.calvaza.app.inject.device.DisplayInfoFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.j.repo.RulesEngineConditionFactory;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.mapping.StringLookupMapper;
import io.calvaza.app.menu.PoiMenuDialog;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.ui.config.ScreenOrientation;
import io.calvaza.app.ui.menu.MenuState;
import io.calvaza.app.o.l.feed.ItemPresenter;
import io.calvaza.app.o.l.feed.ItemPresenter.ItemLoadSuccess;
import io.calvaza.app.o.l.feed.ItemPresenter.ItemLoadFailure;
import io.calvaza.app.o.l.feed.ItemPresenter.CategoriesLoaded;
import io.calvaza.app.o.l.feed.ItemPresenter.CategoriesLoadFailure;
import io.calvaza.app.view.ArticleView;
import io.calvaza.app.views.action.UiActionView;
import io.calvaza.app.views.listeners.ImageBinder;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listeners.ScrollListeners;
import io.calvaza.app.views.listeners.scroll.OrientationGuard;
import io.calvaza.app.views.listeners.scroll.PlayerScrollListener;
import io.calvaza.app.views.listeners.text.collapse.DescriptionListener;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.navigation.NavigationHandlers;
import io.calvaza.app.views.relations.RelatedPoiRecyclerView;
import io.calvaza.app.views.textview.TextType;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;
import io.calvaza.app.views.textview.collapsible.ShowMoreButton;

import java.util.ArrayList;
import java.util.List;

@OrientationCallbacks.OrientationAware
@TrackScreen(screenName = "poi:detail")
public class PoiDetailActivity extends BaseHeaderActivity implements TrackedScreens, ArticleView {

    /**
     * Converts the POI's ContactInfo into the TrackData that showAudio attaches to both audio
     * players. The "poi:detail" tag matches this screen's tracking name.
     */
    private final Converter<ContactInfo, TrackData> mediaLoader
            = RepositoryFactory.createTrackRequestMapper("poi:detail");

    private final RulesEngine rulesEngine = RulesRegistry.getRulesEngine();

    private ViewGroup headerView;
    private ScrollView scrollView;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private View headerBackground;
    private View headerRightButton;

    private AssetImagePager imagePager;
    private View pagerPlaceholder;
    private View pagerNextButton;
    private View pagerPreviousButton;
    private TextView poiTitle;
    private TextView poiSubject;
    private TextView headerTitle;
    private CollapsibleTextView descriptionView;

    /**
     * Each inline view has a detached twin, and the same data is bound to both. A
     * PlayerScrollListener switches between the two as the page scrolls.
     */
    private AudioPlayerView audioPlayer;
    private AudioPlayerView audioPlayerDetached;
    private UiActionView actionView;
    private UiActionView actionViewDetached;

    private View poiRelatedTitle;
    private RelatedPoiRecyclerView relatedPoiRecycler;

    private View bottomBar;
    private View locateButton;
    private View previousPoiButton;
    private View nextPoiButton;

    /**
     * Starts empty, so an image selection before showMedia runs sends an empty list to the rules
     * engine.
     */
    private List<Media> poiList = new ArrayList<>();
    private Converter<MediaFile, Media> tourPoiId;
    private ItemPresenter presenter;

    private ItemSelectedListener<Relation> relatedPoiListener = new ItemSelectedListener<Relation>() {
        @Override
        public final void onItemSelected(View child, Relation item, int position) {
            // Only the relation's pid is passed on, and the rules engine decides what opening it
            // means.
            rulesEngine.onNotification(PoiEvents.createListSelectPoiEvent(item.pid));
        }
    };

    /**
     * Reads the pager's current item rather than the position argument. poiList stays empty until
     * showMedia converts the media files.
     */
    private ItemSelectedListener<MediaFile> pagerListener = new ItemSelectedListener<MediaFile>() {
        @Override
        public final void onItemSelected(View child, MediaFile item, int position) {
            rulesEngine.onNotification(MediaSelectEvents.createSelectMediaEvent(poiList, imagePager.getCurrentItem()));
        }
    };

    private final class HeaderFadeScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        @Override
        public final void onScrollChanged() {
            // The fade runs over the scroll range between two offsets. The first is where the
            // pager's bottom meets the header's bottom, minus the status bar height. The second is
            // where the POI title's top reaches the same line.
            float alpha = ViewUtils.fraction(scrollView.getScrollY(),
                    imagePager.getHeight() - headerView.getHeight() - DeviceClassFactory.create().getStatusBarHeight(),
                    poiTitle.getTop() - headerView.getHeight() - DeviceClassFactory.create().getStatusBarHeight());
            // createHeaderConfig is rebuilt on every scroll event to read the header colour. The
            // same alpha tints the header background view and the status bar, which uses the
            // darker colour.
            int headerColor = ViewUtils.withAlpha(alpha, createHeaderConfig().host.getBackgroundColor());
            headerView.setBackgroundColor(headerColor);
            headerBackground.setAlpha(alpha);
            int statusBarColor = ViewUtils.withAlpha(alpha, createHeaderConfig().host.getDarkerBackgroundColor());
            DeviceClassFactory.create().setStatusBarColor(PoiDetailActivity.this, statusBarColor);
        }
    }

    private final class HeaderTitleScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        private boolean titleShown;
        boolean titleVisible = false;

        @Override
        public final void onScrollChanged() {

            // On the first event the title is hidden and moved up by its own height. This must
            // wait until layout, because getHeight is 0 before that.
            if (!titleShown) {
                titleShown = true;
                headerTitle.setAlpha(0f);
                headerTitle.setTranslationY(-headerTitle.getHeight());
            }

            // The title shows once the subject line has scrolled under the header. For example,
            // with subject bottom 900, header height 160 and status bar 60, it appears at scrollY
            // 680.
            if (scrollView.getScrollY() >= poiSubject.getBottom() - headerView.getHeight() - DeviceClassFactory.create().getStatusBarHeight()) {
                // The titleVisible flag starts each 250 ms animation only on a crossing, not on
                // every scroll event past the threshold.
                if (!titleVisible) {
                    titleVisible = true;
                    headerTitle.animate()
                            .alpha(1f)
                            .translationY(0)
                            .setDuration(250)
                            .start();
                }
            } else if (titleVisible) {
                titleVisible = false;
                headerTitle.animate()
                        .alpha(0f)
                        .translationY(-headerTitle.getHeight())
                        .setDuration(250)
                        .start();
            }
        }
    }

    private final class ParallaxScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        @Override
        public final void onScrollChanged() {
            float alpha = ViewUtils.fraction(
                    scrollView.getScrollY(),
                    0,
                    imagePager.getHeight() - headerView.getHeight());

            // Half-speed parallax. With a pager height of 600 and alpha 0.5, the pager moves down
            // 150 px and the placeholder and arrows move down 75 px.
            float translationY = imagePager.getHeight() * alpha / 2.0f;

            imagePager.setTranslationY(translationY);
            ViewBinder.setTranslationY(
                    translationY / 2.0f,
                    pagerPlaceholder,
                    pagerPreviousButton,
                    pagerNextButton);

            // The placeholder and arrows fade out as the pager scrolls away. At alpha 0.5 they are
            // half transparent.
            ViewBinder.setAlpha(
                    1f - alpha,
                    pagerPlaceholder,
                    pagerPreviousButton,
                    pagerNextButton);
        }
    }

    private final class PagerIndicatorScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        /**
         * Looked up when the listener is constructed, which happens in onCreate after
         * setContentView, so the view exists.
         */
        private final View indicator
                = PoiDetailActivity.this.findViewById(R.id.header_pager_indicator);

        @Override
        public final void onScrollChanged() {
            // The offsets are passed in reverse order from the parallax listener, so this fraction
            // runs the other way over the same scroll range.
            float alpha = ViewUtils.fraction(scrollView.getScrollY(), imagePager.getHeight() - headerView.getHeight(), 0);
            indicator.setAlpha(alpha);
        }
    }

    @Override
    public final NavigationHandlers createHeaderConfig() {
        NotificationViewModel.Builder build = new NotificationViewModel.Builder()
                .setStyle(MenuState.MenuType.BACK, "template.mobile2.pois.detail.screen.header.button.back.image")
                .setTitle("template.mobile2.pois.detail.screen.header.background.image")
                .setColor("template.mobile2.pois.detail.screen.header.background.color")
                .setButtonAction("template.mobile2.pois.detail.screen.header.title.text.style")
                .setButtonActionDetail("template.mobile2.pois.detail.screen.header.subject.text.style");
        // Dismissable is true only in portrait. onCreate checks it to decide whether the header is
        // passed to the PlayerScrollListeners and whether the detached bars are offset below the
        // header.
        build.dismissable = (DisplayInfoFactory.create().getOrientation() == ScreenOrientation.PORTRAIT);
        build.buttonStyle = MenuState.BadgeType.OVERFLOW_MENU;
        // The overflow-menu button image comes from the style provider instead of a builder key.
        build.buttonImage = UiConfig.styleProvider.getString("template.mobile2.overflow.menu.button.image");
        return ViewFactory.create(build.build());
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.activity_poi_detail);

        // Used by showMedia to turn media files into Media entries for the rules engine.
        tourPoiId = RepositoryFactory.createMediaRequestMapper(
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));

        headerView = (ViewGroup) findViewById(R.id.header);
        headerBackground = findViewById(R.id.header_background);
        headerRightButton = findViewById(R.id.header_right_button);
        // Stays hidden unless showMenuButton runs, which happens only when the tour repository
        // has a menu.
        headerRightButton.setVisibility(View.GONE);

        scrollView = (ScrollView) findViewById(R.id.poi_scroll_view);
        pagerPlaceholder = findViewById(R.id.poi_pager_placeholder);
        pagerPreviousButton = findViewById(R.id.poi_pager_previous);
        pagerNextButton = findViewById(R.id.poi_pager_next);

        imagePager = (AssetImagePager) findViewById(R.id.pager);
        // The pager drives the header indicator and the arrow buttons, which the scroll listeners
        // below also fade and move.
        imagePager.setIndicator(findViewById(R.id.header_pager_indicator));
        imagePager.setNavigationButtons(pagerPreviousButton, pagerNextButton);
        imagePager.setOnItemSelectedListener(pagerListener);

        headerTitle = (TextView) headerView.findViewById(R.id.header_title);
        poiTitle = (TextView) findViewById(R.id.poi_title);
        poiSubject = (TextView) findViewById(R.id.poi_subject);
        descriptionView = (CollapsibleTextView) findViewById(R.id.poi_description);
        descriptionView.bindShowMoreButton((ShowMoreButton) findViewById(R.id.poi_description_expand));
        descriptionView.setListener(new DescriptionListener(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")));

        audioPlayer = (AudioPlayerView) findViewById(R.id.audio_player);
        audioPlayerDetached = (AudioPlayerView) findViewById(R.id.audio_player_detached);
        actionView = (UiActionView) findViewById(R.id.action_view);
        actionViewDetached = (UiActionView) findViewById(R.id.action_view_detached);

        poiRelatedTitle = findViewById(R.id.poi_related_title);
        relatedPoiRecycler = (RelatedPoiRecyclerView) findViewById(R.id.poi_related);
        relatedPoiRecycler.setOnItemSelectedListener(relatedPoiListener);

        // All listeners run from the one combined listener registered on the scroll view. The
        // first four are wrapped in OrientationGuard for PORTRAIT. The two PlayerScrollListeners
        // receive the header only when it is dismissable, otherwise null.
        scrollListener = ScrollListeners.combine(
                OrientationGuard.of(ScreenOrientation.PORTRAIT,
                        new HeaderFadeScrollListener()),
                OrientationGuard.of(ScreenOrientation.PORTRAIT,
                        new PagerIndicatorScrollListener()),
                OrientationGuard.of(ScreenOrientation.PORTRAIT,
                        new HeaderTitleScrollListener()),
                OrientationGuard.of(ScreenOrientation.PORTRAIT,
                        new ParallaxScrollListener()),
                new PlayerScrollListener(
                        scrollView,
                        createHeaderConfig().host.isDismissable() ? headerView : null,
                        audioPlayer,
                        audioPlayerDetached),
                new PlayerScrollListener(
                        scrollView,
                        createHeaderConfig().host.isDismissable() ? headerView : null,
                        actionView,
                        actionViewDetached) {
                    // The action bar's listener is turned off while the audio player is VISIBLE,
                    // which showAudio sets. This keeps the action bar from being driven alongside
                    // the audio bar.
                    @Override
                    protected final boolean isEnabled() {
                        return super.isEnabled() && audioPlayer.getVisibility() != View.VISIBLE;
                    }
                }
        );

        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        // Initially, trigger scroll listener to adjust visibility of views
        scrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                View pagerWrapper = findViewById(R.id.poi_pager_wrapper);
                // First pass: if the pager wrapper has no height yet, it is set to the scroll
                // view's width. Returning false cancels this frame, and the listener stays
                // registered to run again after the new layout.
                if (pagerWrapper != null && pagerWrapper.getHeight() == 0 ) {
                    // Make the pager container square, as high as the scroll view is wide
                    pagerWrapper.getLayoutParams().height = scrollView.getWidth();
                    pagerWrapper.requestLayout();
                    return false;
                }

                // Adjust position of detached player view to header height
                if (createHeaderConfig().host.isDismissable()) {
                    // Pushes the detached bars down to the header's bottom edge so the header does
                    // not cover them.
                    audioPlayerDetached.setTranslationY(headerView.getBottom());
                    actionViewDetached.setTranslationY(headerView.getBottom());
                }

                // Resets to the top and runs every scroll listener once so the header, title and
                // pager start in a consistent state. The listener then removes itself so this runs
                // only once.
                scrollView.scrollTo(0, 0);
                scrollListener.onScrollChanged();
                scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        bottomBar = findViewById(R.id.poi_bottom_bar);
        locateButton = findViewById(R.id.poi_locate);
        previousPoiButton = findViewById(R.id.poi_previous);
        nextPoiButton = findViewById(R.id.poi_next);

        // The previous and next buttons send rules-engine events keyed by this POI's pid rather
        // than navigating directly.
        ImageBinder.bindEvent(previousPoiButton, new EventRecord(EventType.EVENT_POI_PREVIOUS_POI,
                RequestParams.forPid(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"))));
        ImageBinder.bindEvent(nextPoiButton, new EventRecord(EventType.EVENT_POI_NEXT_POI,
                RequestParams.forPid(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"))));
        ImageBinder.bindEvent(locateButton, PoiEvents.createPoiMapEvent(
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID")));

        presenter = new ItemPresenter(this,
                io.calvaza.app.inject.repository.RepositoryFactory.createTourService(),
                io.calvaza.app.inject.repository.RepositoryFactory.createPreferenceService(),
                RulesEngineConditionFactory.create(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID")),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"),
                new StringLookupMapper());

        ItemPresenter itemPresenter = presenter;
        // Starts the POI load and the category load. Both subscriptions are kept on the presenter
        // so onDestroy can cancel them.
        itemPresenter.itemSubscription = itemPresenter.store.loadPoi(itemPresenter.tourId, itemPresenter.poiId)
                .subscribe(new ItemLoadSuccess(itemPresenter), new ItemLoadFailure(itemPresenter));
        itemPresenter.detailSubscription = itemPresenter.contentApi.fetchCategories(itemPresenter.poiId)
                .subscribe(new CategoriesLoaded(itemPresenter), new CategoriesLoadFailure(itemPresenter));
        // The header's menu button is shown only when the condition built from the POI id is on.
        // Otherwise it stays GONE.
        if (itemPresenter.condition.isOn()) {
            itemPresenter.view.showMenuButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ItemPresenter itemPresenter = presenter;
        // Assumes onCreate completed, because both subscriptions are assigned there.
        itemPresenter.itemSubscription.unsubscribe();
        itemPresenter.detailSubscription.unsubscribe();
    }

    @Override
    public final void showTitled(String title, String subtitle) {

        TextStyle titleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.detail.screen.header.title.text.style");
        TextStyle subjectStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.detail.screen.header.subject.text.style");

        // The header title carries both the title and the subtitle, each styled with its own
        // header text style. The body views get the plain HTML.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        TextStyler.apply(sb, HtmlUtils.fromHtml(title), titleStyle, TextType.TITLE);
        TextStyler.apply(sb, HtmlUtils.fromHtml(subtitle), subjectStyle, TextType.SUBTITLE);

        headerTitle.setText(sb);
        poiTitle.setText(HtmlUtils.fromHtml(title));
        poiSubject.setText(HtmlUtils.fromHtml(subtitle));
    }

    @Override
    public final void showDescription(String description) {
        // Fills the collapsible description with trimmed HTML.
        descriptionView.setText(HtmlUtils.fromHtmlTrimmed(description));
    }

    @Override
    public final void showMedia(List<MediaFile> mediaFiles) {
        // INVISIBLE rather than GONE keeps the placeholder's space when there is no media.
        pagerPlaceholder.setVisibility(CollectionUtils.hasItems(mediaFiles) ? View.VISIBLE : View.INVISIBLE);
        imagePager.setMediaUrls(mediaFiles);
        // Rebuilt on each call, so pagerListener always reports the Media list that matches the
        // latest pager contents.
        poiList = CollectionUtils.convertAll(mediaFiles, tourPoiId);
    }

    @Override
    public final void showAudio(ContactInfo contactInfo) {
        // Only the inline player is made visible; the detached player is shown or hidden by its
        // scroll listener. Making it visible also turns off the action bar's scroll listener.
        audioPlayer.setVisibility(View.VISIBLE);

        TrackData trackData = mediaLoader.convert(contactInfo);
        audioPlayer.attachTrackData(trackData);
        audioPlayerDetached.attachTrackData(trackData);
    }

    @Override
    public final void showRelations(List<Relation> relations) {
        relatedPoiRecycler.setItems(relations);
        // The section title and list stay hidden until relations are shown.
        poiRelatedTitle.setVisibility(View.VISIBLE);
        relatedPoiRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setActions(boolean showLocate, boolean showNext, boolean showPrevious) {
        // GONE removes hidden buttons from the bar's layout.
        bottomBar.setVisibility(View.VISIBLE);
        locateButton.setVisibility(showLocate ? View.VISIBLE : View.GONE);
        nextPoiButton.setVisibility(showNext ? View.VISIBLE : View.GONE);
        previousPoiButton.setVisibility(showPrevious ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showAction(String styleId) {
        // Both action views are bound, but only the inline one is made visible here, as in
        // showAudio.
        actionView.setVisibility(View.VISIBLE);
        actionView.bind(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"), styleId);
        actionViewDetached.bind(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"), styleId);
    }

    @Override
    public final void showMenuButton() {
        headerRightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onContentReady() {
        // Opens the POI menu dialog for the current tour and POI through the support fragment
        // manager.
        PoiMenuDialog.showForPoi(
                getSupportFragmentManager(),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
    }

    @Override
    public final String[] getTrackingTags() {
        // The POI id comes first, then the tour id. Either is null if its extra was not supplied.
        return new String[]{
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")
        };
    }
}
