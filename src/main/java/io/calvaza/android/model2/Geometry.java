/*
 * Immutable width and height pair; the Builder defaults both to 1, and GeometryParser fills it
 * from text limited to 1 through 4.
 */
package io.calvaza.android.model2;

public final class Geometry {

    public final int width;

    public final int height;

    private Geometry(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
    }

    public static final class Builder {

        public int width = 1;

        public int height = 1;

        public final Geometry build() {
            return new Geometry(this);
        }
    }
}
