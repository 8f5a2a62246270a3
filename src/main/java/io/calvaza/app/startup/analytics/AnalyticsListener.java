/*
 * Callbacks for the app moving between foreground and background.
 */
package io.calvaza.app.startup.analytics;

public interface AnalyticsListener {
    void onAppForeground();

    void onAppBackground();
}
