/*
 * Passes WebView chrome callbacks to several clients, since a WebView holds only one. Only title
 * and progress callbacks are forwarded, to each client in the order given to of. All other
 * callbacks keep WebChromeClient's default behavior.
 */
package io.calvaza.app.webview.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

public final class CompositeWebChromeClient extends WebChromeClient {
    private final List<WebChromeClient> clients;

    private CompositeWebChromeClient(WebChromeClient... clients) {
        // A fixed-size list over the array, so no clients can be added or removed after
        // construction.
        this.clients = Arrays.asList(clients);
    }

    public static WebChromeClient of(WebChromeClient... clients) {
        return new CompositeWebChromeClient(clients);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        for (WebChromeClient client : this.clients) {
            client.onReceivedTitle(webView, title);
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        for (WebChromeClient client : this.clients) {
            client.onProgressChanged(webView, newProgress);
        }
    }
}
