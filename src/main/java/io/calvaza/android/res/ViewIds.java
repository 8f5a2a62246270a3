/*
 * Groups a fixed table of named int constants under ViewIds.Id, each read statically, for example
 * ViewIds.Id.play. The table holds no state and no methods; it only gives these values stable
 * names.
 */
package io.calvaza.android.res;

/**
 * Final and with no declared constructor, so Java supplies a public no-argument one; an instance
 * carries nothing, and every member is reached through the nested class.
 */
public final class ViewIds {

    /**
     * Every field is static final and set from a literal, which makes it a compile-time constant:
     * the Java compiler copies the value into each class that reads it, so changing a number here
     * has no effect on classes that are not recompiled.
     */
    public static final class Id {

        /**
         * Entries run in alphabetical order of name and in ascending order of value at once, with
         * gaps between many values; a new entry should fit both orders to keep the table easy to
         * scan.
         */
        public static final int action0 = 2131230726;
        public static final int action_bar = 2131230727;
        public static final int action_bar_activity_content = 2131230728;
        public static final int action_bar_container = 2131230729;
        public static final int action_bar_root = 2131230730;
        public static final int action_bar_spinner = 2131230731;
        public static final int action_bar_subtitle = 2131230732;
        public static final int action_bar_title = 2131230733;
        public static final int action_context_bar = 2131230735;
        public static final int action_divider = 2131230736;
        public static final int action_menu_divider = 2131230738;
        public static final int action_menu_presenter = 2131230739;
        public static final int action_mode_bar = 2131230740;
        public static final int action_mode_bar_stub = 2131230741;
        public static final int action_mode_close_button = 2131230742;
        public static final int activity_chooser_view_content = 2131230747;
        /**
         * No two constants share a value, so any of them can serve together as case labels in one
         * switch, which Java rejects on duplicates.
         */
        public static final int add = 2131230748;
        public static final int alertTitle = 2131230751;
        public static final int always = 2131230753;
        public static final int beginning = 2131230768;
        public static final int bottom = 2131230770;
        public static final int buttonPanel = 2131230779;
        public static final int cancel_action = 2131230780;
        public static final int checkbox = 2131230784;
        public static final int chronometer = 2131230786;
        public static final int collapseActionView = 2131230789;
        public static final int contentPanel = 2131230791;
        public static final int control = 2131230793;
        public static final int custom = 2131230795;
        public static final int customPanel = 2131230796;
        public static final int decor_content_parent = 2131230798;
        public static final int default_activity_button = 2131230799;
        public static final int disableHome = 2131230806;
        public static final int edit_query = 2131230808;
        public static final int end = 2131230809;
        public static final int end_padder = 2131230810;
        public static final int expand_activities_button = 2131230815;
        public static final int expanded_menu = 2131230816;
        public static final int ffwd = 2131230817;
        public static final int fit = 2131230821;
        public static final int fixed_height = 2131230823;
        public static final int fixed_width = 2131230824;
        /**
         * Names stand exactly as written, mixing camelCase such as homeAsUp with snake_case such
         * as action_bar; renaming one changes the source of every class that refers to it.
         */
        public static final int home = 2131230836;
        public static final int homeAsUp = 2131230837;
        public static final int icon = 2131230839;
        public static final int ifRoom = 2131230842;
        public static final int image = 2131230843;
        public static final int info = 2131230844;
        public static final int line1 = 2131230868;
        public static final int line3 = 2131230869;
        public static final int listMode = 2131230870;
        public static final int list_item = 2131230872;
        public static final int media_actions = 2131230885;
        public static final int mediacontroller_progress = 2131230889;
        public static final int middle = 2131230899;
        public static final int multiply = 2131230901;
        public static final int never = 2131230903;
        public static final int next = 2131230904;
        public static final int none = 2131230905;
        public static final int normal = 2131230906;
        public static final int parentPanel = 2131230923;
        /**
         * These are plain ints, not a distinct type, so the compiler will not stop one being
         * passed where any other int is expected.
         */
        public static final int play = 2131230928;
        public static final int prev = 2131230958;
        public static final int progress_circular = 2131230960;
        public static final int progress_horizontal = 2131230961;
        public static final int radio = 2131230963;
        public static final int rew = 2131230969;
        public static final int screen = 2131230978;
        public static final int scrollIndicatorDown = 2131230980;
        public static final int scrollIndicatorUp = 2131230981;
        public static final int scrollView = 2131230982;
        public static final int search_badge = 2131230984;
        public static final int search_bar = 2131230985;
        public static final int search_button = 2131230986;
        public static final int search_close_btn = 2131230987;
        public static final int search_edit_frame = 2131230988;
        public static final int search_go_btn = 2131230990;
        public static final int search_mag_icon = 2131230993;
        public static final int search_plate = 2131230995;
        public static final int search_src_text = 2131230997;
        public static final int search_voice_btn = 2131230999;
        public static final int select_dialog_listview = 2131231000;
        public static final int shortcut = 2131231002;
        public static final int showCustom = 2131231003;
        public static final int showHome = 2131231004;
        public static final int showTitle = 2131231005;
        public static final int shutter = 2131231008;
        public static final int spacer = 2131231013;
        public static final int split_action_bar = 2131231016;
        public static final int src_atop = 2131231017;
        public static final int src_in = 2131231018;
        public static final int src_over = 2131231019;
        public static final int status_bar_latest_event_content = 2131231022;
        public static final int submenuarrow = 2131231023;
        public static final int submit_area = 2131231024;
        public static final int subtitles = 2131231026;
        public static final int tabMode = 2131231027;
        public static final int text = 2131231028;
        public static final int text2 = 2131231029;
        public static final int textSpacerNoButtons = 2131231030;
        /**
         * Values lie between 2131230726 and 2131231095, inside the positive int range whose top is
         * 2147483647, so none is zero or negative.
         */
        public static final int time = 2131231037;
        public static final int time_current = 2131231038;
        public static final int title = 2131231039;
        public static final int title_template = 2131231041;
        public static final int top = 2131231042;
        public static final int topPanel = 2131231043;
        public static final int up = 2131231080;
        public static final int useLogo = 2131231081;
        public static final int video_frame = 2131231084;
        /**
         * The five video_player_ entries take values from 2131231085 to 2131231090, skipping
         * 2131231086.
         */
        public static final int video_player_pause_button = 2131231085;
        public static final int video_player_play_button = 2131231087;
        public static final int video_player_seek_bar = 2131231088;
        public static final int video_player_time_duration = 2131231089;
        public static final int video_player_time_progress = 2131231090;
        public static final int withText = 2131231094;
        /**
         * The last entry holds the largest value in the table.
         */
        public static final int wrap_content = 2131231095;
    }
}
