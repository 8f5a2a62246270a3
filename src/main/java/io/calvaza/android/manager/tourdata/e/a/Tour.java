package io.calvaza.android.manager.tourdata.e.a;

import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Points and locations are always non-null lists owned by the Tour. Tags, keywords and source are
 * whatever the Builder held.
 */
public final class Tour
{
    public final String title;
    public final boolean published;
    public final String description;
    public final String author;
    public final String imageUrl;
    public final TileSource source;
    public final List<String> tags;
    public final List<String> keywords;
    public final List<GeoPoint> points = new ArrayList<>();
    public final List<TransformedAsset> locations = new ArrayList<>();

    private Tour(Builder b)
    {
        this.title = b.title;
        this.published = b.published;
        this.description = b.description;
        this.author = b.author;
        this.imageUrl = b.imageUrl;
        this.source = b.source;
        // Assigned by reference. The list stays shared with the Builder, and is null if the
        // Builder field was set to null.
        this.tags = b.tags;
        this.keywords = b.keywords;

        // A null Builder list gives an empty list here. Entries are copied, so later edits to the
        // Builder's list do not reach the Tour.
        if(b.points != null)
        {
            this.points.addAll(b.points);
        }

        if(b.locations != null)
        {
            this.locations.addAll(b.locations);
        }
    }

    public static final class Builder
    {
        public String title;
        public boolean published;
        public String description;
        public String author;
        public String imageUrl;
        public List<GeoPoint> points;
        public List<TransformedAsset> locations;
        public TileSource source;
        /**
         * Defaults are immutable empty lists, so adding to them throws
         * UnsupportedOperationException.
         */
        public List<String> tags = Collections.emptyList();
        public List<String> keywords = Collections.emptyList();

        /**
         * Prefills a Builder for a modified copy. build() copies points and locations again, but
         * tags, keywords and source stay shared.
         */
        public static Builder copyOf(Tour t)
        {
            Builder b = new Builder();
            b.title = t.title;
            b.published = t.published;
            b.description = t.description;
            b.author = t.author;
            b.imageUrl = t.imageUrl;
            b.points = t.points;
            b.locations = t.locations;
            b.tags = t.tags;
            b.keywords = t.keywords;
            b.source = t.source;
            return b;
        }

        public Tour build()
        {
            return new Tour(this);
        }
    }
}
