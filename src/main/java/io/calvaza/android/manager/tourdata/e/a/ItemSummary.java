package io.calvaza.android.manager.tourdata.e.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is taken from the Builder as is. Kind stays null unless set.
 */
public final class ItemSummary {

    public final boolean visible;
    public final String title;
    public final String summary;
    public final ItemType kind;
    public final List<String> tags;

    public ItemSummary(Builder b) {

        this.visible = b.visible;
        this.title = b.title;
        this.summary = b.summary;
        this.kind = b.kind;
        this.tags = b.tags;
    }

    public static final class Builder {

        public boolean visible;
        public String title;
        public String summary;
        public ItemType kind;
        /**
         * Each Builder gets its own mutable list. The ItemSummary keeps that same list, so later
         * adds through the Builder show up in it.
         */
        public List<String> tags = new ArrayList<>();
    }
}
