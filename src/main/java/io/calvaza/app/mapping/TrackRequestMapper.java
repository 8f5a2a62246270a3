package io.calvaza.app.mapping;

import io.calvaza.android.common.Converter;
import io.calvaza.android.media.audio.model.TrackData;
import io.calvaza.app.o.content.ContactInfo;

public final class TrackRequestMapper implements Converter<ContactInfo, TrackData> {

    private final String trackId;

    public TrackRequestMapper(final String trackId) {
        this.trackId = trackId;
    }

    @Override
    public TrackData convert(ContactInfo contactInfo) {

        // uri becomes the uri and trackId the track id; the constructor's trackId is stored as
        // trackReference.
        TrackData.Builder builder = new TrackData.Builder();
        builder.uri = contactInfo.uri;
        builder.trackId = contactInfo.trackId;
        builder.title = contactInfo.title;
        builder.artist = contactInfo.artist;
        builder.artworkUrl = contactInfo.artworkUrl;
        builder.trackReference = trackId;
        // Both checks run after all fields are copied; an entry missing either value is rejected
        // with IllegalArgumentException.
        if (builder.trackId == null) {
            throw new IllegalArgumentException("missing trackId.");
        }
        if (builder.uri == null) {
            throw new IllegalArgumentException("missing uri.");
        }
        return new TrackData(builder);
    }
}
