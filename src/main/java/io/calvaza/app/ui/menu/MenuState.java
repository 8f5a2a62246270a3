package io.calvaza.app.ui.menu;

public interface MenuState {

    boolean isEnabled();

    int getBackgroundColor();

    int getDarkerBackgroundColor();
    String getLogoUrl();

    String getMenuButtonImageUrl();
    CharSequence getHeaderTitle();

    MenuType getMenuType();
    String getBadgeButtonImageUrl();

    BadgeType getBadgeType();

    boolean isDismissable();
    String getBackgroundImageUrl();
    String getActionUrl();
    String getActionImageUrl();

    /**
     * Null object: disabled, not dismissable, zero colors, and null for every object getter.
     * getMenuType and getBadgeType also return null rather than NONE, so callers still need null
     * checks.
     */
    MenuState EMPTY = new MenuState() {
        @Override
        public final boolean isEnabled() {return false;}
        @Override
        public final int getBackgroundColor() {return 0;}
        @Override
        public final int getDarkerBackgroundColor() {return 0;}
        @Override
        public final String getLogoUrl() {return null;}
        @Override
        public final String getMenuButtonImageUrl() {return null;}
        @Override
        public final CharSequence getHeaderTitle() {return null;}
        @Override
        public final String getBadgeButtonImageUrl() {return null;}
        @Override
        public final MenuType getMenuType() {return null;}
        @Override
        public final BadgeType getBadgeType() {return null;}
        @Override
        public final boolean isDismissable() {return false;}
        @Override
        public final String getBackgroundImageUrl() { return null; }
        @Override
        public final String getActionUrl() { return null; }
        @Override
        public final String getActionImageUrl() { return null; }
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
