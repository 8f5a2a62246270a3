/*
 * Holds a manifest's id, kind, used items, resources and language, copied field by field from a
 * ManifestBuilder. The builder's defaults keep id, kind, uses and files non-null, while
 * defaultFile, original and language default to null.
 */
package io.calvaza.android.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Manifest {
    public final String id;
    public final Kind kind;
    public final List<Item> uses;
    public final Resource defaultFile;
    public final Resource original;

    public final String language;

    private List<Resource> files;


    public Manifest(ManifestBuilder builder) {
        id = builder.id;
        kind = builder.kind;
        // Lists are shared with the builder, not copied, so later edits through the builder show
        // here.
        uses = builder.uses;
        defaultFile = builder.defaultFile;
        original = builder.original;
        language = builder.language;
        files = builder.files;
    }

    public static final class ManifestBuilder {

        public String id = "";
        public Kind kind = Kind.UNKNOWN;
        public List<Item> uses = new ArrayList<>();
        public Resource defaultFile;
        public Resource original;
        public List<Resource> files = Collections.emptyList();
        public String language;
    }
}
