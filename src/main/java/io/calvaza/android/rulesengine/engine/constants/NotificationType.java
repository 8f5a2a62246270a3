/*
 * Resolves notification type keys. DEFAULT, with key "1", is the only constant.
 */
package io.calvaza.android.rulesengine.engine.constants;

public enum NotificationType {

    DEFAULT("1");

    private final String jsKey;

    private NotificationType(String jsKey) {
        this.jsKey = jsKey;
    }

    public static NotificationType fromJsKey(String jsKey) {
        NotificationType[] values = NotificationType.values();
        for (NotificationType value : values) {
            if (value.getJsKey().equals(jsKey)) {
                return value;
            }
        }
        // Any other key, including null, returns null rather than a fallback constant, unlike
        // ActionType and ScreenType. Callers must check for null.
        return null;
    }

    public final String getJsKey() {
        return this.jsKey;
    }

}
