/*
 * Turns an Alignment into Android Gravity flags, either through the generic convert entry point or
 * the static helper.
 */
package io.calvaza.android.parsing;

import android.view.Gravity;

import io.calvaza.android.common.Converter;
import io.calvaza.android.model2.Alignment;

// Maps an alignment to Android gravity flags.
public final class AlignmentConverter implements Converter {

    @Override
    public final Object convert(Object from) {
        // Any argument that is not an Alignment throws ClassCastException here.
        return toAlignmentCode((Alignment)from);
    }

    /**
     * LEFT and RIGHT also center vertically, while CENTER covers both axes; a null alignment
     * throws NullPointerException from the switch.
     */
    public static Integer toAlignmentCode(Alignment alignment) {
        switch(alignment) {
            case CENTER: return Gravity.CENTER;
            case LEFT: return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            case RIGHT: return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            default: return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
    }
}
