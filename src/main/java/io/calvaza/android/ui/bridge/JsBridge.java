/*
 * Sends events to the page by building a javascript: URL that calls jsInterface.communicate and
 * loading it in the WebView. The payload is converted to text first and appended as a second
 * argument only when it is non-empty.
 */
package io.calvaza.android.ui.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;

/**
 * The bridge sending events to js side.
 */
public final class JsBridge implements ObjectEventSender {

    final WebView webView;
    private final Converter<Object, String> stringConverter;

    @Override
    public void send(@NonNull final EventType eventType,
                     @Nullable final Object object) {
        // For example, this produces javascript:jsInterface.communicate("data.locale", "en") when
        // the data converts to "en".
        final StringBuilder builder = new StringBuilder(
                "javascript:jsInterface.communicate(\"" + eventType.value + "\"");
        final String data = stringConverter.convert(object);
        // The data is inserted as raw script, so the converter must produce a valid JavaScript
        // expression, such as JSON.
        if (StringUtils.isNotEmpty(data)) {
            builder.append(", ").append(data);
        }
        builder.append(")");
        // Posting runs loadUrl on the WebView's UI thread, so send can be called from any thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(builder.toString());
            }
        });
    }

    public JsBridge(final WebView webView,
                    final Converter<Object, String> stringConverter) {
        this.webView = webView;
        this.stringConverter = stringConverter;
    }

}
