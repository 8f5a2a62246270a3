/*
 * Statistics event with final fields for the CSV columns plus extra columns, assembled through
 * EventBuilder's public fields and setters. The builder has alias fields (screen, eventName,
 * trackId), and the constructor prefers each non-null alias over its base field.
 */
package io.calvaza.android.statistics.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One statistics event: the ten fields of a CSV line, then its extras.
 */
public final class StatisticsEvent {

    public final String name;
    public final String timestamp;
    public final String sessionId;
    public final String appVersion;
    public final String deviceId;
    public final String deviceInfo;
    public final String category;
    public final String action;
    public final String label;
    public final String value;
    public final List<String> extras;

    private StatisticsEvent(EventBuilder builder) {
        // Screens are sent as screen and eventName, tracks as trackId; they fill name, action and label.
        this.name = builder.screen != null ? builder.screen : builder.name;
        this.timestamp = builder.timestamp;
        this.sessionId = builder.sessionId;
        this.appVersion = builder.appVersion;
        this.deviceId = builder.deviceId;
        this.deviceInfo = builder.deviceInfo;
        this.category = builder.category;
        this.action = builder.eventName != null ? builder.eventName : builder.action;
        this.label = builder.trackId != null ? builder.trackId : builder.label;
        this.value = builder.value;
        // The list is assigned, not copied, so later changes to the builder's list show in the
        // event, and a list from setTags or poiIds has a fixed size.
        this.extras = builder.extras;
    }

    public static class EventBuilder {
        public String name;
        public String timestamp;
        public String sessionId;
        public String appVersion;
        public String deviceId;
        public String deviceInfo;
        public String category;
        public String action;
        public String label;
        public String value;
        /**
         * Starts empty, so an event built without tags has empty extras rather than null.
         */
        public List<String> extras = new ArrayList<>();
        public String screen;
        public String eventName;
        public String trackId;

        /**
         * setId, setAssetId and setTourId all write label, so the last one called wins, and a
         * non-null trackId overrides any of them at build.
         */
        public EventBuilder setId(String id) {
            this.label = id;
            return this;
        }

        public EventBuilder setAssetId(String assetId) {
            this.label = assetId;
            return this;
        }

        public EventBuilder setTourId(String tourId) {
            this.label = tourId;
            return this;
        }

        public EventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventBuilder setTags(String[] tags) {
            // Arrays.asList wraps the array, so a null array throws NullPointerException and later
            // edits to the array show through.
            this.extras = Arrays.asList(tags);
            return this;
        }

        public EventBuilder poiIds(String[] poiIds) {
            // Also replaces extras, so if both setTags and poiIds are called, only the last one is
            // kept.
            this.extras = Arrays.asList(poiIds);
            return this;
        }

        public StatisticsEvent build() {
            return new StatisticsEvent(this);
        }
    }

    /**
     * The name some screens use for {@link EventBuilder}.
     */
    public static final class Builder extends EventBuilder {
    }
}
