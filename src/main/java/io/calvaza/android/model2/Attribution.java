/*
 * Immutable label and value pair built through a Builder whose public fields both default to empty
 * strings and are copied once by build.
 */
package io.calvaza.android.model2;

public final class Attribution {
    public final String label;
    public final String value;

    private Attribution(Builder builder) {
        this.label = builder.label;
        this.value = builder.value;
    }

    public static final class Builder {
        public String label = "";
        public String value = "";

        public Attribution build() {
            return new Attribution(this);
        }
    }
}
