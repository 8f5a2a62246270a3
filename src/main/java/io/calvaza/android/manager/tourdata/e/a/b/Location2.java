package io.calvaza.android.manager.tourdata.e.a.b;

import java.util.ArrayList;
import java.util.List;

public final class Location2 {

    public final String name;
    public final String address;
    public final String city;
    /**
     * Private, unlike the other address fields.
     */
    private final String region;
    public final String country;
    public final Label label;
    public final List<Label> labels;

    // The marker argument is ignored.
    public Location2(Builder b, byte marker) {

        this(b);
    }

    /**
     * Private; callers use the public constructor that takes a marker.
     */
    private Location2(Builder b) {

        this.name = b.name;
        this.address = b.address;
        this.city = b.city;
        this.region = b.region;
        this.country = b.country;
        this.label = b.label;
        this.labels = b.labels;
    }

    public static final class Builder {

        /**
         * Name starts empty rather than null. Label starts as a fresh empty Label and labels as a
         * new list. Address, city, region and country stay null unless set.
         */
        public String name = "";
        public String address;
        public String city;
        public String region;
        public String country;
        public Label label = new Label.Builder().build();
        public List<Label> labels = new ArrayList<>();
    }
}
