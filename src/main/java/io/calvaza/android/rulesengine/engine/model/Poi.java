/*
 * Point of interest built through PoiBuilder. Scalar fields are copied as they are, and each list
 * given to the builder is copied into the Poi's own ArrayList, with a null list leaving that list
 * empty. The getters return those internal lists themselves, so a caller that modifies a returned
 * list changes the Poi.
 */
package io.calvaza.android.rulesengine.engine.model;

import java.util.ArrayList;
import java.util.List;

public final class Poi
{
    private final String pid;

    private final String title;

    private final String description;

    /**
     * Stays 0 when withIndex is never called.
     */
    private final int index;

    /**
     * The lists are created at declaration, so every list getter returns a non-null list even when
     * the builder got null.
     */
    private final List<Area> areas = new ArrayList<>();

    private final List<String> aspects = new ArrayList<>();

    private final List<String> tags = new ArrayList<>();

    private final List<Asset> assets = new ArrayList<>();

    /**
     * False unless withHasParent(true) was called.
     */
    private final boolean hasParent;

    private Poi(final PoiBuilder builder)
    {
        this.pid = builder.pid;
        this.title = builder.title;
        this.index = builder.index;
        this.description = builder.description;
        this.hasParent = builder.hasParent;

        // Copying here means that changing the caller's list after build() does not reach the Poi;
        // for example, calling withTags(list), then build(), then list.add("x") leaves getTags()
        // without "x".
        if (builder.assets != null)
        {
            assets.addAll(builder.assets);
        }

        if (builder.areas != null)
        {
            areas.addAll(builder.areas);
        }

        if (builder.aspects != null)
        {
            aspects.addAll(builder.aspects);
        }

        if (builder.tags != null)
        {
            tags.addAll(builder.tags);
        }
    }

    public final String getPid()
    {
        return pid;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getDescription()
    {
        return description;
    }

    /**
     * Returns the live internal list rather than a copy, and the same holds for the other list
     * getters.
     */
    public final List<Asset> getAssets()
    {
        return assets;
    }

    public final boolean hasParent()
    {
        return hasParent;
    }

    public final List<Area> getAreas()
    {
        return areas;
    }

    public final List<String> getAspects()
    {
        return aspects;
    }

    public final List<String> getTags()
    {
        return tags;
    }

    public final int getIndex()
    {
        return index;
    }

    public static final class PoiBuilder
    {
        private String pid;

        private String title;

        private String description;

        private boolean hasParent;

        /**
         * The builder keeps the caller's list references and copies them only in build(), so a
         * list changed before build() is taken in its changed state.
         */
        private List<Asset> assets;

        private List<Area> areas;

        private List<String> aspects;

        private List<String> tags;

        private int index;

        public static PoiBuilder poi()
        {
            return new PoiBuilder();
        }

        public final PoiBuilder withPid(final String pid)
        {
            this.pid = pid;
            return PoiBuilder.this;
        }

        public final PoiBuilder withIndex(final int index)
        {
            this.index = index;
            return PoiBuilder.this;
        }

        public final PoiBuilder withTitle(final String title)
        {
            this.title = title;
            return PoiBuilder.this;
        }

        public final PoiBuilder withDescription(final String description)
        {
            this.description = description;
            return PoiBuilder.this;
        }

        public final PoiBuilder withHasParent(final boolean hasParent)
        {
            this.hasParent = hasParent;
            return PoiBuilder.this;
        }

        public final PoiBuilder withAssets(final List<Asset> assets)
        {
            this.assets = assets;
            return PoiBuilder.this;
        }

        public final PoiBuilder withAreas(final List<Area> areas)
        {
            this.areas = areas;
            return PoiBuilder.this;
        }

        public final PoiBuilder withAspects(final List<String> aspects)
        {
            this.aspects = aspects;
            return PoiBuilder.this;
        }

        public final PoiBuilder withTags(final List<String> tags)
        {
            this.tags = tags;
            return PoiBuilder.this;
        }

        public final Poi build()
        {
            return new Poi(PoiBuilder.this);
        }
    }
}
