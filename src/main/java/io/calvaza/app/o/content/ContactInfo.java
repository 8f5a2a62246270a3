package io.calvaza.app.o.content;

public final class ContactInfo {

    public static final class Builder {

        public String trackId;
        public String uri;
        public String title;
        public String artist;
        public String artworkUrl;

        public ContactInfo build() {
            return new ContactInfo(this);
        }

    }

    public final String trackId;
    public final String uri;
    public final String title;
    public final String artist;
    public final String artworkUrl;

    /**
     * Every field defaults to null and is copied without checks, so callers must handle a missing
     * trackId, uri, title, artist or artworkUrl.
     */
    public ContactInfo(Builder builder) {
        this.trackId = builder.trackId;
        this.uri = builder.uri;
        this.title = builder.title;
        this.artist = builder.artist;
        this.artworkUrl = builder.artworkUrl;
    }

}
