/*
 * Produces a fresh default event on each get by combining values fixed at construction with values
 * read from the sources at call time. Name, session id and app version are the same in every
 * event. Timestamp, device id and device info are fetched anew on each call, so two events built a
 * second apart carry different timestamps.
 */
package io.calvaza.android.statistics.device;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.statistics.model.StatisticsEvent;

public final class EventFactory implements Supplier<StatisticsEvent> {

    private final String name;
    private final String sessionId;
    private final String appVersion;
    private final Supplier<String> deviceInfo;
    private final TimestampSource timestampSource;
    private final DeviceIdSource deviceIdSource;

    public EventFactory(String name, String sessionId,
                        String appVersion, Supplier<String> deviceInfo, TimestampSource timestampSource,
                        DeviceIdSource deviceIdSource) {

        this.name = name;
        this.sessionId = sessionId;
        this.appVersion = appVersion;
        this.deviceInfo = deviceInfo;
        this.timestampSource = timestampSource;
        this.deviceIdSource = deviceIdSource;
    }

    @Override
    public StatisticsEvent get() {
        // Only the six fields below are set; category, action, label, value and extras keep
        // whatever EventBuilder starts with.
        final StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
        builder.name = name;
        builder.timestamp = timestampSource.read();
        builder.sessionId = sessionId;
        builder.appVersion = appVersion;
        builder.deviceId = deviceIdSource.read();
        builder.deviceInfo = deviceInfo.get();
        return builder.build();
    }

}
