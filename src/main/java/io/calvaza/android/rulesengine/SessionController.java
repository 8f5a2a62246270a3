package io.calvaza.android.rulesengine;

/**
 * Pause and resume control, plus the current screen, which is set from a scenario id.
 */
public interface SessionController {

    String getCurrentScreen();

    void setCurrentScreen(String scenarioId);

    void pause();

    boolean isRunning();

    void resume();

    boolean isPaused();

}
