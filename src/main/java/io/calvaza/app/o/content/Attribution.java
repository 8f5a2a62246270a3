package io.calvaza.app.o.content;

public final class Attribution {

    public static final class Builder {

        public MediaFile media;
        public String credit;
        public String note;

    }

    public final MediaFile media;
    private final String credit;
    public final String note;

    /**
     * Copies the builder fields unchanged; media, credit and note stay null when unset.
     */
    public Attribution(Builder builder) {
        this.media = builder.media;
        this.credit = builder.credit;
        this.note = builder.note;
    }

}
