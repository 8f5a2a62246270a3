package io.calvaza.android.g.d.settings;

import io.calvaza.android.model2.TextStyle;

/**
 * Immutable snapshot of a Builder; each field is copied once, so later changes to the builder do
 * not reach an existing instance.
 */
public final class RequestSettings {

    public final String host;
    public final String path;
    public final TextStyle cachePolicy;
    public final TextStyle retryPolicy;
    public final String userAgent;
    public final String referer;

    public RequestSettings(final Builder builder) {
        host = builder.host;
        path = builder.path;
        cachePolicy = builder.cachePolicy;
        retryPolicy = builder.retryPolicy;
        userAgent = builder.userAgent;
        referer = builder.referer;
    }

    public static final class Builder {

        /**
         * Host and path default to empty strings; userAgent and referer stay null unless set.
         */
        public String host = "";
        public String path = "";
        public TextStyle cachePolicy = new TextStyle.Builder().build();
        public TextStyle retryPolicy = new TextStyle.Builder().build();
        public String userAgent;
        public String referer;

    }

}
