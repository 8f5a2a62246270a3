/*
 * Reads the system-collect-url setting on every get, so a change to the stored value takes effect
 * on the next call.
 */
package io.calvaza.app.providers;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.app.data.PreferenceStore;

/**
 * Provides the collect url, or the default url when none is set.
 */
public final class CollectUrlProvider implements Supplier<String> {

    private final PreferenceStore settings;
    private final String defaultUrl;

    @Override
    public String get() {
        String collectUrl = settings.getString("system-collect-url");

        // A value that StringUtils reports as empty falls back to the default url passed in at
        // construction.
        return StringUtils.isEmpty(collectUrl) ? defaultUrl : collectUrl;
    }

    public CollectUrlProvider(PreferenceStore settings, String defaultUrl) {
        this.settings = settings;
        this.defaultUrl = defaultUrl;
    }
}
