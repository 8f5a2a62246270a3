/*
 * Parses HTML into styled text with the global tag handler, then removes leading and trailing
 * newline characters while keeping the spans on the remaining text.
 */
package io.calvaza.android.ui;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

public final class HtmlUtils {

    public static String stripHtml(final String text) {
        // Drops the spans, then also trims spaces and other whitespace that the newline-only
        // trimming leaves in place.
        return fromHtmlTrimmed(text).toString().trim();
    }

    @NonNull
    public static Spanned fromHtml(@Nullable final String text) {
        return fromHtmlTrimmed(text);
    }

    public static Spanned fromHtmlTrimmed(@Nullable final String text) {
        // Null input becomes empty text. On API N and above, FROM_HTML_MODE_LEGACY is passed to
        // keep the spacing of the older overload.
        final Spanned spanned = text == null ? new SpannedString("") :
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, null, Config.tagHandler) :
                        Html.fromHtml(text, null, Config.tagHandler);
        final SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        int removedStart = 0;
        String stripped = builder.toString();
        // Only newline characters are counted here, not spaces; an all-newline string is fully
        // counted and becomes empty.
        while (stripped.length() > 0 && stripped.startsWith("\n")) {
            stripped = stripped.substring(1);
            removedStart++;
        }
        int removedEnd = 0;
        while (stripped.length() > 0 && stripped.endsWith("\n")) {
            stripped = stripped.substring(0, stripped.length() - 1);
            removedEnd++;
        }
        // Deleting from the builder rather than returning the stripped String keeps the spans. For
        // "\n\nab\n", removedStart is 2 and removedEnd is 1, which leaves "ab". The end offset is
        // computed after the first delete.
        return builder.delete(0, removedStart).delete(builder.length() - removedEnd,
                builder.length());
    }

}
