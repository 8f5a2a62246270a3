/*
 * Holds one tour with its texts, tile source, map points and transformed assets. Only
 * Builder.build() can create a Tour, because the constructor is private. Builder.copyOf lets a
 * caller start from an existing Tour, change some fields and build another.
 */
package io.calvaza.android.manager.tourdata.e.a;

import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Points and assets are always non-null lists owned by the Tour. Tags, aspects and source are
 * whatever the Builder held.
 */
public final class Tour
{
    public final String pid;
    public final boolean hasParent;
    public final String title;
    public final String subject;
    public final String description;
    public final TileSource source;
    public final List<String> tags;
    public final List<String> aspects;
    /**
     * These lists are created at field initialisation, before the constructor body runs. The null
     * checks below can therefore only decide whether to add entries, and never leave either list
     * null.
     */
    public final List<GeoPoint> points = new ArrayList<>();
    public final List<TransformedAsset> assets = new ArrayList<>();

    private Tour(Builder b)
    {
        this.pid = b.pid;
        this.hasParent = b.hasParent;
        this.title = b.title;
        this.subject = b.subject;
        this.description = b.description;
        this.source = b.source;
        this.tags = b.tags;
        this.aspects = b.aspects;

        // A null list gives an empty one. For example, a Builder with points null and assets
        // holding two items yields a Tour with 0 points and 2 assets.
        if(b.points != null)
        {
            this.points.addAll(b.points);
        }

        if(b.assets != null)
        {
            this.assets.addAll(b.assets);
        }
    }

    public static final class Builder
    {
        public String pid;
        public boolean hasParent;
        public String title;
        public String subject;
        public String description;
        /**
         * Points and assets default to null, unlike tags and aspects. The constructor turns null
         * into an empty list.
         */
        public List<GeoPoint> points;
        public List<TransformedAsset> assets;
        public TileSource source;
        public List<String> tags = Collections.emptyList();
        public List<String> aspects = Collections.emptyList();

        /**
         * Prefills a Builder for a modified copy. build() copies points and assets again, but
         * tags, aspects and source stay shared.
         */
        public static Builder copyOf(Tour t)
        {
            Builder b = new Builder();
            b.pid = t.pid;
            b.hasParent = t.hasParent;
            b.title = t.title;
            b.subject = t.subject;
            b.description = t.description;
            b.points = t.points;
            b.assets = t.assets;
            b.tags = t.tags;
            b.aspects = t.aspects;
            b.source = t.source;
            return b;
        }

        public Tour build()
        {
            return new Tour(this);
        }
    }
}
