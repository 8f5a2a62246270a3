/*
 * Shows page load progress on a ProgressBar, switching it to determinate mode so the WebView's
 * 0–100 value is displayed.
 */
package io.calvaza.app.webview.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressChromeClient extends WebChromeClient {
    private final ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        this.progressBar.setIndeterminate(false);
        this.progressBar.setProgress(newProgress);
    }
}
