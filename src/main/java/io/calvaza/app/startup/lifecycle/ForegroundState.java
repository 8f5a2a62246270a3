package io.calvaza.app.startup.lifecycle;

/**
 * Gets notified of the app going to the foreground or the background.
 */
public interface ForegroundState {

    /**
     * Called when app moves to foreground
     */
    void onEnterForeground();

    /**
     * Called when app moves to background
     */
    void onEnterBackground();

    /**
     * Returns true while the app is considered to be in the foreground.
     */
    boolean isForeground();
}
