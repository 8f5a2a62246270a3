package io.calvaza.app.o.content;

public final class KeyValue {

    public static final class Builder {
        public String tourId;
        public String assetId;

        public KeyValue build() {
            return new KeyValue(this);
        }
    }

    public final String tourId;
    public final String assetId;

    /**
     * Tour id and asset id are copied as given and stay null when unset.
     */
    public KeyValue(Builder builder) {
        this.tourId = builder.tourId;
        this.assetId = builder.assetId;
    }

}
