package io.calvaza.app.o.content.detail;

public final class Reference {

    public static final class Builder {

        public String url;
        public String label;
        public String code;

    }

    public final String url;
    public final String label;
    public final String code;

    /**
     * All three fields default to null and are copied without checks.
     */
    public Reference(Builder builder) {
        this.url = builder.url;
        this.label = builder.label;
        this.code = builder.code;
    }

}
