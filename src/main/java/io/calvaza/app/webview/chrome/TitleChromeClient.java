package io.calvaza.app.webview.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

public final class TitleChromeClient extends WebChromeClient {
    private final TextView titleView;

    public TitleChromeClient(TextView textView) {
        this.titleView = textView;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        this.titleView.setText(str);
    }
}
