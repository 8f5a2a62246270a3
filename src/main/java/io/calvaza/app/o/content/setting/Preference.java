/*
 * A settings entry built from a Builder whose key and value start empty and whose enabled flag
 * starts false. Callers go through the two-argument constructor, which delegates to the private
 * one.
 */
package io.calvaza.app.o.content.setting;

public final class Preference {

    public static final class Builder {

        public String key;
        public String value;
        public boolean enabled;

        public Builder() {
            this.key = "";
            this.value = "";
        }

    }

    /**
     * The key is private with no getter, so it is readable only inside this class.
     */
    private final String key;

    public final String value;
    public final boolean enabled;

    // Public entry point for callers; the byte argument carries no value.
    public Preference(Builder builder, byte unused) {
        this(builder);
    }

    private Preference(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
        this.enabled = builder.enabled;
    }

}
