/*
 * Summarises one item of an ItemType, with a name, pid, aspects and a subject flag.
 * TourRepository.listSummaries returns it in lists.
 */
package io.calvaza.android.manager.tourdata.e.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is taken from the Builder as is. Type stays null unless set.
 */
public final class ItemSummary {

    public final boolean isSubject;
    public final String name;
    public final String pid;
    public final ItemType type;
    public final List<String> aspects;

    public ItemSummary(Builder b) {

        this.isSubject = b.isSubject;
        this.name = b.name;
        this.pid = b.pid;
        this.type = b.type;
        this.aspects = b.aspects;
    }

    public static final class Builder {

        public boolean isSubject;
        public String name;
        public String pid;
        public ItemType type;
        /**
         * Unlike the other builders here, aspects starts as a new mutable ArrayList, so a caller
         * may add to it directly. The summary then keeps that same list.
         */
        public List<String> aspects = new ArrayList<>();
    }
}
