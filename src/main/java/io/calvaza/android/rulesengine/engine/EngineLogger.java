/*
 * Writes a debug log line under the tag DefaultRulesEngine.TAG each time the engine reports being
 * loaded or started.
 */
package io.calvaza.android.rulesengine.engine;

import android.util.Log;

import io.calvaza.android.rulesengine.DefaultRulesEngine;

public final class EngineLogger implements EngineListener {

    @Override
    public void onLoaded() {
        Log.d(DefaultRulesEngine.TAG, "calvaza engine loaded.");
    }

    @Override
    public void onStarted() {
       Log.d(DefaultRulesEngine.TAG, "calvaza engine started.");
    }
}
