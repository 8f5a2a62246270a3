/*
 * Appends styled parts to a SpannableStringBuilder. append does the work; the other methods are
 * aliases of it or run it on a fresh builder. Each part's spans cover only its own characters, so
 * the newline before a part stays unstyled.
 */
package io.calvaza.app.text;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import io.calvaza.android.model2.TextStyle;
import io.calvaza.app.typeface.CustomTypefaceSpan;
import io.calvaza.app.views.textview.TextType;

/**
 * Builds styled text for views that show several parts in one TextView, e.g. a title and its
 * subject: each part gets the font of its role and the colour, bold and upper case of its style.
 */
public final class TextStyler {

    /**
     * Parts after the first start on a new line. A null style gives the role's font only; an empty
     * text adds nothing.
     */
    public static void append(SpannableStringBuilder builder, CharSequence text, TextStyle style, TextType type) {
        // A part without text (a header without subject, say) adds nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (builder.length() > 0) {
            // The separator goes before the part, so no trailing newline is left. A builder
            // holding Title plus the part Sub becomes Title, a newline, then Sub, with the part's
            // spans from 6 to 9.
            builder.append('\n');
        }
        int start = builder.length();
        // Upper-casing goes through toString, which drops any spans the text carried and uses the
        // default locale.
        builder.append(style != null && style.uppercase ? text.toString().toUpperCase() : text);
        int end = builder.length();
        // Exclusive-exclusive spans do not grow over text appended later, which keeps each part's
        // styling to its own range.
        builder.setSpan(new CustomTypefaceSpan(type.fontKey), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style != null && style.color != null) {
            builder.setSpan(new ForegroundColorSpan(style.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style != null && style.bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void appendStyled(SpannableStringBuilder builder, CharSequence text, TextStyle style, TextType type) {
        append(builder, text, style, type);
    }

    public static void apply(SpannableStringBuilder builder, CharSequence text, TextStyle style, TextType type) {
        append(builder, text, style, type);
    }

    public static SpannableStringBuilder styled(CharSequence text, TextStyle style, TextType type) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // An empty text gives back an empty builder.
        append(builder, text, style, type);
        return builder;
    }

    public static CharSequence format(String text, TextStyle style, TextType type) {
        return styled(text, style, type);
    }

    /**
     * Fills the format's placeholder, e.g. "%s" or "%1$s", with the argument.
     */
    public static CharSequence format(String format, CharSequence arg) {
        // String.format renders the CharSequence through toString, so its spans are lost and a
        // plain String comes back.
        return String.format(format, arg);
    }
}
