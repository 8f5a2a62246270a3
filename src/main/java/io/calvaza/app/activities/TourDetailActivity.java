/*
 * Runs a tour's detail screen. The activity builds its views, wires scroll-driven header effects
 * and hands all loading to a DownloadPresenter, which calls back through the DownloadView methods
 * such as showTitle, showTotal, showProgress, showStart, showPurchase and setSaved. Those
 * callbacks fill the text, the image pager, the audio player and the action view. They also swap
 * the bottom bar between the preparing, download, downloading, start and purchase sections, using
 * one shared AnimatorSet. Taps on download, purchase and start go through inner listeners that
 * work on the presenter's fields directly, send analytics events and, for start, notify the rules
 * engine. The tour id is read again from the launching intent each time it is needed, and
 * onDestroy unsubscribes four presenter subscriptions.
 */
package io.calvaza.app.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import rx.Subscription;

import rx.functions.Action1;

import io.calvaza.app.R;

import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.manager.tourdata.mapping.cursor.RowExistsMapper;
import io.calvaza.android.manager.tourdata.g.DatabaseCheck;
import io.calvaza.android.media.audio.model.TrackData;
import io.calvaza.android.audio.view.AudioPlayerView;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.MediaSelectEvents;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.statistics.tracking.TrackScreen;
import io.calvaza.android.statistics.tracking.TrackedScreens;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.android.ui.ViewBinder;
import io.calvaza.android.ui.ViewUtils;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks.OrientationAware;
import io.calvaza.app.conditions.CanSaveTourCondition;
import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.ui.config.ScreenOrientation;
import io.calvaza.app.o.content.setting.Preference;
import io.calvaza.app.ui.menu.MenuState;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.download.DownloadPresenter;
import io.calvaza.app.download.DownloadPresenter.ShowAlbumAction;
import io.calvaza.app.download.DownloadPresenter.IgnoreErrorAction;
import io.calvaza.app.download.DownloadPresenter.DownloadProgressObserver;
import io.calvaza.app.view.DownloadView;
import io.calvaza.app.format.converter.SizeConverter;
import io.calvaza.app.format.text.SizeFormatter;
import io.calvaza.app.factory.PreferenceStoreFactory;
import io.calvaza.app.factory.RepositoryFactory;
import io.calvaza.app.inject.device.DeviceClassFactory;
import io.calvaza.app.inject.device.DisplayInfoFactory;
import io.calvaza.app.inject.profile.NavigatorFactory;
import io.calvaza.app.inject.repository.SavedTourStoreFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.session.tour.TourDetailLoader;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.tourdata.FallbackTourRepository;
import io.calvaza.app.tourdata.PermissionCheck;
import io.calvaza.app.tourdata.TourDataRepository;
import io.calvaza.app.util.ClickListeners;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.views.ProgressIndicatorView;
import io.calvaza.app.views.action.UiActionView;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listeners.ScrollListeners;
import io.calvaza.app.views.listeners.scroll.OrientationGuard;
import io.calvaza.app.views.listeners.scroll.PlayerScrollListener;
import io.calvaza.app.views.listeners.text.collapse.DescriptionListener;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.navigation.NavigationHandlers;
import io.calvaza.app.views.textview.TextType;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;
import io.calvaza.app.views.textview.collapsible.ShowMoreButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The screen name "tour:details" is the same string used below for the track mapper and as the
 * screen of every analytics event this class sends.
 */
@TrackScreen(screenName = "tour:details")
@OrientationAware
public class TourDetailActivity extends BaseHeaderActivity implements TrackedScreens, DownloadView {

    /**
     * Distance, in pixels, that animateSection slides each non-target bottom-bar section down to
     * hide it. It is static, so the resource is read once when the class is first loaded.
     */
    private static final float tourBarHeight = AppContext.getResources().getDimension(R.dimen.tour_bar_height);

    private ScrollView scrollView;
    private ViewGroup headerContainer;
    private View headerBackground;
    private TextView headerTitle;
    private AssetImagePager pager;
    private TextView titleView;
    private TextView subjectView;
    private CollapsibleTextView descriptionView;
    private TextView saveHintView;
    private SwitchCompat saveSwitch;
    /**
     * Each player and action view has a detached twin, and each pair is handed to its own
     * PlayerScrollListener. showAudio and showAction bind both copies of a pair with the same
     * data.
     */
    private AudioPlayerView audioPlayer, audioPlayerDetached;
    private UiActionView actionView, actionViewDetached;
    /**
     * Combined scroll listener built in onCreate; the pre-draw hook also calls it once directly so
     * the header effects match scroll position 0 before the first frame.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private DownloadPresenter presenter;
    private View pagerPrevious;
    private View pagerNext;
    private View pagerPlaceholder;
    private View preparingWrapper;
    private View startingWrapper;
    private View purchaseWrapper;
    private TextView purchaseLabel;
    private View downloadWrapper;
    private TextView downloadLabel;
    private View downloadingWrapper;
    private ProgressIndicatorView downloadProgress;
    private View startWrapper;
    private View startLabel;
    private View startIcon;
    /**
     * Purchase preference stored by showPurchase; its value fills the purchase label text.
     */
    private Preference purchaseInfo;

    /**
     * Source of the observable whose emitted PendingIntent PurchaseClickListener launches.
     */
    private final PermissionCheck tourRepository = PermissionCheck.EMPTY;
    /**
     * Maps the presenter's ContactInfo to the TrackData bound to both audio players; the tag
     * matches the screen name.
     */
    private final Converter<ContactInfo, TrackData> audioCache = RepositoryFactory.createTrackRequestMapper("tour:details");
    /**
     * Turns each pager MediaFile into a rules-engine Media entry in showItems, so a selected page
     * can be reported by its index.
     */
    private final Converter<MediaFile, Media> ruleCache = RepositoryFactory.createMediaRequestMapper(null, null);
    /**
     * Formats the byte total that showTotal writes into the download label.
     */
    private final Converter<Long, String> sizeFormatter = new SizeConverter(UiConfig.styleProvider, new SizeFormatter());
    private final RulesEngine rulesEngine = RulesRegistry.getRulesEngine();
    /**
     * Bound to the looper of the thread that constructs the activity; it runs showStartingRunnable
     * one second after a start tap, and onPause removes any pending post.
     */
    private final Handler handler = new Handler();
    /**
     * Created once per activity; each listener is shared by a section's label and its icon.
     */
    private final View.OnClickListener
            downloadClickListener = new DownloadClickListener(),
            purchaseClickListener = new PurchaseClickListener(),
            startClickListener = new StartTourClickListener();

    /**
     * Holds the running bottom-bar transition; animateSection cancels it before replacing it, so
     * two section swaps from animateSection never overlap.
     */
    private AnimatorSet transition;
    /**
     * Rebuilt by showItems in the same order as the pager items, so a pager index picks the
     * matching Media.
     */
    private List<Media> rulesList = new ArrayList<>();
    /**
     * Starts as an empty subscription so the first purchase tap can unsubscribe without a null
     * check.
     */
    private Subscription subscription = new EmptySubscription();

    /**
     * A transition exists from construction, so the first animateSection call has something to
     * cancel.
     */
    public TourDetailActivity() {
        transition = new AnimatorSet();
    }

    /**
     * Builds the header configuration from style keys. It is called again from onCreate, the
     * pre-draw hook and HeaderColorListener, and each call builds a fresh view model and reads the
     * orientation again.
     */
    @Override
    public final NavigationHandlers createHeaderConfig() {
        NotificationViewModel.Builder builder = new NotificationViewModel.Builder()
                .setTitle("template.mobile2.tours.detail.screen.header.background.image")
                .setColor("template.mobile2.tours.detail.screen.header.background.color")
                .setStyle(MenuState.MenuType.BACK, "template.mobile2.tours.detail.screen.header.button.back.image")
                .setButtonAction("template.mobile2.tours.detail.screen.header.title.text.style")
                .setButtonActionDetail("template.mobile2.tours.detail.screen.header.subject.text.style");
        // The header is dismissable only when the display is in portrait at the moment of the
        // call.
        builder.dismissable = DisplayInfoFactory.create().getOrientation() == ScreenOrientation.PORTRAIT;
        return ViewFactory.create(builder.build());
    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_tour_detail);

        headerContainer = (ViewGroup) findViewById(R.id.header);
        headerBackground = findViewById(R.id.header_background);
        scrollView = (ScrollView) findViewById(R.id.tour_scroll_view);

        pagerPlaceholder = findViewById(R.id.tour_pager_placeholder);
        pagerPrevious = findViewById(R.id.tour_pager_previous);
        pagerNext = findViewById(R.id.tour_pager_next);
        pager = (AssetImagePager) findViewById(R.id.pager);
        pager.setIndicator(findViewById(R.id.header_pager_indicator));
        pager.setNavigationButtons(pagerPrevious, pagerNext);
        // pageSelectedListener is declared near the end of the class, but as a field initializer
        // it is already assigned when onCreate runs.
        pager.setOnItemSelectedListener(pageSelectedListener);

        saveHintView = (TextView) findViewById(R.id.save_tour_hint);
        saveSwitch = (SwitchCompat) findViewById(R.id.tour_save_switch);
        saveSwitch.setOnCheckedChangeListener(new SaveSwitchListener());

        // The save switch and its hint start shrunk to nothing. They only appear when
        // setSaved plays its pop-in, and onCreate calls that only when the save condition
        // holds.
        for (final View view : new View[]{ saveSwitch, saveHintView }) {
            view.setScaleX(0f);
            view.setScaleY(0f);
        }

        headerTitle = (TextView) headerContainer.findViewById(R.id.header_title);
        titleView = (TextView) findViewById(R.id.tour_title);
        subjectView = (TextView) findViewById(R.id.tour_subject);
        descriptionView = (CollapsibleTextView) findViewById(R.id.tour_description);
        // The collapsible description toggles through this separate show-more button from the
        // layout.
        descriptionView.bindShowMoreButton((ShowMoreButton) findViewById(R.id.tour_description_expand));

        // The listener receives the tour id from the intent extra; if the extra is missing,
        // getStringExtra yields null.
        descriptionView.setListener(new DescriptionListener(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")));

        audioPlayer = (AudioPlayerView) findViewById(R.id.audio_player);
        audioPlayerDetached = (AudioPlayerView) findViewById(R.id.audio_player_detached);

        actionView = (UiActionView) findViewById(R.id.action_view);
        actionViewDetached = (UiActionView) findViewById(R.id.action_view_detached);

        preparingWrapper = findViewById(R.id.tour_preparing_wrapper);

        startingWrapper = findViewById(R.id.tour_starting_wrapper);

        purchaseWrapper = findViewById(R.id.tour_purchase_wrapper);
        purchaseLabel = (TextView) findViewById(R.id.tour_purchase_label);

        downloadWrapper = findViewById(R.id.tour_download_wrapper);
        downloadLabel = (TextView) findViewById(R.id.tour_download_label);

        downloadProgress = (ProgressIndicatorView) findViewById(R.id.tour_downloading_progress);
        downloadingWrapper = findViewById(R.id.tour_downloading_wrapper);

        startWrapper = findViewById(R.id.tour_start_wrapper);
        startLabel = findViewById(R.id.tour_start_label);
        startIcon = findViewById(R.id.tour_start_icon);

        ClickListeners.setClickListeners(downloadClickListener, downloadLabel, findViewById(R.id.tour_download_icon));
        ClickListeners.setClickListeners(purchaseClickListener, purchaseLabel, findViewById(R.id.tour_purchase_icon));
        ClickListeners.setClickListeners(startClickListener, startLabel, startIcon);

        // The four header effects run only in portrait, through OrientationGuard. Both
        // PlayerScrollListeners run in every orientation and receive the header container only
        // when the header host is enabled, otherwise null.
        scrollListener = ScrollListeners.combine(
                OrientationGuard.of(ScreenOrientation.PORTRAIT, new HeaderColorListener()),
                OrientationGuard.of(ScreenOrientation.PORTRAIT, new PagerIndicatorListener()),
                OrientationGuard.of(ScreenOrientation.PORTRAIT, new TitleVisibilityListener()),
                OrientationGuard.of(ScreenOrientation.PORTRAIT, new ParallaxListener()),
                new PlayerScrollListener(scrollView, createHeaderConfig().host.isEnabled() ? headerContainer : null, audioPlayer, audioPlayerDetached),
                new PlayerScrollListener(scrollView, createHeaderConfig().host.isEnabled() ? headerContainer : null, actionView, actionViewDetached) {
                    // Once showAudio has made the audio player visible, this action-view listener
                    // stops reacting to scrolls, so the two detached views do not both follow the
                    // scroll.
                    @Override protected final boolean isEnabled() {
                        return super.isEnabled() && audioPlayer.getVisibility() != View.VISIBLE;
                    }
                });

        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        // Runs before each draw until it removes itself. On the first pass the pager wrapper has
        // zero height, so its height is set to the scroll view's width and false is returned to
        // cancel that frame. For example, a 1080 px wide scroll view gives a 1080 px tall, square
        // pager area. The next pass, after layout, completes the setup.
        scrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public final boolean onPreDraw() {
                final View pagerWrapper = findViewById(R.id.tour_pager_wrapper);
                if (pagerWrapper != null && pagerWrapper.getHeight() == 0) {
                    pagerWrapper.getLayoutParams().height = scrollView.getWidth();
                    pagerWrapper.requestLayout();
                } else {
                    if (createHeaderConfig().host.isEnabled()) {
                        // The detached copies are pushed down to the header's bottom edge; with
                        // the header ending at 210 px, both start 210 px below the top.
                        audioPlayerDetached.setTranslationY(headerContainer.getBottom());
                        actionViewDetached.setTranslationY(headerContainer.getBottom());
                    }

                    // Resets the scroll to the top and runs the combined listener once, so header
                    // alpha, colors, title and parallax match that position before anything is
                    // drawn.
                    scrollView.scrollTo(0, 0);
                    scrollListener.onScrollChanged();

                    // Removing itself here means this setup branch completes at most once per
                    // registration.
                    scrollView.getViewTreeObserver().removeOnPreDrawListener(this);

                    return true;
                }
                return false;
            }
        });

        final String tourId = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID");
        // The presenter gets the view, the tour service, a fallback repository over the local tour
        // database, the save condition, the saved-tour store, the tour cache, a detail loader and
        // the tour id from the intent.
        presenter = new DownloadPresenter(this,
                io.calvaza.app.inject.repository.RepositoryFactory.createTourService(),
                new FallbackTourRepository(
                        RulesRegistry.getScriptEvaluator(),
                        new TourDataRepository(
                                TourDataManager.createTourSource(),
                                new DatabaseCheck(TourDataManager.getCatalog(), new RowExistsMapper()),
                                TourDataManager.fileLookup
                        )
                ),
                new CanSaveTourCondition(PreferenceStoreFactory.createStore()),
                SavedTourStoreFactory.create(),
                RepositoryFactory.getTourCache(),
                new TourDetailLoader(
                        TourDataManager.repository,
                        PermissionCheck.EMPTY
                ),
                tourId
        );
        // These steps run in order. First the id is recorded in the store, and then api.getTour is
        // subscribed with ShowAlbumAction and IgnoreErrorAction. The save switch is then shown
        // only when settings.isLocked is true, seeded from whether a bookmark exists. Finally the
        // load starts. The subscriptions are kept on the presenter so onDestroy can cancel them.
        final DownloadPresenter downloadPresenter = presenter;
        downloadPresenter.store.accept(downloadPresenter.articleId);
        downloadPresenter.sizeSubscription = downloadPresenter.api.getTour(downloadPresenter.articleId)
                .subscribe(new ShowAlbumAction(downloadPresenter), new IgnoreErrorAction(downloadPresenter));
        if (downloadPresenter.settings.isLocked()) {
            downloadPresenter.view.setSaved(downloadPresenter.bookmarks.hasBookmark(downloadPresenter.articleId));
        }
        downloadPresenter.load();
    }

    /**
     * Records this tour as the last one viewed and re-enables the start controls that a start tap
     * disables. It also drops any pending starting animation so it cannot fire after the screen
     * has gone.
     */
    @Override protected void onPause() {
        super.onPause();

        NavigatorFactory.create().setLastTourId(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));

        ViewBinder.setEnabled(true, new View[]{ startWrapper, startLabel, startIcon });
        handler.removeCallbacks(showStartingRunnable);
    }

    /**
     * Hides the starting overlay by sliding it down by its own height, so a later start tap
     * animates it in again from below.
     */
    @Override protected void onStop() {
        super.onStop();

        startingWrapper.clearAnimation();
        startingWrapper.setTranslationY(startingWrapper.getHeight());
    }

    /**
     * Cancels the four presenter subscriptions so their results no longer reach this activity's
     * views after it is destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();

        final DownloadPresenter downloadPresenter = presenter;
        downloadPresenter.loadSubscription.unsubscribe();
        downloadPresenter.sizeSubscription.unsubscribe();
        downloadPresenter.refreshSubscription.unsubscribe();
        downloadPresenter.downloadSubscription.unsubscribe();
    }

    /**
     * The header title gets both strings as one spannable, styled with the header title and
     * subject text styles. The body title and subject views get the plain HTML-converted strings.
     */
    @Override public final void showTitle(final String title, final String subtitle) {
        final TextStyle headerTitleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.tours.detail.screen.header.title.text.style");
        final TextStyle headerSubjectStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.tours.detail.screen.header.subject.text.style");
        final SpannableStringBuilder spannable = new SpannableStringBuilder();
        TextStyler.append(spannable, HtmlUtils.fromHtml(title), headerTitleStyle, TextType.TITLE);
        TextStyler.append(spannable, HtmlUtils.fromHtml(subtitle), headerSubjectStyle, TextType.SUBTITLE);

        headerTitle.setText(spannable);

        titleView.setText(HtmlUtils.fromHtml(title));
        subjectView.setText(HtmlUtils.fromHtml(subtitle));
    }

    /**
     * The description is HTML-converted with surrounding whitespace trimmed before the collapsible
     * view measures it.
     */
    @Override public final void showDescription(String description) {
        descriptionView.setText(HtmlUtils.fromHtmlTrimmed(description));
    }

    /**
     * The placeholder is shown only when there are items; INVISIBLE rather than GONE keeps its
     * space in the layout.
     */
    @Override public final void showItems(List<MediaFile> items) {
        pagerPlaceholder.setVisibility(CollectionUtils.hasItems(items) ? View.VISIBLE : View.INVISIBLE);
        pager.setMediaUrls(items);

        rulesList = CollectionUtils.map(items, ruleCache);
    }

    @Override public final void showAudio(ContactInfo audioInfo) {
        // Making the player visible also stops the action view from animating (see isEnabled
        // above).
        audioPlayer.setVisibility(View.VISIBLE);

        // Converted once, so both players share the same TrackData instance.
        TrackData trackData = audioCache.convert(audioInfo);

        audioPlayer.attachTrackData(trackData);
        audioPlayerDetached.attachTrackData(trackData);
    }

    /**
     * Slides out every other bottom-bar section, then slides the start section in.
     */
    @Override public final void showStart() {
        animateSection(startWrapper);
    }

    /**
     * For example, a total in bytes is formatted by SizeConverter and written to the label before
     * the download section slides in.
     */
    @Override public final void showTotal(long totalSize) {
        downloadLabel.setText(sizeFormatter.convert(totalSize));
        animateSection(downloadWrapper);
    }

    /**
     * Shows the preparing section in place of the others.
     */
    @Override public final void showPreparing() {
        animateSection(preparingWrapper);
    }

    @Override public final void showProgress(long received, long totalSize) {
        // The cast makes this a float division, so 25 received of 100 total gives 0.25.
        downloadProgress.setProgressWithAnimation((float) received / totalSize);

        // Slides the downloading section in only when its translation, truncated to an int, equals
        // its own height. After it has slid in, later progress calls just update the indicator.
        if ((int) downloadingWrapper.getTranslationY() == downloadingWrapper.getHeight()) {
            animateSection(downloadingWrapper);
        }
    }

    /**
     * Sends a "download_error" analytics event for the current tour id.
     */
    @Override public final void trackDownloadError() {
        EventSink eventSink = Analytics.eventSink;
        StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
        builder.eventName = "download_error";
        builder.screen = "tour:details";
        eventSink.send(builder
                .setTourId(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"))
                .build());
    }

    /**
     * Stores the preference for PurchaseClickListener. The label is filled from the style template
     * with purchaseInfo.value only when a template text exists; otherwise it keeps its layout
     * text.
     */
    @Override public final void showPurchase(Preference purchaseInfo) {
        this.purchaseInfo = purchaseInfo;

        final String label = UiConfig.styleProvider.getText("template.mobile2.tours.start.button.purchase.text.content");
        if (label != null) {
            purchaseLabel.setText(TextStyler.format(label, purchaseInfo.value));
        }

        animateSection(purchaseWrapper);
    }

    /**
     * Both action views are bound with the tour id and the same style id; only the in-scroll one
     * is made visible here.
     */
    @Override public final void showAction(String styleId) {
        actionView.setVisibility(View.VISIBLE);

        actionView.bind(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"), styleId);
        actionViewDetached.bind(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"), styleId);
    }


    /**
     * First every other section slides down by tourBarHeight together over 250 ms, and then the
     * target slides to translation 0 over 250 ms, so a swap takes 500 ms. For example, showTotal
     * hides the preparing, downloading, start and purchase sections before the download section
     * appears. A target already at 0 still plays its animation.
     */
    private void animateSection(View targetView) {
        final List<View> sections = Arrays.asList(
                preparingWrapper,
                downloadWrapper,
                downloadingWrapper,
                startWrapper,
                purchaseWrapper
        );

        final List<Animator> animations = new ArrayList<>();

        for (final View view : sections) {
            if (view != targetView) {
                animations.add(ObjectAnimator.ofFloat(view, "translationY", tourBarHeight));
            }
        }

        final AnimatorSet out = new AnimatorSet().setDuration(250);
        out.playTogether(animations);
        final ObjectAnimator in = ObjectAnimator.ofFloat(targetView, "translationY", 0).setDuration(250);

        // Cancelling first stops a half-finished swap from still moving views that this one is
        // about to move.
        transition.cancel();
        transition = new AnimatorSet();
        transition.playSequentially(out, in);
        transition.start();
    }

    /**
     * Sets the switch, which also triggers SaveSwitchListener, then scales both views from their
     * current scale to 1. After the first pop-in they are already at 1, so later calls change only
     * the checked state visibly.
     */
    @Override public final void setSaved(boolean saved) {
        saveSwitch.setChecked(saved);

        AnimatorSet popIn = new AnimatorSet();
        popIn.playTogether(
                ObjectAnimator.ofFloat(saveSwitch, "scaleX", 1f),
                ObjectAnimator.ofFloat(saveSwitch, "scaleY", 1f),
                ObjectAnimator.ofFloat(saveHintView, "scaleX", 1f),
                ObjectAnimator.ofFloat(saveHintView, "scaleY", 1f)
        );
        popIn.setDuration(250);

        popIn.start();
    }

    /**
     * Posted one second after a start tap, this slides the starting overlay up to translation 0
     * over 250 ms.
     */
    private final Runnable showStartingRunnable = new Runnable() {
        @Override public final void run() {
            ObjectAnimator.ofFloat(startingWrapper, "translationY", 0).setDuration(250).start();
        }
    };

    /**
     * Only a successful result for request code 808 reloads the presenter; every other result is
     * ignored.
     */
    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 808 is the request code of the purchase flow
        if (requestCode == 808 && resultCode == Activity.RESULT_OK) {
            presenter.load();
        }
    }

    /**
     * The only tracking tag is the tour id from the intent.
     */
    @Override public final String[] getTrackingTags() {
        return new String[] { getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID") };
    }

    /**
     * Fades and slides the header title in once the scroll reaches the subject's bottom edge under
     * the header and the status bar. The titleShown flag keeps the animation from restarting on
     * every scroll event.
     */
    private final class TitleVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {

        boolean titleShown = false;
        private boolean initialized;

        @Override public final void onScrollChanged() {
            // Setup waits for the first callback, which the pre-draw hook triggers after layout,
            // so getHeight returns a measured value.
            if (!initialized) {
                initialized = true;
                headerTitle.setAlpha(0f);
                headerTitle.setTranslationY(-headerTitle.getHeight());
            }

            // With the subject bottom at 900 px, a 150 px header and a 60 px status bar, the title
            // shows from scrollY 690 onward.
            boolean shouldShow = scrollView.getScrollY() >= subjectView.getBottom() - headerContainer.getHeight() - DeviceClassFactory.create().getStatusBarHeight();
            if (shouldShow) {
                if (!titleShown) {
                    titleShown = true;
                    headerTitle.animate().alpha(1f).translationY(0).setDuration(250).start();
                }
            } else {
                if (titleShown) {
                    titleShown = false;
                    headerTitle.animate().alpha(0f).translationY(-headerTitle.getHeight()).setDuration(250).start();
                }
            }
        }
    }

    /**
     * Sets the pager indicator's alpha from the scroll position. ViewUtils.fraction receives pager
     * height minus header height as its min and 0 as its max, the reverse order of the bounds in
     * ParallaxListener.
     */
    private final class PagerIndicatorListener implements ViewTreeObserver.OnScrollChangedListener {

        private final View pagerIndicator;

        PagerIndicatorListener() {
            pagerIndicator = findViewById(R.id.header_pager_indicator);
        }

        @Override public final void onScrollChanged() {
            final int min = pager.getHeight() - headerContainer.getHeight();
            final int max = 0;
            final int scrollY = scrollView.getScrollY();
            final float percent = ViewUtils.fraction(scrollY, min, max);

            pagerIndicator.setAlpha(percent);
        }
    }

    /**
     * Moves the pager down by half its height times the scroll fraction, and moves the placeholder
     * and arrows half as far again while fading them. With a 1000 px pager and a fraction of 0.5,
     * the pager moves 250 px and the arrows 125 px at alpha 0.5.
     */
    private final class ParallaxListener implements ViewTreeObserver.OnScrollChangedListener {

        @Override public final void onScrollChanged() {
            final float value = ViewUtils.fraction(scrollView.getScrollY(), 0, pager.getHeight() - headerContainer.getHeight());
            final float translationY = pager.getHeight() * value / 2;
            pager.setTranslationY(translationY);
            ViewBinder.setTranslationY(translationY / 2, new View[]{ pagerPlaceholder, pagerPrevious, pagerNext });
            ViewBinder.setAlpha(1 - value, pagerPlaceholder, pagerPrevious, pagerNext);
        }
    }

    /**
     * Applies one scroll fraction to the header background color alpha, the background view alpha
     * and the status bar color.
     */
    private final class HeaderColorListener implements ViewTreeObserver.OnScrollChangedListener {

        @Override public final void onScrollChanged() {
            // The lower bound is where the pager's bottom meets the header and status bar: 1080 -
            // 150 - 60 = 870 for a 1080 px pager, a 150 px header and a 60 px status bar.
            final int min = pager.getHeight()
                    - headerContainer.getHeight()
                    - DeviceClassFactory.create().getStatusBarHeight();

            // The upper bound is where the title's top meets the header: a title top of 1200 with
            // the same sizes gives 990.
            final int max = titleView.getTop()
                    - headerContainer.getHeight()
                    - DeviceClassFactory.create().getStatusBarHeight();

            final int scrollY = scrollView.getScrollY();
            final float percent = ViewUtils.fraction(scrollY, min, max);

            final int backgroundColor = ViewUtils.withAlpha(percent, createHeaderConfig().host.getBackgroundColor());
            headerContainer.setBackgroundColor(backgroundColor);
            headerBackground.setAlpha(percent);
            final int statusBarColor = ViewUtils.withAlpha(percent, createHeaderConfig().host.getDarkerBackgroundColor());
            DeviceClassFactory.create().setStatusBarColor(TourDetailActivity.this, statusBarColor);
        }
    }

    private final class DownloadClickListener implements View.OnClickListener {

        @Override public final void onClick(View v) {
            final DownloadPresenter downloadPresenter = presenter;
            // Sending zero progress first resets the indicator and lets showProgress slide the
            // downloading section in before any real progress arrives.
            downloadPresenter.view.showProgress(0L, downloadPresenter.totalSize);
            // The previous download subscription is dropped first, so a repeated tap does not
            // leave two streams updating the view.
            downloadPresenter.downloadSubscription.unsubscribe();
            downloadPresenter.downloadSubscription = downloadPresenter.bookSource.loadSample(downloadPresenter.articleId)
                    .subscribe(new DownloadProgressObserver(downloadPresenter));

            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
            // Records "download_begin" for the current tour id after the download has been
            // subscribed.
            builder.eventName = "download_begin";
            builder.screen = "tour:details";
            eventSink.send(builder
                    .setTourId(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"))
                    .build());
        }
    }

    private final class PurchaseClickListener implements View.OnClickListener {

        @Override public final void onClick(final View view) {
            // A tap does nothing before showPurchase has stored purchase info. Each tap drops the
            // previous intent request so only one is pending.
            if (purchaseInfo != null) {
                subscription.unsubscribe();
                // The emitted object is cast to PendingIntent, and its IntentSender is started for
                // result with request code 808, no fill-in intent and zero flags, matching the
                // check in onActivityResult.
                subscription = tourRepository.getIntent().subscribe(new Action1() {
                    @Override public final void call(final Object o) {
                        final PendingIntent pendingIntent = (PendingIntent) o;
                        try {
                            TourDetailActivity.this.startIntentSenderForResult(pendingIntent.getIntentSender(), 808, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            // the purchase screen could not be opened; nothing else is done
                        }
                    }
                });
            }
        }
    }

    private final class StartTourClickListener implements View.OnClickListener {

        @Override public final void onClick(final View view) {
            // Disabling the start controls blocks repeated taps; onPause enables them again.
            ViewBinder.setEnabled(false, new View[]{ startWrapper, startLabel, startIcon });
            // The starting overlay appears one second later unless onPause removes the post first.
            handler.postDelayed(showStartingRunnable, TimeUnit.SECONDS.toMillis(1));

            final String pid = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID");
            // Notifies the rules engine of a tour start for this tour's pid before logging
            // "tour_begin".
            rulesEngine.onNotification(
                    new EventRecord(EventType.EVENT_TOUR_START_TOUR,
                            RequestParams.forPid(pid)
                    )
            );

            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
            builder.eventName = "tour_begin";
            builder.screen = "tour:details";
            eventSink.send(builder
                    .setTourId(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"))
                    .build());
        }
    }

    private final class SaveSwitchListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * A checked switch adds a bookmark for the presenter's article id; an unchecked one
         * removes it.
         */
        @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            final DownloadPresenter downloadPresenter = presenter;
            // This handles user toggles and the programmatic setChecked in setSaved alike.
            if (isChecked) {
                downloadPresenter.bookmarks.addBookmark(downloadPresenter.articleId);
            } else {
                downloadPresenter.bookmarks.removeBookmark(downloadPresenter.articleId);
            }
        }
    }

    /**
     * Reports the selection with the whole rulesList and pager.getCurrentItem() as the index, not
     * the index argument passed to the callback.
     */
    private final ItemSelectedListener<MediaFile> pageSelectedListener = new ItemSelectedListener<MediaFile>() {
        @Override public final void onItemSelected(View view, MediaFile item, int index) {
            rulesEngine.onNotification(MediaSelectEvents.createSelectMediaEvent(rulesList, pager.getCurrentItem()));
        }
    };
}
