package io.calvaza.android.manager.tourdata.e.a;

import java.util.Collections;
import java.util.List;

public final class Asset
{
    public final String url;
    public final String path;
    public final String mimeType;
    public final String hash;
    /**
     * Private with no accessor here, unlike dependencies.
     */
    private final List<String> tags;
    public final List<String> dependencies;

    public Asset(Builder b)
    {
        this.url = b.url;
        this.path = b.path;
        this.mimeType = b.mimeType;
        this.hash = b.hash;
        this.tags = b.tags;
        this.dependencies = b.dependencies;
    }

    public static final class Builder
    {
        public String url;
        public String path;
        public String mimeType;
        public String hash;
        /**
         * Default to immutable empty lists. The Asset keeps the Builder's list references as they
         * are.
         */
        public List<String> tags = Collections.emptyList();
        public List<String> dependencies = Collections.emptyList();
    }
}
