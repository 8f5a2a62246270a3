/*
 * A serializable value holding one key string. It is created through the nested Builder, and
 * build() copies the builder's jsKey into the final field of a new instance.
 */
package io.calvaza.android.rulesengine.engine.constants;

import java.io.Serializable;

public class NotificationContext implements Serializable {

    public final static String NOTIFICATION_CONTEXT_POI = "1";

    private final String jsKey;

    public NotificationContext(Builder builder) {
        this.jsKey = builder.jsKey;
    }

    public String getJsKey() {
        return jsKey;
    }

    public final static class Builder {

        /**
         * Starts as the empty string, so build() without setting this field yields an empty key,
         * never null.
         */
        public String jsKey = "";

        public final NotificationContext build() {
            return new NotificationContext(this);
        }
    }
}
