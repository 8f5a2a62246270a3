/*
 * Two screen types, each pairing a config key segment with the rules-engine event its main action
 * fires; TOUR builds the prefix template.mobile2.tours.detail.screen.action.
 */
package io.calvaza.app.views.action;

import io.calvaza.android.rulesengine.engine.constants.EventType;

public enum ActionType {

    TOUR("tours", EventType.EVENT_TOUR_MAIN_ACTION), POI("pois", EventType.EVENT_POI_MAIN_ACTION);

    private final String path;
    final EventType event;

    ActionType(String path, EventType event) {
        this.path = path;
        this.event = event;
    }

    public static ActionType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }

    public final String getActionPrefix() {
        return "template.mobile2." + path + ".detail.screen.action.";
    }

}
