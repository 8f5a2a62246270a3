/*
 * A hook that receives the Application to set something up. NO_OP is a shared instance that does
 * nothing.
 */
package io.calvaza.app.startup;

import android.app.Application;

public interface AppInitializer {

    AppInitializer NO_OP = new AppInitializer() {

        @Override
        public final void initialize(Application application) {
            //nothing
        }
    };

    void initialize(Application application);
}
