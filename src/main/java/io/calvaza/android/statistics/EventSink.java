/*
 * Single-method entry point for statistics events; Analytics chains implementations so that each
 * one wraps the next.
 */
package io.calvaza.android.statistics;

import io.calvaza.android.statistics.model.StatisticsEvent;

/**
 * Takes statistics events; the app sends through Analytics.eventSink.
 */
public interface EventSink {
    void send(StatisticsEvent event);
}
