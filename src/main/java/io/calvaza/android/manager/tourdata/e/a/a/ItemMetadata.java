/*
 * Immutable record of thirteen descriptive strings, copied one-to-one from a Builder with matching
 * public fields. Nothing is parsed, trimmed or validated, so dimensions and dateCreation hold
 * whatever text was supplied.
 */
package io.calvaza.android.manager.tourdata.e.a.a;

/**
 * Returned by TourRepository.loadArtwork: one ARTWORK row. Unset fields stay null.
 */
public final class ItemMetadata
{
    public final String title;
    public final String type;
    public final String dateCreation;
    public final String domain;
    public final String subdomain;
    public final String dimensions;
    public final String inventoryReference;
    public final String acquisition;
    public final String bibliography;
    public final String graphicDescription;
    public final String historicDescription;
    public final String societyDescription;
    public final String usageDescription;

    public ItemMetadata(Builder b)
    {
        // Every Builder field must be copied here. A field added to the Builder without a line
        // here stays null in every instance.
        this.title = b.title;
        this.type = b.type;
        this.dateCreation = b.dateCreation;
        this.domain = b.domain;
        this.subdomain = b.subdomain;
        this.dimensions = b.dimensions;
        this.inventoryReference = b.inventoryReference;
        this.acquisition = b.acquisition;
        this.bibliography = b.bibliography;
        this.graphicDescription = b.graphicDescription;
        this.historicDescription = b.historicDescription;
        this.societyDescription = b.societyDescription;
        this.usageDescription = b.usageDescription;
    }

    /**
     * Later changes to its fields do not affect ItemMetadata instances already built from it.
     */
    public static final class Builder
    {
        public String title;
        public String type;
        public String dateCreation;
        public String domain;
        public String subdomain;
        public String dimensions;
        public String inventoryReference;
        public String acquisition;
        public String bibliography;
        public String graphicDescription;
        public String historicDescription;
        public String societyDescription;
        public String usageDescription;
    }
}
