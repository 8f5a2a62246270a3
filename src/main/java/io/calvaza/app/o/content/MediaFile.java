package io.calvaza.app.o.content;

public final class MediaFile {

    public static final class Builder {

        public String path;
        public MediaType type = MediaType.UNKNOWN;
        public String pid;

        public MediaFile build() {
            return new MediaFile(this);
        }

    }

    public final String path;
    public final MediaType type;
    public final String pid;

    /**
     * Private, so build() is the only way in. Type is UNKNOWN unless set; path and pid may be
     * null.
     */
    private MediaFile(Builder builder) {
        this.path = builder.path;
        this.type = builder.type;
        this.pid = builder.pid;
    }


}
