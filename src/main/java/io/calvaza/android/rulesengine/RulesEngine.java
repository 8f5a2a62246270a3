/*
 * Contract for starting a rules engine and feeding it app-start and event notifications.
 */
package io.calvaza.android.rulesengine;

import io.calvaza.android.rulesengine.engine.events.EventRecord;

public interface RulesEngine {

    void start(String... scripts);

    void onAppStart();

    void onNotification(EventRecord eventRecord);

}
