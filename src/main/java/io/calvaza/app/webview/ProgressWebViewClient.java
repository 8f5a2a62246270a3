/*
 * Shows the progress bar, reset to indeterminate, when a page starts loading and hides it when the
 * page finishes; a chrome client sharing the bar sets numeric progress in between.
 */
package io.calvaza.app.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public final class ProgressWebViewClient extends WebViewClient {
    private final ProgressBar progressBar;

    public ProgressWebViewClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        this.progressBar.setIndeterminate(true);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Only hides the bar; the next onPageStarted makes it visible and indeterminate again.
        this.progressBar.setVisibility(View.GONE);
    }
}
