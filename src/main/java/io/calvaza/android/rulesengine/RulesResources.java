/*
 * Exposes seven raw resource ids from the app's generated R class as constants of one nested
 * class, giving rules code a single place to reference the bundled raw files.
 */
package io.calvaza.android.rulesengine;

import io.calvaza.app.R;

public final class RulesResources {

    public static final class RawResources {

        public static final int default_sound = R.raw.default_sound;

        public static final int scenario = R.raw.scenario;

        public static final int wzbridge = R.raw.wzbridge;

        public static final int wzconstants = R.raw.wzconstants;

        public static final int wzcontext = R.raw.wzcontext;

        public static final int wzevent = R.raw.wzevent;

        public static final int wzfunc = R.raw.wzfunc;

    }

}
