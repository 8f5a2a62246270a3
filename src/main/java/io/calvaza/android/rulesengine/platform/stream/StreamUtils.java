/*
 * Helper for closing several resources in one call, for example in a finally block.
 */
package io.calvaza.android.rulesengine.platform.stream;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {

    /**
     * Closes each non-null stream; a failure to close one does not stop the others.
     */
    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // An IOException from close is discarded and the loop continues; any other
                    // exception still propagates and stops the remaining closes.
                    closeable.close();
                } catch (IOException ignored) { }
            }
        }
    }
}
