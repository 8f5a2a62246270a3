/*
 * Searches a tour's points of interest with text read from a QR code. The camera view reports each
 * decoded code to cameraListener. That listener cancels the presenter's current search and starts
 * searchPoi with the code as the query, handled by the QR handlers. The FilterView callbacks
 * selectResult and openLink turn outcomes into rules-engine notifications: a QR_CODE search result
 * or a link event.
 */
package io.calvaza.app.activities.search;

import android.os.Bundle;

import io.calvaza.app.R;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.event.LinkEvents;
import io.calvaza.android.rulesengine.engine.event.SearchResultEvents;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.app.activities.BaseHeaderActivity;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.j.data.DataSourceFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.o.l.search.SuggestionPresenter;
import io.calvaza.app.o.l.search.SuggestionPresenter.QrSearchOnError;
import io.calvaza.app.o.l.search.SuggestionPresenter.QrSearchOnNext;
import io.calvaza.app.view.list.FilterView;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.views.camera.QrCodeCameraView;
import io.calvaza.app.views.navigation.NavigationHandlers;

@OrientationCallbacks.OrientationAware
public class PoiQrCodeSearchActivity extends BaseHeaderActivity implements FilterView
{
    /**
     * Looked up once when the activity is constructed and shared by both FilterView callbacks.
     */
    private final RulesEngine        rulesEngine     = RulesRegistry.getRulesEngine();
    private       SuggestionPresenter presenter;
    /**
     * Created with the activity and registered on the camera view in onCreate.
     */
    private final QrCodeCameraView.CameraListener cameraListener = new QrCodeCameraView.CameraListener()
    {
        @Override
        public final void onQrCodeDetected(String qrCode)
        {
            // The decoded text is used directly as the search query. The error handler also
            // receives the raw code. The search of an earlier detection is cancelled first.
            presenter.subscription.unsubscribe();
            presenter.subscription = presenter.service.searchPoi(presenter.tourId, qrCode)
                    .subscribe(new QrSearchOnNext(presenter), new QrSearchOnError(presenter, qrCode));
        }
    };


    //    ╔═══════════════════════════════════════════════╗
    //    ║ Activity lifecycle                            ║
    //    ╚═══════════════════════════════════════════════╝

    @Override
    public final NavigationHandlers createHeaderConfig()
    {
        NotificationViewModel viewModel = new NotificationViewModel.Builder()
                .setTitle("template.mobile2.search.qrcode.screen.header.background.image")
                .setColor("template.mobile2.search.qrcode.screen.header.background.color")
                .setStyledTitle("template.mobile2.search.qrcode.screen.header.button.left.type", "template.mobile2.search.qrcode.screen.header.button.left.image")
                .setSubtitle("template.mobile2.search.qrcode.screen.header.title.text.content")
                .setButtonAction("template.mobile2.search.qrcode.screen.header.title.text.style")
                .setButtonText("template.mobile2.search.qrcode.screen.header.subject.text.content")
                .setButtonActionDetail("template.mobile2.search.qrcode.screen.header.subject.text.style")
                .build();

        return ViewFactory.create(viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_qrcode_search);

        QrCodeCameraView cameraView = findViewById(R.id.qr_camera_view);
        // The listener is attached before the presenter it uses is built a few lines below.
        cameraView.setCameraListener(cameraListener);

        // The tour id comes from an intent extra and is null if the extra is missing.
        presenter = new SuggestionPresenter(this, DataSourceFactory.createDataSource(), getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels the search still held by the presenter so that no result reaches a destroyed
        // screen.
        presenter.subscription.unsubscribe();
    }

    //    ╔═══════════════════════════════════════════════╗
    //    ║ View interface                                ║
    //    ╚═══════════════════════════════════════════════╝

    @Override
    public final void selectResult(String filter)
    {
        // The QR_CODE type sets this source apart from the keyboard and text searches.
        rulesEngine.onNotification(SearchResultEvents.createSearchResultEvent(filter, SearchType.QR_CODE));
    }

    @Override
    public final void openLink(String filter)
    {
        // The string goes unchanged into a link event for the rules engine.
        rulesEngine.onNotification(LinkEvents.createLinkEvent(filter));
    }
}
