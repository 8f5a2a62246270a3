package io.calvaza.app.ui.menu;

public interface MenuState {

    boolean isEnabled();

    int getIconRes();

    int getTitleRes();
    String getTitle();

    String getSubtitle();
    CharSequence getHint();

    MenuType getMenuType();
    String getDescription();

    BadgeType getBadgeType();

    boolean isChecked();
    String getUrl();
    String getTag();
    String getKey();

    /**
     * Null object: disabled, unchecked, zero resource ids, and null for every object getter.
     * getMenuType and getBadgeType also return null rather than NONE, so callers still need null
     * checks.
     */
    MenuState EMPTY = new MenuState() {
        @Override
        public final boolean isEnabled() {return false;}
        @Override
        public final int getIconRes() {return 0;}
        @Override
        public final int getTitleRes() {return 0;}
        @Override
        public final String getTitle() {return null;}
        @Override
        public final String getSubtitle() {return null;}
        @Override
        public final CharSequence getHint() {return null;}
        @Override
        public final String getDescription() {return null;}
        @Override
        public final MenuType getMenuType() {return null;}
        @Override
        public final BadgeType getBadgeType() {return null;}
        @Override
        public final boolean isChecked() {return false;}
        @Override
        public final String getUrl() { return null; }
        @Override
        public final String getTag() { return null; }
        @Override
        public final String getKey() { return null; }
    };

    /** Menu button type, parsed from its lowercase name **/
    public enum MenuType {
        NONE,
        MENU,
        BACK;

        /**
         * Exact, case-sensitive match: "menu" gives MENU and "back" gives BACK. Null, "Menu" or
         * any other text gives NONE.
         */
        public static MenuType parse(String value) {
            return "menu".equals(value) ? MENU : "back".equals(value) ? BACK : NONE;
        }
    }

    /** State that indicates a notification or overflow badge **/
    public enum BadgeType {
        NONE,
        NOTIFICATION,
        OVERFLOW_MENU,
    }
}
