/*
 * Shows a POI notification as an overlay toast. show loads the POI for the tour and the POI id in
 * the params. When a Gallery arrives, it inflates the toast, fills it with the formatted title and
 * subtitle in the configured text styles, and queues it on the OverlayHandler for toastDuration.
 * The close button dismisses whichever overlay is current, while tapping the toast dismisses this
 * toast and opens NotificationActivity. Styles, title format, duration and the service are read
 * once in the constructor and reused for every toast.
 */
package io.calvaza.app.views.notification.toast;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.overlay.OverlayHandler;
import io.calvaza.android.overlay.QueuedView;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.o.content.Gallery;
import io.calvaza.app.views.textview.TextType;
import io.calvaza.app.text.TextStyler;

public final class PoiToastPresenter implements ToastPresenter {

    private TextStyle titleStyle;
    private TextStyle subtitleStyle;
    private final int toastDuration;
    
    private final ContentService poiService;
    private final String poiTitleFormat;

    public PoiToastPresenter() {
        poiService = RepositoryFactory.createTourService();
        poiTitleFormat = UiConfig.styleProvider.getText("template.mobile2.notification.default.poi.title.text.content");
        titleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.notification.default.poi.title.text.style");
        subtitleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.notification.default.poi.subject.text.style");
        toastDuration = AppContext.getResources().getInteger(R.integer.toast_default_duration);
    }

    @Override
    public final void show(String tourId, NotificationParams params) {
        // Without a tour id or params there is nothing to load, so no request is made and nothing
        // is shown.
        if (params == null || tourId == null) return;

        // Get POI for POI_ID
        rx.Observable galleryRequest = poiService.loadPoi(tourId, params.getPoiId())
        .onErrorResumeNext(rx.Observable.empty())
        .onErrorResumeNext(rx.Observable.empty());

        // Runs once per item the request emits. Because errors resume as an empty stream, a failed
        // load emits nothing, so no toast appears and subscribe receives no error.
        rx.functions.Action1<Object> drawNotification = new rx.functions.Action1<Object>() {
            @SuppressLint("InflateParams")
            @Override
            public final void call(Object object) {
                Gallery gallery = (Gallery) object;
                // Inflated with no parent because the view is handed to the overlay handler rather
                // than added to a layout, which is what the InflateParams suppression covers.
                View toastView = LayoutInflater.from(AppContext.getContext())
                                               .inflate(R.layout.toast_poi, null);

                // The gallery title fills the POI title slot of the title format, as in the
                // notification list.
                CharSequence poiTitle = HtmlUtils.fromHtmlTrimmed(gallery.title);
                CharSequence title = StringUtils.hasText(poiTitleFormat) ? TextStyler.format(poiTitleFormat, poiTitle) : poiTitle;

                SpannableStringBuilder sb = new SpannableStringBuilder();
                // Title and subtitle go into one spannable so a single TextView shows both, each
                // with its own style and text type.
                TextStyler.append(sb, title, titleStyle, TextType.TITLE);
                TextStyler.append(sb, HtmlUtils.fromHtmlTrimmed(gallery.subtitle), subtitleStyle, TextType.SUBTITLE);

                TextView descriptionView = (TextView) toastView.findViewById(R.id.poi_content);
                descriptionView.setText(sb);

                toastView.findViewById(R.id.notification_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        OverlayHandler overlayHandler = OverlayHandler.getInstance();
                        // Dismisses the overlay that is current at tap time, which need not be
                        // this toast. With no current view, nothing is sent.
                        if (overlayHandler.currentView != null) {
                            // 3: dismiss the displayed overlay
                            Message msg = overlayHandler.obtainMessage(3);
                            msg.obj = overlayHandler.currentView;
                            overlayHandler.sendMessage(msg);
                        }
                    }
                });

                final OverlayHandler handler = OverlayHandler.getInstance();
                final Intent intent = new Intent(AppContext.getContext(), NotificationActivity.class);
                // Pairs the toast with its duration. The same object is the target of the dismiss
                // message sent when the toast is tapped.
                final QueuedView queuedView = new QueuedView(toastView, toastDuration);
                // 1: show the queued overlay
                Message showMessage = handler.obtainMessage(1);
                showMessage.obj = queuedView;
                toastView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss the toast and open the notification screen
                        Message dismissMessage = handler.obtainMessage(3);
                        dismissMessage.obj = queuedView;
                        handler.sendMessage(dismissMessage);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context
                        // from AppContext is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getContext().startActivity(intent);
                    }
                });
                // The show message is sent last, after both click listeners are attached, so the
                // toast is clickable as soon as it is displayed.
                handler.sendMessage(showMessage);
            }
        };

        galleryRequest.subscribe(drawNotification);
    }
}
