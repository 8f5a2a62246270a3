package io.calvaza.android.rulesengine.engine;

/**
 * Extra calvaza engine behaviour.
 */
public interface EngineListener {
    
    /** Called when the calvaza engine is loaded. */
    void onLoaded();
    
    /** Called when the calvaza engine is started. */
    void onStarted();
}
