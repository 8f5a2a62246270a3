/*
 * Maps exact, case-sensitive names to kinds. fromName returns null for null or unknown input, such
 * as "person", instead of throwing.
 */
package io.calvaza.app.o.content;

public enum ItemKind {

    PERSON, ARTWORK, TEXT;

    public static ItemKind fromName(String name) {

        if ("PERSON".equals(name)) {
            return PERSON;
        }

        if ("ARTWORK".equals(name)) {
            return ARTWORK;
        }

        if ("TEXT".equals(name)) {
            return TEXT;
        }

        return null;
    }

}
