/*
 * Parcelable holder for a POI id and an unparsed parameter string, created through
 * NotificationParamsBuilder or rebuilt from a Parcel through CREATOR. writeToParcel writes poiId
 * and then rawParams, and the Parcel constructor reads them back in the same order, so the two
 * methods must stay in step.
 */
package io.calvaza.android.rulesengine.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that holds the parameters of a notification.
 */
public final class NotificationParams implements Parcelable
{
    /**
     * This field is needed for Android to be able to create new objects,
     * individually or as arrays.
     */
    public static final Parcelable.Creator<NotificationParams> CREATOR =
            new Parcelable.Creator<NotificationParams>()
            {
                @Override
                public final NotificationParams createFromParcel(Parcel in)
                {
                    // Hands the parcel to the private constructor, which reads the fields.
                    return new NotificationParams(in);
                }

                @Override
                public final NotificationParams[] newArray(int size)
                {
                    // The array is returned with every slot null; Android fills it in.
                    return new NotificationParams[size];
                }
            };

    private final String poiId;

    /**
     * Kept as one string exactly as supplied; nothing here parses it.
     */
    private final String rawParams;

    private NotificationParams(final NotificationParamsBuilder notificationParamsBuilder)
    {
        this.poiId = notificationParamsBuilder.poiId;
        this.rawParams = notificationParamsBuilder.rawParams;
    }

    /**
     * Creates a {@link NotificationParams} object based on the values that
     * were passed in the supplied {@link Parcel}.
     *
     * @param in The parcel to extract the values from.
     */
    private NotificationParams(final Parcel in)
    {
        // The read order must match writeToParcel; swapping these two lines would exchange the POI
        // id and the raw params on every round trip.
        this.poiId = in.readString();
        this.rawParams = in.readString();
    }

    @Override
    public final int describeContents()
    {
        // 0 states that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(poiId);
        dest.writeString(rawParams);
    }

    public final String getPoiId()
    {
        return poiId;
    }

    public final String getRawParams()
    {
        return rawParams;
    }

    public final static class NotificationParamsBuilder
    {
        /**
         * Fields never set stay null; Parcel.writeString accepts null and readString returns null,
         * so a null survives a round trip through a parcel.
         */
        private String poiId;

        private String rawParams;

        public static NotificationParamsBuilder notificationParams()
        {
            return new NotificationParamsBuilder();
        }

        public final NotificationParamsBuilder withPoiId(final String poiId)
        {
            this.poiId = poiId;
            return NotificationParamsBuilder.this;
        }

        public final NotificationParamsBuilder withRawParams(final String rawParams)
        {
            this.rawParams = rawParams;
            return NotificationParamsBuilder.this;
        }

        public final NotificationParams build()
        {
            return new NotificationParams(this);
        }
    }
}
