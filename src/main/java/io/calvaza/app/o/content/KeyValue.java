package io.calvaza.app.o.content;

public final class KeyValue {

    public static final class Builder {
        public String key;
        public String value;

        public KeyValue build() {
            return new KeyValue(this);
        }
    }

    public final String key;
    public final String value;

    /**
     * Key and value are copied as given and stay null when unset.
     */
    public KeyValue(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
    }

}
