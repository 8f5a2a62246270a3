package io.calvaza.android.manager.tourdata.e.a.a;

/**
 * Returned by TourRepository.loadType. Every field is a String, size and dates included, so
 * nothing is parsed or checked here. Only key, size and version are public. Unset fields stay
 * null.
 */
public final class Attributes
{
    public final String key;
    private final String kind;
    public final String size;
    private final String format;
    public final String version;
    private final String checksum;
    private final String owner;
    private final String created;
    private final String modified;

    public Attributes(Builder b)
    {
        this.key = b.key;
        this.kind = b.kind;
        this.size = b.size;
        this.format = b.format;
        this.version = b.version;
        this.checksum = b.checksum;
        this.owner = b.owner;
        this.created = b.created;
        this.modified = b.modified;
    }

    public static final class Builder
    {
        public String key;
        public String kind;
        public String size;
        public String format;
        public String version;
        public String checksum;
        public String owner;
        public String created;
        public String modified;
    }
}
