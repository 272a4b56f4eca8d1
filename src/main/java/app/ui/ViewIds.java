/*
 * Holds named integer identifiers for views, one public static final int per name, read by other
 * code through the class name. Most are compile-time constants set where they are declared. The
 * rich_link group is declared blank and set once in the static initializer. Values strictly
 * increase in declaration order, so no two names share a value, but they are not contiguous.
 */
package app.ui;

/**
 * Final and without instance state; every member is static, so nothing here needs an instance.
 */
public final class ViewIds {
    /**
     * A constant with an initializer like this is inlined into the compiled code that reads it, so
     * changing a value means recompiling every class that uses it, or those classes keep the old
     * number.
     */
    public static final int action_bar = 2131361866;
    public static final int action_bar_activity_content = 2131361867;
    public static final int action_bar_container = 2131361868;
    public static final int action_bar_root = 2131361869;
    public static final int action_bar_spinner = 2131361870;
    public static final int action_bar_subtitle = 2131361871;
    public static final int action_bar_title = 2131361872;
    public static final int action_container = 2131361873;
    public static final int action_context_bar = 2131361874;
    /**
     * The value jumps from 2131361874 on the previous line to 2131361879 here; 2131361875 through
     * 2131361878 belong to no field, so adding an offset to one ID does not reliably give another.
     */
    public static final int action_divider = 2131361879;
    public static final int action_image = 2131361883;
    public static final int action_menu_divider = 2131361884;
    public static final int action_menu_presenter = 2131361885;
    public static final int action_mode_bar = 2131361886;
    public static final int action_mode_bar_stub = 2131361887;
    public static final int action_mode_close_button = 2131361888;
    public static final int action_text = 2131361906;
    public static final int actions = 2131361911;
    public static final int activity_chooser_view_content = 2131361915;
    public static final int add = 2131361918;
    public static final int alertTitle = 2131361957;
    public static final int async = 2131361991;
    public static final int blocking = 2131362050;
    public static final int bottom = 2131362060;
    public static final int buttonPanel = 2131362265;
    public static final int checkbox = 2131362354;
    public static final int chronometer = 2131362380;
    public static final int content = 2131362445;
    public static final int contentPanel = 2131362452;
    public static final int custom = 2131362508;
    public static final int customPanel = 2131362511;
    public static final int decor_content_parent = 2131362523;
    public static final int default_activity_button = 2131362528;
    public static final int edit_query = 2131362609;
    public static final int end = 2131362625;
    public static final int expand_activities_button = 2131362719;
    public static final int expanded_menu = 2131362720;
    public static final int forever = 2131362807;
    public static final int group_divider = 2131362893;
    public static final int home = 2131362962;
    public static final int icon = 2131362972;
    public static final int icon_group = 2131362978;
    public static final int image = 2131362991;
    public static final int info = 2131363030;
    public static final int italic = 2131363066;
    public static final int left = 2131363208;
    public static final int line1 = 2131363216;
    /**
     * line1 and line3 hold adjacent values, 2131363216 and 2131363217, and there is no line2 field
     * between them.
     */
    public static final int line3 = 2131363217;
    public static final int listMode = 2131363231;
    public static final int list_item = 2131363232;
    public static final int message = 2131363366;
    public static final int multiply = 2131363433;
    public static final int none = 2131363516;
    public static final int normal = 2131363517;
    public static final int notification_background = 2131363521;
    public static final int notification_main_column = 2131363523;
    public static final int notification_main_column_container = 2131363524;
    public static final int parentPanel = 2131363573;
    public static final int progress_circular = 2131363675;
    public static final int progress_horizontal = 2131363677;
    public static final int radio = 2131363699;
    /**
     * Blank final: without an initializer here, the static block below must assign it exactly once
     * or compilation fails. Because it is not a compile-time constant, readers get its value at
     * run time rather than inlined, and it cannot be used as a switch case label.
     */
    public static final int rich_link_card;
    public static final int rich_link_desp;
    public static final int rich_link_favicon;
    public static final int rich_link_image;
    public static final int rich_link_original_url;
    public static final int rich_link_title;
    public static final int rich_link_url;
    /**
     * Resumes at 2131363777, one above rich_link_url's 2131363776, which keeps the ascending order
     * across the statically assigned group.
     */
    public static final int right = 2131363777;
    public static final int right_icon = 2131363779;
    public static final int right_side = 2131363781;
    public static final int screen = 2131363886;
    public static final int scrollIndicatorDown = 2131363892;
    public static final int scrollIndicatorUp = 2131363893;
    public static final int scrollView = 2131363894;
    public static final int search_badge = 2131363906;
    public static final int search_bar = 2131363907;
    public static final int search_button = 2131363908;
    public static final int search_close_btn = 2131363910;
    public static final int search_edit_frame = 2131363911;
    public static final int search_go_btn = 2131363912;
    public static final int search_mag_icon = 2131363913;
    public static final int search_plate = 2131363914;
    public static final int search_src_text = 2131363916;
    public static final int search_voice_btn = 2131363917;
    public static final int select_dialog_listview = 2131363931;
    public static final int shortcut = 2131363971;
    public static final int spacer = 2131364014;
    public static final int split_action_bar = 2131364020;
    public static final int src_atop = 2131364027;
    public static final int src_in = 2131364028;
    public static final int src_over = 2131364029;
    public static final int start = 2131364032;
    public static final int submenuarrow = 2131364092;
    public static final int submit_area = 2131364093;
    public static final int tabMode = 2131364112;
    /**
     * These three tag values are consecutive, 2131364126 through 2131364128.
     */
    public static final int tag_transition_group = 2131364126;
    public static final int tag_unhandled_key_event_manager = 2131364127;
    public static final int tag_unhandled_key_listeners = 2131364128;
    public static final int text = 2131364138;
    public static final int text2 = 2131364140;
    public static final int textSpacerNoButtons = 2131364143;
    public static final int textSpacerNoTitle = 2131364144;
    public static final int time = 2131364185;
    public static final int title = 2131364205;
    public static final int titleDividerNoCustom = 2131364206;
    public static final int title_template = 2131364208;
    public static final int top = 2131364217;
    public static final int topPanel = 2131364220;
    public static final int uniform = 2131364507;
    public static final int up = 2131364509;
    /**
     * Largest value in the class, so every ID here lies between 2131361866 and 2131364664.
     */
    public static final int wrap_content = 2131364664;

    static {
        // Runs once when the class is initialized. The seven values are consecutive, 2131363770
        // through 2131363776, filling the gap between radio at 2131363699 and right at 2131363777.
        // Reading any of these fields from other code triggers this initialization first, so
        // outside readers see the assigned values.
        rich_link_card = 2131363770;
        rich_link_desp = 2131363771;
        rich_link_favicon = 2131363772;
        rich_link_image = 2131363773;
        rich_link_original_url = 2131363774;
        rich_link_title = 2131363775;
        rich_link_url = 2131363776;
    }
}
