/*
 * Sets a TextView's colour, bold face, gravity and all-caps in place from one style.
 */
package io.calvaza.app.text;

import android.graphics.Typeface;
import android.widget.TextView;

import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.parsing.AlignmentConverter;

/**
 * Styles a whole TextView in place from a text style, as BrowserActivity does for its title.
 */
public final class TextViewStyler {

    /**
     * A null style, as given for a missing key, leaves the view as it is.
     */
    public static void apply(TextView textView, TextStyle style) {
        if (style == null) {
            return;
        }
        if (style.color != null) {
            textView.setTextColor(style.color);
        }
        if (style.bold) {
            // Bold is only ever added: a style without bold leaves an existing bold face as it is.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        // Gravity and all-caps are always written, so a style with uppercase false turns caps off
        // on a view that had them.
        textView.setGravity(AlignmentConverter.toAlignmentCode(style.alignment));
        textView.setAllCaps(style.uppercase);
    }
}
