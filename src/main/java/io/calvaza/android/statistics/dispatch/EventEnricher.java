/*
 * Fills the gaps of each outgoing event from a freshly supplied default event and passes the
 * merged result to the next sink. The original event is left unchanged, because a new event is
 * built from a field-by-field choice between the two.
 */
package io.calvaza.android.statistics.dispatch;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;

public final class EventEnricher implements EventSink {

    private final EventSink next;
    private final Supplier<StatisticsEvent> eventSupplier;

    public EventEnricher(EventSink next, Supplier<StatisticsEvent> eventSupplier) {
        this.next = next;
        this.eventSupplier = eventSupplier;
    }

    @Override
    public void send(StatisticsEvent event) {
        // A new default event is fetched for every send, even when every field is already set, so
        // time-dependent defaults reflect this particular send.
        next.send(enrich(event, eventSupplier.get()));
    }

    // Values set on the original event win; missing ones are taken from the defaults.
    private StatisticsEvent enrich(StatisticsEvent original, StatisticsEvent defaults) {
        final StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
        // For example, an original with name "click" and an empty timestamp keeps "click" and
        // takes the timestamp of the default event.
        builder.name = StringUtils.isNotEmpty(original.name) ? original.name : defaults.name;
        builder.timestamp = StringUtils.isNotEmpty(original.timestamp) ? original.timestamp : defaults.timestamp;
        builder.sessionId = StringUtils.isNotEmpty(original.sessionId) ? original.sessionId : defaults.sessionId;
        builder.appVersion = StringUtils.isNotEmpty(original.appVersion) ? original.appVersion : defaults.appVersion;
        builder.deviceId = StringUtils.isNotEmpty(original.deviceId) ? original.deviceId : defaults.deviceId;
        builder.deviceInfo = StringUtils.isNotEmpty(original.deviceInfo) ? original.deviceInfo : defaults.deviceInfo;
        builder.category = StringUtils.isNotEmpty(original.category) ? original.category : defaults.category;
        builder.action = StringUtils.isNotEmpty(original.action) ? original.action : defaults.action;
        builder.label = StringUtils.isNotEmpty(original.label) ? original.label : defaults.label;
        builder.value = StringUtils.isNotEmpty(original.value) ? original.value : defaults.value;
        // Extras are taken as a whole list and never merged, so any non-empty original list
        // replaces the defaults entirely. original.extras must not be null, because isEmpty is
        // called on it.
        builder.extras = original.extras.isEmpty() ? defaults.extras : original.extras;
        return builder.build();
    }
}
