package io.calvaza.android.manager.tourdata.e.b;

/**
 * Label is private, so only timestamp is readable. Timestamp is 0 when unset.
 */
public final class Stamp
{
    private final String label;
    public final long timestamp;

    public Stamp(Builder b)
    {
        this.label = b.label;
        this.timestamp = b.timestamp;
    }

    public static final class Builder
    {
        public String label;
        public long timestamp;
    }
}
