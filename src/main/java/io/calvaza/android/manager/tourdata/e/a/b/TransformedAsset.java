/*
 * Immutable record of an asset with its original file and a list of derived files. It is built
 * from a Builder through the public two-argument constructor.
 */
package io.calvaza.android.manager.tourdata.e.a.b;

import java.util.ArrayList;
import java.util.List;

public final class TransformedAsset {

    public final String pid;
    public final String usage;
    public final String title;
    /**
     * Private, unlike the other text fields.
     */
    private final String subject;
    public final String description;
    public final AssetFile original;
    public final List<AssetFile> derivatives;

    // The marker argument is ignored.
    public TransformedAsset(Builder b, byte marker) {

        this(b);
    }

    /**
     * Private; callers use the public constructor that takes a marker.
     */
    private TransformedAsset(Builder b) {

        this.pid = b.pid;
        this.usage = b.usage;
        this.title = b.title;
        this.subject = b.subject;
        this.description = b.description;
        this.original = b.original;
        // The list reference is stored, not copied, so adding to the builder's list afterwards
        // also changes derivatives here.
        this.derivatives = b.derivatives;
    }

    public static final class Builder {

        /**
         * Pid starts empty rather than null. Original starts as a fresh empty AssetFile and
         * derivatives as a new list. Usage, title, subject and description stay null unless set.
         */
        public String pid = "";
        public String usage;
        public String title;
        public String subject;
        public String description;
        /**
         * Each Builder builds its own empty AssetFile, with size 0 and a null url.
         */
        public AssetFile original = new AssetFile.Builder().build();
        /**
         * Each Builder gets its own list, so separate builders never share derivatives.
         */
        public List<AssetFile> derivatives = new ArrayList<>();
    }
}
