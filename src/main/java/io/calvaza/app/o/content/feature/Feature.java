/*
 * Base for features that report a timestamp and a Kind; POI is the only Kind.
 */
package io.calvaza.app.o.content.feature;

public abstract class Feature {

    public static enum Kind {
        POI;
    }

    public abstract long getTimestamp();

    public abstract Kind getKind();

}
