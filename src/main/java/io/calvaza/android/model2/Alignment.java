/*
 * Horizontal text alignment values, which AlignmentConverter maps to Android gravity flags.
 */
package io.calvaza.android.model2;

public enum Alignment {
    LEFT,
    RIGHT,
    CENTER
}
