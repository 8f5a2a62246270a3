/*
 * Hosts a web page in the activity and connects the page to native code. onCreate styles the
 * header title and sets up the WebView with a shared progress bar and a title-updating chrome
 * client. It then registers a JavaScript interface that passes every page event to four native
 * listeners. Next it either loads the URL from the intent at once or, when that is empty, asks the
 * content service for the asset and lets the presenter resolve the page. Analytics begin and end
 * events bracket each resume and pause when an asset id is present, and onDestroy cancels the
 * presenter's subscriptions.
 */
package io.calvaza.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.calvaza.app.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.style.ViewStyler;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.Config;
import io.calvaza.android.ui.image2.BitmapSaver;
import io.calvaza.android.ui.bridge.EventType;
import io.calvaza.android.ui.bridge.JsBridge;
import io.calvaza.android.ui.bridge.JsInterface;
import io.calvaza.android.ui.bridge.StringEventSender;
import io.calvaza.android.ui.bridge.listener.CompositeEventListener;
import io.calvaza.android.ui.bridge.listener.LocaleEventListener;
import io.calvaza.android.ui.bridge.listener.OrientationEventListener;
import io.calvaza.android.ui.bridge.listener.ScreenshotEventListener;
import io.calvaza.android.ui.image.JsonConverter;
import io.calvaza.android.ui.image.view.RectFJsonConverter;
import io.calvaza.android.ui.image.view.ViewSnapshotConverter;
import io.calvaza.android.ui.device.RotationProvider;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.o.content.KeyValue;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.data.download.FileDownloader;
import io.calvaza.app.ui.presenter.BookPresenter;
import io.calvaza.app.ui.presenter.BookPresenter.BookUrlLoadFailure;
import io.calvaza.app.ui.presenter.BookPresenter.BookUrlLoadSuccess;
import io.calvaza.app.ui.presenter.BookPresenter.BookUrlMapper;
import io.calvaza.app.view.MessageView;
import io.calvaza.app.factory.RepositoryFactory;
import io.calvaza.app.inject.network.FileDownloaderFactory;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.loader.ZipFileLoader;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.webview.ProgressWebViewClient;
import io.calvaza.app.webview.chrome.CompositeWebChromeClient;
import io.calvaza.app.webview.chrome.ProgressChromeClient;
import io.calvaza.app.webview.chrome.TitleChromeClient;
import io.calvaza.app.views.navigation.NavigationHandlers;
import io.calvaza.app.views.textview.TextType;

@OrientationCallbacks.OrientationAware
public class BrowserActivity extends BaseHeaderActivity implements StringEventSender, MessageView {
    private BookPresenter presenter;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public final NavigationHandlers createHeaderConfig() {
        // Each string is a style key for the header's background color, background image and left
        // button, not display text.
        return ViewFactory.create(new NotificationViewModel.Builder().setColor("template.mobile2.browser.header.background.color").setTitle("template.mobile2.browser.header.background.image").setStyledTitle("template.mobile2.browser.header.button.left.type", "template.mobile2.browser.header.button.left.image").build());
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        TextView textView = (TextView) findViewById(R.id.header_title);
        UiConfig.styler.applyFont(textView, TextType.TITLE.fontKey);
        ViewStyler styler = UiConfig.styler;
        // The style is optional: when it or the title view is missing, the title keeps only the
        // font applied above.
        TextStyle titleStyle = styler.provider.getTextStyle("template.mobile2.browser.header.title.text.style");
        if (titleStyle != null && textView != null) {
            Integer color = titleStyle.color;
            // The color is boxed so a style can leave the text color unset.
            if (color != null) {
                textView.setTextColor(color.intValue());
            }
            if (titleStyle.bold) {
                // Keeps the current typeface family and only adds the bold style.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            }
            // The styler maps the style's alignment value to an Android gravity constant.
            textView.setGravity(styler.gravities.convert(titleStyle.alignment).intValue());
            textView.setAllCaps(titleStyle.uppercase);
        }
        this.progressBar = (ProgressBar) findViewById(R.id.browser_progress);
        this.webView = (WebView) findViewById(R.id.browser_webview);
        // This client shows the bar when a page starts and hides it when the page finishes; the
        // chrome client below supplies numeric progress in between, so both must get the same
        // ProgressBar.
        this.webView.setWebViewClient(new ProgressWebViewClient(this.progressBar));
        // A WebView takes only one chrome client, so the composite forwards title and progress
        // callbacks to both.
        this.webView.setWebChromeClient(CompositeWebChromeClient.of(new TitleChromeClient(textView), new ProgressChromeClient(this.progressBar)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and above, page media may start playing without a user tap.
            this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // This setting exists only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // The wide viewport lets the page's viewport meta tag decide the layout width.
        this.webView.getSettings().setUseWideViewPort(true);
        // Page scripts need JavaScript both to run and to reach the native interface registered
        // below.
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Native listeners notified of the events sent by the page's scripts.
        Context applicationContext = this.webView.getContext().getApplicationContext();
        RotationProvider rotationProvider = new RotationProvider(applicationContext);
        JsonConverter jsonConverter = new JsonConverter();
        JsBridge jsBridge = new JsBridge(this.webView, jsonConverter);
        // The activity itself is the first listener, so end and abort events from the page close
        // it through send; the array order is the order handed to the composite listener.
        StringEventSender[] listeners = new StringEventSender[4];
        listeners[0] = this;
        Supplier<String> languageSupplier = Config.localeSupplier;
        // The locale and orientation listeners get the bridge, which sends their data back through
        // the same WebView.
        listeners[1] = new LocaleEventListener(jsBridge, languageSupplier);
        listeners[2] = new OrientationEventListener(jsBridge, rotationProvider);
        RectFJsonConverter rectFJsonConverter = new RectFJsonConverter();
        ViewSnapshotConverter viewSnapshotConverter = new ViewSnapshotConverter(this.webView);
        BitmapSaver bitmapSaver = new BitmapSaver();
        listeners[3] = new ScreenshotEventListener(rectFJsonConverter, viewSnapshotConverter, bitmapSaver);
        List listenerList = Arrays.asList(listeners);
        CompositeEventListener compositeEventListener = new CompositeEventListener(listenerList);
        // Pages reach this object as window.JsNativeInterface, and every event they send is passed
        // to all four listeners.
        this.webView.addJavascriptInterface(new JsInterface(compositeEventListener), "JsNativeInterface");
        ContentService contentService = io.calvaza.app.inject.repository.RepositoryFactory.createTourService();
        FileDownloader fileDownloader = FileDownloaderFactory.create();
        Converter<String, File> fileStore = RepositoryFactory.createFileLoader();
        ZipFileLoader zipFileLoader = new ZipFileLoader(fileDownloader, fileStore);
        // The asset id drives both the lookup below and the analytics events; the URL extra is
        // optional.
        String assetId = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID");
        this.presenter = new BookPresenter(this, contentService, zipFileLoader, assetId, getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.URL"));
        BookPresenter bookPresenter = this.presenter;
        // A non-empty URL extra is loaded right away with no network call; only otherwise is the
        // asset looked up by id.
        if (StringUtils.isNotEmpty(bookPresenter.bookUrl)) {
            bookPresenter.view.showUrl(bookPresenter.bookUrl);
        } else {
            ContentService service = bookPresenter.service;
            KeyValue.Builder requestBuilder = new KeyValue.Builder();
            requestBuilder.assetId = bookPresenter.bookId;
            // The asset response is mapped and the result goes to the success or failure handler;
            // the subscription is kept on the presenter so onDestroy can cancel it.
            bookPresenter.subscriptions = service.getAsset(requestBuilder.build()).flatMap(new BookUrlMapper(bookPresenter)).subscribe(new BookUrlLoadSuccess(bookPresenter), new BookUrlLoadFailure(bookPresenter));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a lookup that is still running so its callbacks do not reach a destroyed
        // activity.
        this.presenter.subscriptions.unsubscribe();
    }

    @Override
    public final void showUrl(String url) {
        // The bar stays indeterminate until the chrome client reports the first numeric progress.
        this.progressBar.setIndeterminate(true);
        this.webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String assetId = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID");
        // A "begin" goes out on every resume and an "end" on every pause, so one visit can produce
        // several pairs; nothing is sent without an asset id.
        if (StringUtils.isNotEmpty(assetId)) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "begin";
            builder.category = "htmlcontent";
            eventSink.send(builder.setAssetId(assetId).build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String assetId = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID");
        if (StringUtils.isNotEmpty(assetId)) {
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
            builder.action = "end";
            builder.category = "htmlcontent";
            eventSink.send(builder.setAssetId(assetId).build());
        }
    }

    @Override
    public final void send(EventType eventType, String data) {
        // Only the two termination events close the screen here; the other listeners in the
        // composite handle their own events, and everything else is ignored.
        switch (eventType) {
            case EVENT_LEGACY_END:
            case EVENT_APP_ABORTED:
                finish();
                return;
            default:
                return;
        }
    }
}
