/*
 * Reads the user-location image setting from the global style provider on each call and returns it
 * converted to a file uri.
 */
package io.calvaza.app.providers;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.UriUtils;

/**
 * Provides the user location symbol.
 */
public final class UserLocationImageProvider implements Supplier<String> {

    @Override
    public String get() {
        return UriUtils.toFileUri(UiConfig.styleProvider.getString("template.mobile2.maps.map.user.location.image"));
    }

}
