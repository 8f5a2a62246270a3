package io.calvaza.android.manager.tourdata.e.b;

/**
 * Pid is private, so only timestamp is readable. Timestamp is 0 when unset.
 */
public final class Stamp
{
    private final String pid;
    public final long timestamp;

    public Stamp(Builder b)
    {
        this.pid = b.pid;
        this.timestamp = b.timestamp;
    }

    public static final class Builder
    {
        public String pid;
        public long timestamp;
    }
}
