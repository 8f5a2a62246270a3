/*
 * Writes a message from script code to the Android log at one priority fixed at construction.
 */
package io.calvaza.android.rulesengine.engine;

import android.util.Log;

import io.calvaza.android.rulesengine.Transformer;
import io.calvaza.android.util.text.StringUtils;

public final class JavascriptLogger implements Transformer<String, String> {
    /**
     * Android log priority handed to Log.println, such as Log.DEBUG.
     */
    private final int level;
        
    public JavascriptLogger(int level) {
        this.level = level;
    }
    
    @Override
    public String transform(String source) {
        // An empty message is logged as a placeholder, and the empty return string carries no
        // result.
        Log.println(level, "JavascriptLog", StringUtils.isEmpty(source) ? "<no message>" : source);
        return "";
    }
}
