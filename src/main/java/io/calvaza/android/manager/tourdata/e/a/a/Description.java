package io.calvaza.android.manager.tourdata.e.a.a;

/**
 * Returned by TourRepository.loadDescription for a map. Only title, subtitle, region and locale
 * are public. Every field stays null unless the Builder sets it.
 */
public final class Description
{
    public final String title;
    public final String subtitle;
    private final String summary;
    private final String notes;
    private final String remarks;
    public final String region;
    private final String author;
    public final String locale;
    private final String license;
    private final String copyright;

    public Description(Builder b)
    {
        this.title = b.title;
        this.subtitle = b.subtitle;
        this.summary = b.summary;
        this.notes = b.notes;
        this.remarks = b.remarks;
        this.region = b.region;
        this.author = b.author;
        this.locale = b.locale;
        this.license = b.license;
        this.copyright = b.copyright;
    }

    public static final class Builder
    {
        public String title;
        public String subtitle;
        public String summary;
        public String notes;
        public String remarks;
        public String region;
        public String author;
        public String locale;
        public String license;
        public String copyright;
    }
}
