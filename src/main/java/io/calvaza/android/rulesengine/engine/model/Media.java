/*
 * Serializable reference to a media item, made of tour, POI and asset ids and assembled through
 * MediaBuilder. Under Gson the ids map to the JSON keys tour_pid, node_pid and asset_pid.
 */
package io.calvaza.android.rulesengine.engine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Media implements Serializable
{
    @SerializedName("tour_pid")
    private final String tourId;

    /**
     * The POI id is stored under the JSON key node_pid, not poi_pid.
     */
    @SerializedName("node_pid")
    private final String poiId;

    @SerializedName("asset_pid")
    private final String assetId;

    /**
     * The builder's values are copied once, so changing the builder after build() does not affect
     * this Media.
     */
    private Media(final MediaBuilder mediaOverlayBuilder)
    {
        this.tourId = mediaOverlayBuilder.tourId;
        this.poiId = mediaOverlayBuilder.poiId;
        this.assetId = mediaOverlayBuilder.assetId;
    }

    public String getTourId()
    {
        return tourId;
    }

    public String getPoiId()
    {
        return poiId;
    }

    public String getAssetId()
    {
        return assetId;
    }

    public static final class MediaBuilder
    {
        /**
         * Ids never set stay null in the built Media.
         */
        private String tourId;

        private String poiId;

        private String assetId;

        public static MediaBuilder media()
        {
            return new MediaBuilder();
        }

        public final MediaBuilder withTourId(final String tourId)
        {
            this.tourId = tourId;
            return this;
        }

        public final MediaBuilder withPoiId(final String poiId)
        {
            this.poiId = poiId;
            return this;
        }

        public final MediaBuilder withAssetId(final String assetId)
        {
            this.assetId = assetId;
            return this;
        }

        public final Media build()
        {
            return new Media(this);
        }
    }
}
