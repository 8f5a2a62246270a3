/*
 * Immutable track description built from a Builder and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same six strings in the
 * same order, because a Parcel stores no field names. CREATOR is the field Android looks up to
 * rebuild instances.
 */
package io.calvaza.android.media.audio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio track, handed from the screens to the audio player service and its notification.
 */
public final class TrackData implements Parcelable {

    public final String id;
    public final String uri;
    public final String title;
    public final String artist;
    public final String artworkUrl;
    /** The screen the track is played from, sent as the category of the play statistics. */
    public final String reference;

    public TrackData(Builder builder) {
        // Two names differ from the Builder: trackId feeds id, and trackReference feeds reference.
        this.id = builder.trackId;
        this.uri = builder.uri;
        this.title = builder.title;
        this.artist = builder.artist;
        this.artworkUrl = builder.artworkUrl;
        this.reference = builder.trackReference;
    }

    private TrackData(Parcel in) {
        // The order must match writeToParcel exactly; a swapped pair would silently exchange
        // values, for example title and artist.
        this.id = in.readString();
        this.uri = in.readString();
        this.title = in.readString();
        this.artist = in.readString();
        this.artworkUrl = in.readString();
        this.reference = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uri);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(artworkUrl);
        dest.writeString(reference);
    }

    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        @Override
        public TrackData[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new TrackData[size];
        }
    };

    /**
     * The content mapper fills it from a contact record, whose email holds the title, website the
     * subtitle and address the artwork path.
     */
    public static final class Builder {
        public String uri;
        public String trackId;
        public String title;
        public String artist;
        public String artworkUrl;
        public String trackReference;
    }
}
