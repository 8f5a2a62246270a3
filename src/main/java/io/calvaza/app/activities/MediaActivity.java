package io.calvaza.app.activities;

import android.animation.Animator;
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
    private Runnable hideLegendRunnable = new Runnable() {
        @Override
        public final void run() {
            MediaActivity.this.btn_hide();
        }
    };
    private View header;
    private final Handler handler = new Handler();
    private final TextStyle headerTextStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.medias.screen.title.panel.title.text.style");
    private boolean legendHidden;
    private TextView legendView;
    private ListPresenter presenter;
    private AssetImagePager pager;
    private final TextStyle subTextStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.medias.screen.title.panel.subject.text.style");
    private boolean started;
    private Attribution currentMedia;
    private List<Attribution> medias = Collections.emptyList();

    @Override
    public final NavigationHandlers createHeaderConfig() {
        NotificationViewModel.Builder style = new NotificationViewModel.Builder().setTitle("template.mobile2.medias.screen.header.background.image").setColor("template.mobile2.medias.screen.header.background.color").setStyle(MenuState.MenuType.BACK, "template.mobile2.medias.screen.header.button.close.image");
        style.dismissable = true;
        return ViewFactory.create(style.build());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_media);
        this.header = findViewById(R.id.header);
        ((RelativeLayout.LayoutParams) this.header.getLayoutParams()).topMargin = 0;
        this.pager = (AssetImagePager) findViewById(R.id.pager);
        this.pager.setIndicator(findViewById(R.id.header_pager_indicator));
        this.pager.setMediaViewProvider(CompositeViewFactory.of(new VideoViewFactory(), new LoadingImageViewFactory(), new ErrorViewFactory()));
        this.pager.addOnPageChangeListener(new IndexSaver());
        this.pager.addOnPageChangeListener(new PageSelectedListener());
        this.pager.addOnPageChangeListener(new DescriptionUpdater());
        this.pager.setOnItemSelectedListener(new ControlsToggleListener());
        this.legendView = (TextView) findViewById(R.id.media_legend);
        this.handler.postDelayed(this.hideLegendRunnable, (long) getResources().getInteger(R.integer.initial_media_control_display_duration));
        this.presenter = new ListPresenter(this, RepositoryFactory.createTourService(), CollectionUtils.map((List) getIntent().getBundleExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE").getSerializable("medias"), new AssetRequestMapper()), getIntent().getIntExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", 0));
        ListPresenter listPresenter = this.presenter;
        listPresenter.subscriptions = rx.Observable.from(listPresenter.items).concatMap(new MediaLoader(listPresenter)).toList().subscribe(new MediaLoadSuccess(listPresenter), new MediaLoadFailure(listPresenter));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacks(this.hideLegendRunnable);
        this.presenter.subscriptions.unsubscribe();
    }

    @Override
    public final void showItems(List<Attribution> list) {
        this.medias = list;
        this.pager.setMediaUrls((List) CollectionUtils.map(list, new ValueExtractor()));
    }

    @Override
    public final void showItemAt(int i) {
        boolean z = true;
        if (getIntent().getBooleanExtra("io.calvaza.app.extra.MEDIA_HAS_BEEN_STARTED", false)) {
            z = false;
        }
        this.pager.setCurrentItemAndSelect(i, z);
        getIntent().putExtra("io.calvaza.app.extra.MEDIA_HAS_BEEN_STARTED", true);
        this.started = true;
        updateLegend(i);
        onMediaSelected(i);
    }

    private void btn_hide() {
        if (!this.legendHidden) {
            this.legendHidden = true;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.legendView, "translationY", new float[]{(float) this.legendView.getHeight()}), ObjectAnimator.ofFloat(this.header, "translationY", new float[]{(float) (-this.header.getBottom())})});
            animatorSet.setDuration(250);
            animatorSet.start();
        }
    }

    private void btn_show() {
        if (this.legendHidden) {
            this.legendHidden = false;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.legendView, "translationY", new float[]{0.0f}), ObjectAnimator.ofFloat(this.header, "translationY", new float[]{0.0f})});
            animatorSet.setDuration(250);
            animatorSet.start();
        }
    }

    private void updateLegend(int i) {
        Attribution mediaItem = this.medias.get(i);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        TextStyler.appendStyled(builder, HtmlUtils.fromHtml(mediaItem.note), this.subTextStyle, TextType.SUBTITLE);
        ViewBinder.bindText(this.legendView, builder);
    }

    private void onMediaSelected(int i) {
        if (this.started) {
            trackHide();
            this.currentMedia = this.medias.get(i);
            trackShow();
        }
    }

    private void trackShow() {
        if (this.currentMedia != null && this.currentMedia.media.type == MediaType.IMAGE) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "media:show";
            builder.category = "poi:media";
            eventSink.send(builder.setAssetId(this.presenter.items.get(this.medias.indexOf(this.currentMedia)).value).build());
        }
    }

    private void trackHide() {
        if (this.currentMedia != null && this.currentMedia.media.type == MediaType.IMAGE) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "media:hide";
            builder.category = "poi:media";
            eventSink.send(builder.setAssetId(this.presenter.items.get(this.medias.indexOf(this.currentMedia)).value).build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackShow();
    }

    private final class ControlsToggleListener implements ItemSelectedListener {
        @Override
        public final void onItemSelected(View view, Object o, int i) {
            MediaActivity.this.handler.removeCallbacks(MediaActivity.this.hideLegendRunnable);
            if (MediaActivity.this.legendHidden) {
                MediaActivity.this.btn_show();
            } else {
                MediaActivity.this.btn_hide();
            }
        }
    }

    private final class PageSelectedListener extends PageChangeCallback {
        @Override
        public final void onPageSelected(int i) {
            MediaActivity.this.onMediaSelected(i);
        }
    }

    private final class DescriptionUpdater extends PageChangeCallback {
        @Override
        public final void onPageSelected(int i) {
            MediaActivity.this.updateLegend(i);
        }
    }

    private final class IndexSaver extends PageChangeCallback {
        @Override
        public final void onPageSelected(int i) {
            MediaActivity.this.getIntent().putExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", i);
        }
    }
}
