/*
 * Shows a full-screen pager of media items with a header and legend that slide out of view.
 * onCreate maps the serialized media list from the intent into asset requests. The presenter loads
 * them one after another and delivers them through showItems, then the starting position through
 * showItemAt. Each page change saves the index, updates the legend and sends a "media:hide" for
 * the outgoing item and a "media:show" for the incoming one, only for images; pause and resume
 * send the same pair. The controls hide after an initial delay, and a tap on an item toggles them.
 */
package io.calvaza.app.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.calvaza.app.R;

import java.util.Collections;
import java.util.List;

import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.android.ui.ViewBinder;
import io.calvaza.app.o.content.Attribution;
import io.calvaza.app.o.content.MediaType;
import io.calvaza.app.ui.menu.MenuState;
import io.calvaza.app.ui.presenter.ListPresenter;
import io.calvaza.app.ui.presenter.ListPresenter.MediaLoadFailure;
import io.calvaza.app.ui.presenter.ListPresenter.MediaLoadSuccess;
import io.calvaza.app.ui.presenter.ListPresenter.MediaLoader;
import io.calvaza.app.view.ProgressListView;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.mapping.AssetRequestMapper;
import io.calvaza.app.mapping.ValueExtractor;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listeners.PageChangeCallback;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.media.factories.CompositeViewFactory;
import io.calvaza.app.views.media.factories.ErrorViewFactory;
import io.calvaza.app.views.media.factories.LoadingImageViewFactory;
import io.calvaza.app.views.media.factories.VideoViewFactory;
import io.calvaza.app.views.navigation.NavigationHandlers;
import io.calvaza.app.views.textview.TextType;

public class MediaActivity extends BaseHeaderActivity implements ProgressListView {
    /**
     * Posted once in onCreate; removed on any tap so the user's toggle takes over, and again in
     * onDestroy.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public final void run() {
            MediaActivity.this.hideControls();
        }
    };
    private View header;
    private final Handler handler = new Handler();
    private final TextStyle headerTextStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.medias.screen.title.panel.title.text.style");
    /**
     * True while header and legend are off screen; it keeps hideControls and showControls from
     * replaying an animation that has already run.
     */
    private boolean legendHidden;
    private TextView legendView;
    private ListPresenter presenter;
    private AssetImagePager pager;
    private final TextStyle subTextStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.medias.screen.title.panel.subject.text.style");
    /**
     * Stays false until showItemAt runs, so page callbacks fired while the pager fills up send no
     * analytics.
     */
    private boolean started;
    /**
     * The item whose show event was sent last; while it is null, trackHide and trackShow do
     * nothing.
     */
    private Attribution currentMedia;
    /**
     * Replaced by showItems; it must keep the same order as presenter.items, since the analytics
     * look up an item's position here and read the asset id at that position there.
     */
    private List<Attribution> medias = Collections.emptyList();

    @Override
    public final NavigationHandlers createHeaderConfig() {
        NotificationViewModel.Builder builder = new NotificationViewModel.Builder().setTitle("template.mobile2.medias.screen.header.background.image").setColor("template.mobile2.medias.screen.header.background.color").setStyle(MenuState.MenuType.BACK, "template.mobile2.medias.screen.header.button.close.image");
        builder.dismissable = true;
        return ViewFactory.create(builder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        this.header = findViewById(R.id.header);
        ((RelativeLayout.LayoutParams) this.header.getLayoutParams()).topMargin = 0;
        this.pager = (AssetImagePager) findViewById(R.id.pager);
        this.pager.setIndicator(findViewById(R.id.header_pager_indicator));
        this.pager.setMediaViewProvider(CompositeViewFactory.of(new VideoViewFactory(), new LoadingImageViewFactory(), new ErrorViewFactory()));
        // Listeners run in the order added: save the index, then analytics, then the legend.
        this.pager.addOnPageChangeListener(new IndexSaver());
        this.pager.addOnPageChangeListener(new PageSelectedListener());
        this.pager.addOnPageChangeListener(new DescriptionUpdater());
        this.pager.setOnItemSelectedListener(new ControlsToggleListener());
        this.legendView = (TextView) findViewById(R.id.media_legend);
        this.handler.postDelayed(this.hideControlsRunnable, getResources().getInteger(R.integer.initial_media_control_display_duration));
        // The intent's bundle must hold a serializable list under "medias"; the start index
        // defaults to 0.
        this.presenter = new ListPresenter(this, RepositoryFactory.createTourService(), CollectionUtils.map((List) getIntent().getBundleExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE").getSerializable("medias"), new AssetRequestMapper()), getIntent().getIntExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", 0));
        ListPresenter listPresenter = this.presenter;
        // concatMap loads the items one at a time, so results keep the order of items, and toList
        // delivers them all at once; any failure goes to MediaLoadFailure instead.
        listPresenter.subscriptions = rx.Observable.from(listPresenter.items).concatMap(new MediaLoader(listPresenter)).toList().subscribe(new MediaLoadSuccess(listPresenter), new MediaLoadFailure(listPresenter));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.presenter.subscriptions.unsubscribe();
    }

    @Override
    public final void showItems(List<Attribution> medias) {
        this.medias = medias;
        // The pager receives only the extracted values, while medias keeps the full records for
        // the legend and analytics.
        this.pager.setMediaUrls((List) CollectionUtils.map(medias, new ValueExtractor()));
    }

    @Override
    public final void showItemAt(int position) {
        boolean selectView = true;
        // The view is selected only the first time this intent is shown; the extra is set just
        // after, so a recreated activity positions the pager without selecting again.
        if (getIntent().getBooleanExtra("io.calvaza.app.extra.MEDIA_HAS_BEEN_STARTED", false)) {
            selectView = false;
        }
        this.pager.setCurrentItemAndSelect(position, selectView);
        getIntent().putExtra("io.calvaza.app.extra.MEDIA_HAS_BEEN_STARTED", true);
        // started must be true before onMediaSelected, which ignores calls while it is false.
        this.started = true;
        updateLegend(position);
        onMediaSelected(position);
    }

    private void hideControls() {
        if (!this.legendHidden) {
            this.legendHidden = true;
            AnimatorSet animatorSet = new AnimatorSet();
            // The legend slides down by its own height and the header up by its bottom edge, fully
            // off the top; a header ending at 120 px moves to translationY −120.
            animatorSet.playTogether(ObjectAnimator.ofFloat(this.legendView, "translationY", this.legendView.getHeight()), ObjectAnimator.ofFloat(this.header, "translationY", -this.header.getBottom()));
            animatorSet.setDuration(250);
            animatorSet.start();
        }
    }

    private void showControls() {
        if (this.legendHidden) {
            this.legendHidden = false;
            AnimatorSet animatorSet = new AnimatorSet();
            // A translation of 0 puts both views back at their layout positions.
            animatorSet.playTogether(ObjectAnimator.ofFloat(this.legendView, "translationY", 0.0f), ObjectAnimator.ofFloat(this.header, "translationY", 0.0f));
            animatorSet.setDuration(250);
            animatorSet.start();
        }
    }

    private void updateLegend(int position) {
        Attribution mediaItem = this.medias.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The note is HTML; it is parsed, then styled with the subject text style as a subtitle.
        TextStyler.appendStyled(builder, HtmlUtils.fromHtml(mediaItem.note), this.subTextStyle, TextType.SUBTITLE);
        ViewBinder.bindText(this.legendView, builder);
    }

    private void onMediaSelected(int position) {
        // The hide for the previous item is sent before currentMedia changes, then the show for
        // the new one.
        if (this.started) {
            trackHide();
            this.currentMedia = this.medias.get(position);
            trackShow();
        }
    }

    private void trackShow() {
        if (this.currentMedia != null && this.currentMedia.media.type == MediaType.IMAGE) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "media:show";
            builder.category = "poi:media";
            // The media's position in medias gives the request at the same position in
            // presenter.items, whose asset id is sent.
            eventSink.send(builder.setAssetId(this.presenter.items.get(this.medias.indexOf(this.currentMedia)).assetId).build());
        }
    }

    private void trackHide() {
        if (this.currentMedia != null && this.currentMedia.media.type == MediaType.IMAGE) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "media:hide";
            builder.category = "poi:media";
            eventSink.send(builder.setAssetId(this.presenter.items.get(this.medias.indexOf(this.currentMedia)).assetId).build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the show in onResume, so time spent in the background is not counted as
        // viewing.
        trackHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackShow();
    }

    private final class ControlsToggleListener implements ItemSelectedListener {
        @Override
        public final void onItemSelected(View view, Object item, int position) {
            // Any tap cancels the pending automatic hide.
            MediaActivity.this.handler.removeCallbacks(MediaActivity.this.hideControlsRunnable);
            if (MediaActivity.this.legendHidden) {
                MediaActivity.this.showControls();
            } else {
                MediaActivity.this.hideControls();
            }
        }
    }

    private final class PageSelectedListener extends PageChangeCallback {
        @Override
        public final void onPageSelected(int position) {
            MediaActivity.this.onMediaSelected(position);
        }
    }

    private final class DescriptionUpdater extends PageChangeCallback {
        @Override
        public final void onPageSelected(int position) {
            MediaActivity.this.updateLegend(position);
        }
    }

    private final class IndexSaver extends PageChangeCallback {
        @Override
        public final void onPageSelected(int position) {
            // Stored in the intent so a recreated activity reopens on this page through the INDEX
            // extra read in onCreate.
            MediaActivity.this.getIntent().putExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", position);
        }
    }
}
