/*
 * Immutable asset record holding a usage, a URI and an id that Gson reads from and writes to the
 * JSON key asset_pid.
 */
package io.calvaza.android.rulesengine.engine.model;

import com.google.gson.annotations.SerializedName;

public final class Asset
{
    private final String usage;

    private final String uri;

    @SerializedName("asset_pid")
    private final String assetId;

    public final String getUsage()
    {
        return usage;
    }

    public final String getUri()
    {
        return uri;
    }

    public final String getAssetId()
    {
        return assetId;
    }

    /**
     * The id comes first here, while the getters list usage and URI first.
     */
    public Asset(final String assetId, final String usage, final String uri)
    {
        this.assetId = assetId;
        this.usage = usage;
        this.uri = uri;
    }
}
