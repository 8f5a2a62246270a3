/*
 * Wraps a millisecond count copied from the builder; it is zero when unset, and no range is
 * checked.
 */
package io.calvaza.app.o.content.time;

public final class Timestamp {

    public static final class Builder {

        public long millis;

        public Timestamp build() {
            return new Timestamp(this);
        }

    }

    public final long millis;

    public Timestamp(Builder builder) {
        this.millis = builder.millis;
    }

}
