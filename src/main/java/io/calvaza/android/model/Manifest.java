package io.calvaza.android.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable-looking holder filled from a ManifestBuilder. The lists are kept by reference, so
 * changes to the builder's lists later still show here.
 */
public final class Manifest {
    public final String id;
    public final Kind kind;
    public final List<Item> items;
    public final Resource header;
    public final Resource footer;

    public final String title;

    private List<Resource> files;


    public Manifest(ManifestBuilder builder) {
        id = builder.id;
        kind = builder.kind;
        items = builder.items;
        header = builder.header;
        footer = builder.footer;
        title = builder.title;
        files = builder.files;
    }

    /**
     * Unset fields keep these defaults: empty id, UNKNOWN kind, an empty mutable items list and an
     * immutable empty files list.
     */
    public static final class ManifestBuilder {

        public String id = "";
        public Kind kind = Kind.UNKNOWN;
        public List<Item> items = new ArrayList<>();
        public Resource header;
        public Resource footer;
        public List<Resource> files = Collections.emptyList();
        public String title;
    }
}
