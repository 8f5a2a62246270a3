package io.calvaza.android.ui;

import android.net.Uri;
import android.support.annotation.Nullable;

public final class UriUtils {

    public static String toFileUri(final String uri) {
        return uri == null ? null : "file://" + uri;
    }

    @Nullable
    public static String toString(@Nullable final Uri uri) {
        return uri != null ? uri.toString() : null;
    }

}
