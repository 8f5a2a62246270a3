/*
 * Copies each title the WebView reports for the loaded page into a TextView, which in the browser
 * screen is the header title.
 */
package io.calvaza.app.webview.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

public final class TitleChromeClient extends WebChromeClient {
    private final TextView titleView;

    public TitleChromeClient(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        this.titleView.setText(title);
    }
}
