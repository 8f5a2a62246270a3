/*
 * Immutable pair of duration text and unit, copied from a Builder at construction.
 */
package io.calvaza.android.manager.tourdata.e.a.a;

/**
 * Keeps the duration text and unit private. This class offers no way to read them back.
 */
public final class Duration {

    private final String durationText;
    private final String durationUnit;


    /**
     * Both values may be null if left unset.
     */
    public Duration(Builder b) {
        this.durationText = b.durationText;
        this.durationUnit = b.durationUnit;
    }

    public static final class Builder {

        public String durationText;
        public String durationUnit;
    }
}
