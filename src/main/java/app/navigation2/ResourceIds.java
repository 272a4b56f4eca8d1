package app.navigation2;

/**
 * The values are ordered by name as strings, not by number. For example, custom_action_10 (…827)
 * comes straight after custom_action_1 (…826), and custom_action_2 is …837. So an action's id
 * cannot be computed by adding its index to custom_action_0. These are compile-time constants, so
 * callers inline them and only see a changed value once they are recompiled.
 */
public final class ResourceIds {
    /**
     * Resource ID for <code>accessibility_action_clickable_span</code>.
     */
    public static final int accessibility_action_clickable_span = 2131361823;

    /**
     * Resource ID for <code>accessibility_custom_action_0</code>.
     */
    public static final int accessibility_custom_action_0 = 2131361825;

    /**
     * Resource ID for <code>accessibility_custom_action_1</code>.
     */
    public static final int accessibility_custom_action_1 = 2131361826;

    /**
     * Resource ID for <code>accessibility_custom_action_10</code>.
     */
    public static final int accessibility_custom_action_10 = 2131361827;

    /**
     * Resource ID for <code>accessibility_custom_action_11</code>.
     */
    public static final int accessibility_custom_action_11 = 2131361828;

    /**
     * Resource ID for <code>accessibility_custom_action_12</code>.
     */
    public static final int accessibility_custom_action_12 = 2131361829;

    /**
     * Resource ID for <code>accessibility_custom_action_13</code>.
     */
    public static final int accessibility_custom_action_13 = 2131361830;

    /**
     * Resource ID for <code>accessibility_custom_action_14</code>.
     */
    public static final int accessibility_custom_action_14 = 2131361831;

    /**
     * Resource ID for <code>accessibility_custom_action_15</code>.
     */
    public static final int accessibility_custom_action_15 = 2131361832;

    /**
     * Resource ID for <code>accessibility_custom_action_16</code>.
     */
    public static final int accessibility_custom_action_16 = 2131361833;

    /**
     * Resource ID for <code>accessibility_custom_action_17</code>.
     */
    public static final int accessibility_custom_action_17 = 2131361834;

    /**
     * Resource ID for <code>accessibility_custom_action_18</code>.
     */
    public static final int accessibility_custom_action_18 = 2131361835;

    /**
     * Resource ID for <code>accessibility_custom_action_19</code>.
     */
    public static final int accessibility_custom_action_19 = 2131361836;

    /**
     * Resource ID for <code>accessibility_custom_action_2</code>.
     */
    public static final int accessibility_custom_action_2 = 2131361837;

    /**
     * Resource ID for <code>accessibility_custom_action_20</code>.
     */
    public static final int accessibility_custom_action_20 = 2131361838;

    /**
     * Resource ID for <code>accessibility_custom_action_21</code>.
     */
    public static final int accessibility_custom_action_21 = 2131361839;

    /**
     * Resource ID for <code>accessibility_custom_action_22</code>.
     */
    public static final int accessibility_custom_action_22 = 2131361840;

    /**
     * Resource ID for <code>accessibility_custom_action_23</code>.
     */
    public static final int accessibility_custom_action_23 = 2131361841;

    /**
     * Resource ID for <code>accessibility_custom_action_24</code>.
     */
    public static final int accessibility_custom_action_24 = 2131361842;

    /**
     * Resource ID for <code>accessibility_custom_action_25</code>.
     */
    public static final int accessibility_custom_action_25 = 2131361843;

    /**
     * Resource ID for <code>accessibility_custom_action_26</code>.
     */
    public static final int accessibility_custom_action_26 = 2131361844;

    /**
     * Resource ID for <code>accessibility_custom_action_27</code>.
     */
    public static final int accessibility_custom_action_27 = 2131361845;

    /**
     * Resource ID for <code>accessibility_custom_action_28</code>.
     */
    public static final int accessibility_custom_action_28 = 2131361846;

    /**
     * Resource ID for <code>accessibility_custom_action_29</code>.
     */
    public static final int accessibility_custom_action_29 = 2131361847;

    /**
     * Resource ID for <code>accessibility_custom_action_3</code>.
     */
    public static final int accessibility_custom_action_3 = 2131361848;

    /**
     * Resource ID for <code>accessibility_custom_action_30</code>.
     */
    public static final int accessibility_custom_action_30 = 2131361849;

    /**
     * Resource ID for <code>accessibility_custom_action_31</code>.
     */
    public static final int accessibility_custom_action_31 = 2131361850;

    /**
     * Resource ID for <code>accessibility_custom_action_4</code>.
     */
    public static final int accessibility_custom_action_4 = 2131361851;

    /**
     * Resource ID for <code>accessibility_custom_action_5</code>.
     */
    public static final int accessibility_custom_action_5 = 2131361852;

    /**
     * Resource ID for <code>accessibility_custom_action_6</code>.
     */
    public static final int accessibility_custom_action_6 = 2131361853;

    /**
     * Resource ID for <code>accessibility_custom_action_7</code>.
     */
    public static final int accessibility_custom_action_7 = 2131361854;

    /**
     * Resource ID for <code>accessibility_custom_action_8</code>.
     */
    public static final int accessibility_custom_action_8 = 2131361855;

    /**
     * Resource ID for <code>accessibility_custom_action_9</code>.
     */
    public static final int accessibility_custom_action_9 = 2131361856;

    /**
     * Resource ID for <code>action_container</code>.
     */
    public static final int action_container = 2131361873;

    /**
     * Resource ID for <code>action_divider</code>.
     */
    public static final int action_divider = 2131361879;

    /**
     * Resource ID for <code>action_image</code>.
     */
    public static final int action_image = 2131361883;

    /**
     * Resource ID for <code>action_text</code>.
     */
    public static final int action_text = 2131361906;

    /**
     * Resource ID for <code>actions</code>.
     */
    public static final int actions = 2131361911;

    /**
     * Resource ID for <code>async</code>.
     */
    public static final int async = 2131361991;

    /**
     * Resource ID for <code>blocking</code>.
     */
    public static final int blocking = 2131362050;

    /**
     * Resource ID for <code>chronometer</code>.
     */
    public static final int chronometer = 2131362380;

    /**
     * Resource ID for <code>dialog_button</code>.
     */
    public static final int dialog_button = 2131362557;

    /**
     * Resource ID for <code>forever</code>.
     */
    public static final int forever = 2131362807;

    /**
     * Resource ID for <code>fragment_container_view_tag</code>.
     */
    public static final int fragment_container_view_tag = 2131362809;

    /**
     * Resource ID for <code>icon</code>.
     */
    public static final int icon = 2131362972;

    /**
     * Resource ID for <code>icon_group</code>.
     */
    public static final int icon_group = 2131362978;

    /**
     * Resource ID for <code>info</code>.
     */
    public static final int info = 2131363030;

    /**
     * Resource ID for <code>italic</code>.
     */
    public static final int italic = 2131363066;

    /**
     * Resource ID for <code>line1</code>.
     */
    public static final int line1 = 2131363216;

    /**
     * Resource ID for <code>line3</code>.
     */
    public static final int line3 = 2131363217;

    /**
     * Resource ID for <code>nav_controller_view_tag</code>.
     */
    public static final int nav_controller_view_tag = 2131363459;

    /**
     * Resource ID for <code>nav_host_fragment_container</code>.
     */
    public static final int nav_host_fragment_container = 2131363471;

    /**
     * Resource ID for <code>normal</code>.
     */
    public static final int normal = 2131363517;

    /**
     * Resource ID for <code>notification_background</code>.
     */
    public static final int notification_background = 2131363521;

    /**
     * Resource ID for <code>notification_main_column</code>.
     */
    public static final int notification_main_column = 2131363523;

    /**
     * Resource ID for <code>notification_main_column_container</code>.
     */
    public static final int notification_main_column_container = 2131363524;

    /**
     * Resource ID for <code>right_icon</code>.
     */
    public static final int right_icon = 2131363779;

    /**
     * Resource ID for <code>right_side</code>.
     */
    public static final int right_side = 2131363781;

    /**
     * Resource ID for <code>tag_accessibility_actions</code>.
     */
    public static final int tag_accessibility_actions = 2131364117;

    /**
     * Resource ID for <code>tag_accessibility_clickable_spans</code>.
     */
    public static final int tag_accessibility_clickable_spans = 2131364118;

    /**
     * Resource ID for <code>tag_accessibility_heading</code>.
     */
    public static final int tag_accessibility_heading = 2131364119;

    /**
     * Resource ID for <code>tag_accessibility_pane_title</code>.
     */
    public static final int tag_accessibility_pane_title = 2131364120;

    /**
     * Resource ID for <code>tag_screen_reader_focusable</code>.
     */
    public static final int tag_screen_reader_focusable = 2131364124;

    /**
     * Resource ID for <code>tag_transition_group</code>.
     */
    public static final int tag_transition_group = 2131364126;

    /**
     * Resource ID for <code>tag_unhandled_key_event_manager</code>.
     */
    public static final int tag_unhandled_key_event_manager = 2131364127;

    /**
     * Resource ID for <code>tag_unhandled_key_listeners</code>.
     */
    public static final int tag_unhandled_key_listeners = 2131364128;

    /**
     * Resource ID for <code>text</code>.
     */
    public static final int text = 2131364138;

    /**
     * Resource ID for <code>text2</code>.
     */
    public static final int text2 = 2131364140;

    /**
     * Resource ID for <code>time</code>.
     */
    public static final int time = 2131364185;

    /**
     * Resource ID for <code>title</code>.
     */
    public static final int title = 2131364205;

    /**
     * Resource ID for <code>visible_removing_fragment_view_tag</code>.
     */
    public static final int visible_removing_fragment_view_tag = 2131364624;
}
