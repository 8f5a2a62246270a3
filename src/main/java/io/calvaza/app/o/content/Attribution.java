package io.calvaza.app.o.content;

public final class Attribution {

    public static final class Builder {

        public MediaFile media;
        public String title;
        public String note;

    }

    public final MediaFile media;
    private final String title;
    public final String note;

    /**
     * Copies the builder fields unchanged; media, title and note stay null when unset.
     */
    public Attribution(Builder builder) {
        this.media = builder.media;
        this.title = builder.title;
        this.note = builder.note;
    }

}
