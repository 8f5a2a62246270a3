package io.calvaza.android.manager.tourdata.e.a.b;

import java.util.ArrayList;
import java.util.List;

public final class TransformedAsset {

    public final String pid;
    public final String usage;
    public final String title;
    /**
     * Private, unlike the other address fields.
     */
    private final String subject;
    public final String description;
    public final Label original;
    public final List<Label> derivatives;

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
        this.derivatives = b.derivatives;
    }

    public static final class Builder {

        /**
         * Name starts empty rather than null. Label starts as a fresh empty Label and labels as a
         * new list. Address, city, region and country stay null unless set.
         */
        public String pid = "";
        public String usage;
        public String title;
        public String subject;
        public String description;
        public Label original = new Label.Builder().build();
        public List<Label> derivatives = new ArrayList<>();
    }
}
