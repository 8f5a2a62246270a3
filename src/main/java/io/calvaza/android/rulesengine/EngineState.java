package io.calvaza.android.rulesengine;

/**
 * Query-only view of engine state. Every lookup except isReady takes a string key.
 */
public interface EngineState {

    boolean isReady();

    boolean hasFlag(String key);

    String getVariable(String key);

    boolean isSet(String key);

    String getSetting(String key);

    boolean isEnabled(String key);

    String getLabel(String key);

    String getProperty(String key);

    String getStatus(String key);

    boolean isVisible(String key);

    boolean isAvailable(String key);

    boolean isConnected(String key);

    String getTitle(String key);

    String getDescription(String key);

    String getUrl(String key);

    boolean isPresent(String key);

}
