package io.calvaza.app.webview.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

public final class CompositeWebChromeClient extends WebChromeClient {
    private final List<WebChromeClient> clients;

    private CompositeWebChromeClient(WebChromeClient... webChromeClientArr) {
        this.clients = Arrays.asList(webChromeClientArr);
    }

    public static WebChromeClient of(WebChromeClient... webChromeClientArr) {
        return new CompositeWebChromeClient(webChromeClientArr);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        for (WebChromeClient client : this.clients) {
            client.onReceivedTitle(webView, str);
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        for (WebChromeClient client : this.clients) {
            client.onProgressChanged(webView, i);
        }
    }
}
