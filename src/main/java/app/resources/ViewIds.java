/*
 * Gives fixed int identifiers names, as public static final fields of a final class that has no
 * methods or instance state. Most fields take an int literal in their declaration, so they are
 * compile-time constants that javac copies into every class that reads them. The rest are blank
 * finals that the static initializer at the end assigns once, so callers fetch those at run time,
 * and the first such read runs that initializer. Fields are listed in character-code order of
 * their names, and the values rise strictly in that same order across both kinds of field, so no
 * two fields share a number.
 */
package app.resources;

/**
 * Every member is static, so values are read through the class name. Because the class is final,
 * no subclass can declare fields that hide these names.
 */
public final class ViewIds {
  /**
   * An int literal initializer makes this a constant variable. Other classes that name it get the
   * number compiled into their own code, and can use it as a switch case label or an annotation
   * value. A changed number here reaches those callers only once they are recompiled.
   */
  public static final int BOTTOM_END = 2131361794;
  public static final int BOTTOM_START = 2131361797;
  public static final int NO_DEBUG = 2131361803;
  public static final int SHOW_ALL = 2131361807;
  public static final int SHOW_PATH = 2131361808;
  public static final int SHOW_PROGRESS = 2131361809;
  public static final int TOP_END = 2131361812;
  public static final int TOP_START = 2131361815;
  /**
   * Lowercase names begin here, after every uppercase one, because uppercase letters have lower
   * character codes. The values carry on the same rising run: TOP_START's 2131361815 is followed
   * by 2131361819.
   */
  public static final int accelerate = 2131361819;
  public static final int accessibility_action_clickable_span = 2131361823;
  /**
   * accessibility_custom_action_0 through _31 are 32 fields whose values run without gaps from
   * 2131361825 to 2131361856 (2131361856 − 2131361825 + 1 = 32). They are listed in string order
   * rather than by the numeric suffix, so _1 is followed by _10 to _19 before _2 appears.
   */
  public static final int accessibility_custom_action_0 = 2131361825;
  public static final int accessibility_custom_action_1 = 2131361826;
  public static final int accessibility_custom_action_10 = 2131361827;
  public static final int accessibility_custom_action_11 = 2131361828;
  public static final int accessibility_custom_action_12 = 2131361829;
  public static final int accessibility_custom_action_13 = 2131361830;
  public static final int accessibility_custom_action_14 = 2131361831;
  public static final int accessibility_custom_action_15 = 2131361832;
  public static final int accessibility_custom_action_16 = 2131361833;
  public static final int accessibility_custom_action_17 = 2131361834;
  public static final int accessibility_custom_action_18 = 2131361835;
  public static final int accessibility_custom_action_19 = 2131361836;
  /**
   * _2 gets 2131361837, one above _19's 2131361836, because "2" sorts after "19" as text. The
   * value follows the name's text position, not the number written in it.
   */
  public static final int accessibility_custom_action_2 = 2131361837;
  public static final int accessibility_custom_action_20 = 2131361838;
  public static final int accessibility_custom_action_21 = 2131361839;
  public static final int accessibility_custom_action_22 = 2131361840;
  public static final int accessibility_custom_action_23 = 2131361841;
  public static final int accessibility_custom_action_24 = 2131361842;
  public static final int accessibility_custom_action_25 = 2131361843;
  public static final int accessibility_custom_action_26 = 2131361844;
  public static final int accessibility_custom_action_27 = 2131361845;
  public static final int accessibility_custom_action_28 = 2131361846;
  public static final int accessibility_custom_action_29 = 2131361847;
  public static final int accessibility_custom_action_3 = 2131361848;
  public static final int accessibility_custom_action_30 = 2131361849;
  public static final int accessibility_custom_action_31 = 2131361850;
  public static final int accessibility_custom_action_4 = 2131361851;
  public static final int accessibility_custom_action_5 = 2131361852;
  public static final int accessibility_custom_action_6 = 2131361853;
  public static final int accessibility_custom_action_7 = 2131361854;
  public static final int accessibility_custom_action_8 = 2131361855;
  public static final int accessibility_custom_action_9 = 2131361856;
  /**
   * action0, actionDown, actionDownUp and actionUp come before action_bar because '0' and the
   * uppercase letters have lower codes than '_'. Their values 2131361861 to 2131361864 likewise
   * precede action_bar's 2131361866.
   */
  public static final int action0 = 2131361861;
  public static final int actionDown = 2131361862;
  public static final int actionDownUp = 2131361863;
  public static final int actionUp = 2131361864;
  public static final int action_bar = 2131361866;
  public static final int action_bar_activity_content = 2131361867;
  public static final int action_bar_container = 2131361868;
  public static final int action_bar_root = 2131361869;
  public static final int action_bar_spinner = 2131361870;
  public static final int action_bar_subtitle = 2131361871;
  public static final int action_bar_title = 2131361872;
  public static final int action_container = 2131361873;
  public static final int action_context_bar = 2131361874;
  public static final int action_divider = 2131361879;
  public static final int action_image = 2131361883;
  public static final int action_menu_divider = 2131361884;
  public static final int action_menu_presenter = 2131361885;
  public static final int action_mode_bar = 2131361886;
  public static final int action_mode_bar_stub = 2131361887;
  public static final int action_mode_close_button = 2131361888;
  /**
   * action_text sorts before actions because '_' is below 's', and its 2131361906 stays below
   * actions' 2131361911. Neighbouring values can differ by more than one, here by 5.
   */
  public static final int action_text = 2131361906;
  public static final int actions = 2131361911;
  public static final int activity_chooser_view_content = 2131361915;
  public static final int add = 2131361918;
  /**
   * There is no initializer, so this is a blank final that the static initializer must assign
   * exactly once; the compiler rejects the class if that assignment is removed or repeated. It is
   * not a constant variable, so other classes read it at run time instead of inlining it, and it
   * cannot be used as a switch case label.
   */
  public static final int addText;
  /**
   * The static initializer gives this blank final 2131361931, which falls between addText's
   * 2131361921 and alertTitle's 2131361957. The rising sequence therefore holds across both kinds
   * of field.
   */
  public static final int add_music;
  public static final int alertTitle = 2131361957;
  public static final int alert_des = 2131361958;
  public static final int alert_tilte = 2131361959;
  public static final int aligned = 2131361960;
  public static final int allStates = 2131361962;
  public static final int always = 2131361963;
  public static final int animateToEnd = 2131361972;
  public static final int animateToStart = 2131361973;
  public static final int antiClockwise = 2131361976;
  public static final int anticipate = 2131361977;
  public static final int asConfigured = 2131361990;
  public static final int async = 2131361991;
  public static final int auto = 2131362000;
  public static final int autoComplete = 2131362001;
  public static final int autoCompleteToEnd = 2131362002;
  public static final int autoCompleteToStart = 2131362003;
  public static final int automatic = 2131362006;
  public static final int back = 2131362017;
  /**
   * back_btn is assigned 2131362018 in the static initializer, one above the literal 2131362017
   * held by its neighbour back.
   */
  public static final int back_btn;
  public static final int barrier = 2131362033;
  public static final int baseline = 2131362038;
  public static final int bestChoice = 2131362041;
  public static final int blocking = 2131362050;
  public static final int bottom = 2131362060;
  public static final int bounce = 2131362075;
  public static final int buttonPanel = 2131362265;
  public static final int callMeasure = 2131362297;
  public static final int cancel_action = 2131362317;
  public static final int cancel_button = 2131362318;
  public static final int card = 2131362323;
  public static final int carryVelocity = 2131362327;
  public static final int center = 2131362333;
  public static final int chain = 2131362338;
  public static final int chain2 = 2131362339;
  public static final int checkbox = 2131362354;
  public static final int checked = 2131362355;
  public static final int chip = 2131362359;
  public static final int chip1 = 2131362360;
  public static final int chip2 = 2131362361;
  public static final int chip3 = 2131362362;
  public static final int chip_group = 2131362364;
  public static final int chronometer = 2131362380;
  public static final int circle_center = 2131362382;
  public static final int circular_progress_bar;
  public static final int cl_item = 2131362385;
  /**
   * Blank finals and literal fields interleave freely. cl_item is a constant at 2131362385, while
   * cl_search_data gets 2131362386 only when the class initializes, and cl_treading_audio's
   * literal 2131362388 follows it.
   */
  public static final int cl_search_data;
  public static final int cl_treading_audio = 2131362388;
  public static final int cl_trending_data;
  public static final int clear_text = 2131362395;
  public static final int clockwise = 2131362401;
  public static final int close;
  /**
   * close and closeVideoFilterWrapper receive 2131362402 and 2131362403 from the static
   * initializer. These sit between clockwise (2131362401) and closest (2131362407), because
   * "closeV" sorts before "closes".
   */
  public static final int closeVideoFilterWrapper;
  public static final int closest = 2131362407;
  public static final int confirm_button = 2131362428;
  public static final int constraint = 2131362431;
  public static final int container = 2131362439;
  public static final int content = 2131362445;
  public static final int contentPanel = 2131362452;
  public static final int contiguous = 2131362464;
  public static final int continuousVelocity = 2131362465;
  public static final int coordinator = 2131362470;
  public static final int cos = 2131362473;
  public static final int counterclockwise = 2131362481;
  public static final int currentState = 2131362507;
  public static final int custom = 2131362508;
  public static final int customPanel = 2131362511;
  public static final int cut = 2131362512;
  public static final int cv_tranding;
  public static final int dataBinding = 2131362516;
  public static final int date_picker_actions = 2131362518;
  public static final int decelerate = 2131362520;
  public static final int decelerateAndComplete = 2131362521;
  public static final int decor_content_parent = 2131362523;
  public static final int default_activity_button = 2131362528;
  public static final int delete = 2131362529;
  public static final int deltaRelative = 2131362531;
  public static final int design_bottom_sheet = 2131362540;
  public static final int design_menu_item_action_area = 2131362541;
  public static final int design_menu_item_action_area_stub = 2131362542;
  public static final int design_menu_item_text = 2131362543;
  public static final int design_navigation_view = 2131362544;
  public static final int dialog_button = 2131362557;
  public static final int disjoint = 2131362567;
  public static final int divider;
  public static final int dragAnticlockwise = 2131362583;
  public static final int dragClockwise = 2131362584;
  public static final int dragDown = 2131362585;
  public static final int dragEnd = 2131362586;
  public static final int dragLeft = 2131362587;
  public static final int dragRight = 2131362588;
  public static final int dragStart = 2131362589;
  public static final int dragUp = 2131362590;
  public static final int dropdown_menu = 2131362593;
  public static final int durationView;
  public static final int easeIn = 2131362597;
  public static final int easeInOut = 2131362598;
  public static final int easeOut = 2131362599;
  public static final int east = 2131362600;
  public static final int editMedia = 2131362604;
  public static final int edit_query = 2131362609;
  public static final int elastic = 2131362616;
  public static final int end = 2131362625;
  public static final int endToStart = 2131362627;
  public static final int end_padder = 2131362629;
  public static final int error_text;
  public static final int error_view;
  public static final int et_search;
  public static final int et_search_layout;
  /**
   * The exo_ fields from exo_ad_overlay to exo_vr hold values rising by one from 2131362668 to
   * 2131362717. The single exception is a step of two between exo_overlay (2131362694) and
   * exo_pause (2131362696).
   */
  public static final int exo_ad_overlay = 2131362668;
  public static final int exo_artwork = 2131362669;
  public static final int exo_audio_track = 2131362670;
  public static final int exo_basic_controls = 2131362671;
  public static final int exo_bottom_bar = 2131362672;
  public static final int exo_buffering = 2131362673;
  public static final int exo_center_controls = 2131362674;
  public static final int exo_check = 2131362675;
  public static final int exo_content_frame = 2131362676;
  public static final int exo_controller = 2131362677;
  public static final int exo_controller_placeholder = 2131362678;
  public static final int exo_controls_background = 2131362679;
  public static final int exo_duration = 2131362680;
  public static final int exo_error_message = 2131362681;
  public static final int exo_extra_controls = 2131362682;
  public static final int exo_extra_controls_scroll_view = 2131362683;
  public static final int exo_ffwd = 2131362684;
  public static final int exo_ffwd_with_amount = 2131362685;
  public static final int exo_fullscreen = 2131362686;
  public static final int exo_icon = 2131362687;
  public static final int exo_main_text = 2131362688;
  public static final int exo_minimal_controls = 2131362689;
  public static final int exo_minimal_fullscreen = 2131362690;
  public static final int exo_next = 2131362691;
  public static final int exo_overflow_hide = 2131362692;
  public static final int exo_overflow_show = 2131362693;
  public static final int exo_overlay = 2131362694;
  public static final int exo_pause = 2131362696;
  public static final int exo_play = 2131362697;
  public static final int exo_play_pause = 2131362698;
  public static final int exo_playback_speed = 2131362699;
  public static final int exo_position = 2131362700;
  public static final int exo_prev = 2131362701;
  public static final int exo_progress = 2131362702;
  public static final int exo_progress_placeholder = 2131362703;
  public static final int exo_repeat_toggle = 2131362704;
  public static final int exo_rew = 2131362705;
  public static final int exo_rew_with_amount = 2131362706;
  public static final int exo_settings = 2131362707;
  public static final int exo_settings_listview = 2131362708;
  public static final int exo_shuffle = 2131362709;
  public static final int exo_shutter = 2131362710;
  public static final int exo_sub_text = 2131362711;
  public static final int exo_subtitle = 2131362712;
  public static final int exo_subtitles = 2131362713;
  public static final int exo_text = 2131362714;
  public static final int exo_time = 2131362715;
  public static final int exo_track_selection_view = 2131362716;
  public static final int exo_vr = 2131362717;
  public static final int expand_activities_button = 2131362719;
  public static final int expanded_menu = 2131362720;
  public static final int fade = 2131362724;
  public static final int fill = 2131362749;
  public static final int filled = 2131362755;
  public static final int filterListView;
  public static final int fit = 2131362764;
  public static final int fixed = 2131362770;
  public static final int fixed_height = 2131362771;
  public static final int fixed_width = 2131362772;
  public static final int fl_audio_image;
  public static final int fl_image;
  public static final int flip = 2131362778;
  public static final int floating = 2131362779;
  public static final int forever = 2131362807;
  public static final int forward = 2131362808;
  public static final int fragment_container_view_tag = 2131362809;
  public static final int frost = 2131362822;
  public static final int ggtv_music_card = 2131362854;
  public static final int ghost_view = 2131362855;
  public static final int ghost_view_holder = 2131362856;
  public static final int glide_custom_view_target_tag = 2131362859;
  public static final int gone = 2131362877;
  public static final int group_divider = 2131362893;
  public static final int guideline = 2131362911;
  public static final int hardware = 2131362930;
  public static final int header_title = 2131362947;
  public static final int heyo_clips = 2131362953;
  public static final int home = 2131362962;
  public static final int honorRequest = 2131362964;
  public static final int horizontal_only = 2131362966;
  public static final int icon = 2131362972;
  public static final int icon_frame = 2131362976;
  public static final int icon_group = 2131362978;
  public static final int ignore = 2131362989;
  public static final int ignoreRequest = 2131362990;
  public static final int image = 2131362991;
  public static final int immediateStop = 2131363011;
  public static final int included = 2131363026;
  public static final int info = 2131363030;
  public static final int invisible = 2131363060;
  public static final int inward = 2131363064;
  public static final int italic = 2131363066;
  public static final int item_touch_helper_previous_elevation = 2131363068;
  public static final int ivSizeSelect;
  public static final int iv_action;
  public static final int iv_audio_thumbnil;
  public static final int iv_category;
  public static final int iv_category_emoji;
  public static final int iv_user_profile = 2131363162;
  public static final int jumpToEnd = 2131363171;
  public static final int jumpToStart = 2131363172;
  public static final int keep = 2131363174;
  public static final int labeled = 2131363182;
  public static final int layout = 2131363192;
  public static final int left = 2131363208;
  public static final int leftToRight = 2131363209;
  public static final int line1 = 2131363216;
  public static final int line3 = 2131363217;
  public static final int linear = 2131363221;
  public static final int listMode = 2131363231;
  public static final int list_item = 2131363232;
  public static final int literal = 2131363237;
  public static final int local_music_card = 2131363246;
  public static final int lottie_layer_name = 2131363258;
  public static final int masked = 2131363270;
  public static final int match_constraint = 2131363271;
  public static final int match_parent = 2131363273;
  /**
   * The material_ fields from material_clock_display to material_value_index are 19 names with 19
   * consecutive values, 2131363275 to 2131363293.
   */
  public static final int material_clock_display = 2131363275;
  public static final int material_clock_face = 2131363276;
  public static final int material_clock_hand = 2131363277;
  public static final int material_clock_period_am_button = 2131363278;
  public static final int material_clock_period_pm_button = 2131363279;
  public static final int material_clock_period_toggle = 2131363280;
  public static final int material_hour_text_input = 2131363281;
  public static final int material_hour_tv = 2131363282;
  public static final int material_label = 2131363283;
  public static final int material_minute_text_input = 2131363284;
  public static final int material_minute_tv = 2131363285;
  public static final int material_textinput_timepicker = 2131363286;
  public static final int material_timepicker_cancel_button = 2131363287;
  public static final int material_timepicker_container = 2131363288;
  public static final int material_timepicker_edit_text = 2131363289;
  public static final int material_timepicker_mode_button = 2131363290;
  public static final int material_timepicker_ok_button = 2131363291;
  public static final int material_timepicker_view = 2131363292;
  public static final int material_value_index = 2131363293;
  public static final int md_button_layout = 2131363295;
  public static final int md_button_negative = 2131363296;
  public static final int md_button_neutral = 2131363297;
  public static final int md_button_positive = 2131363298;
  public static final int md_checkbox_prompt = 2131363299;
  public static final int md_content_layout = 2131363300;
  public static final int md_control = 2131363301;
  public static final int md_icon_title = 2131363302;
  public static final int md_recyclerview_content = 2131363305;
  public static final int md_root = 2131363306;
  public static final int md_scrollview_content = 2131363307;
  public static final int md_scrollview_frame_content = 2131363308;
  public static final int md_text_message = 2131363309;
  public static final int md_text_title = 2131363310;
  public static final int md_title = 2131363311;
  public static final int md_title_layout = 2131363312;
  public static final int mediaPreview = 2131363313;
  public static final int media_actions = 2131363319;
  public static final int media_controller_compat_view_tag = 2131363322;
  public static final int message = 2131363366;
  public static final int middle = 2131363382;
  public static final int mini = 2131363384;
  public static final int month_grid = 2131363398;
  public static final int month_navigation_bar = 2131363399;
  public static final int month_navigation_fragment_toggle = 2131363400;
  public static final int month_navigation_next = 2131363401;
  public static final int month_navigation_previous = 2131363402;
  public static final int month_title = 2131363403;
  public static final int motion_base = 2131363405;
  /**
   * The mtrl_ fields from mtrl_anchor_parent to mtrl_view_tag_bottom_padding are 23 names with
   * consecutive values, 2131363410 to 2131363432 (2131363432 − 2131363410 + 1 = 23).
   */
  public static final int mtrl_anchor_parent = 2131363410;
  public static final int mtrl_calendar_day_selector_frame = 2131363411;
  public static final int mtrl_calendar_days_of_week = 2131363412;
  public static final int mtrl_calendar_frame = 2131363413;
  public static final int mtrl_calendar_main_pane = 2131363414;
  public static final int mtrl_calendar_months = 2131363415;
  public static final int mtrl_calendar_selection_frame = 2131363416;
  public static final int mtrl_calendar_text_input_frame = 2131363417;
  public static final int mtrl_calendar_year_selector_frame = 2131363418;
  public static final int mtrl_card_checked_layer_id = 2131363419;
  public static final int mtrl_child_content_container = 2131363420;
  public static final int mtrl_internal_children_alpha_tag = 2131363421;
  public static final int mtrl_motion_snapshot_view = 2131363422;
  public static final int mtrl_picker_fullscreen = 2131363423;
  public static final int mtrl_picker_header = 2131363424;
  public static final int mtrl_picker_header_selection_text = 2131363425;
  public static final int mtrl_picker_header_title_and_selection = 2131363426;
  public static final int mtrl_picker_header_toggle = 2131363427;
  public static final int mtrl_picker_text_input_date = 2131363428;
  public static final int mtrl_picker_text_input_range_end = 2131363429;
  public static final int mtrl_picker_text_input_range_start = 2131363430;
  public static final int mtrl_picker_title_text = 2131363431;
  public static final int mtrl_view_tag_bottom_padding = 2131363432;
  public static final int multiply = 2131363433;
  /**
   * This blank final is assigned 2131363436, which keeps it above multiply's literal 2131363433
   * and below navigation_header_container's 2131363488.
   */
  public static final int music_download_progress;
  public static final int navigation_header_container = 2131363488;
  public static final int never = 2131363494;
  public static final int neverCompleteToEnd = 2131363495;
  public static final int neverCompleteToStart = 2131363496;
  public static final int next;
  public static final int noState = 2131363510;
  public static final int none = 2131363516;
  public static final int normal = 2131363517;
  public static final int north = 2131363518;
  public static final int notification_background = 2131363521;
  public static final int notification_main_column = 2131363523;
  public static final int notification_main_column_container = 2131363524;
  public static final int off = 2131363525;
  public static final int on = 2131363533;
  public static final int onAttachStateChangeListener = 2131363534;
  public static final int onDateChanged = 2131363535;
  public static final int open_camera = 2131363544;
  public static final int outline = 2131363557;
  public static final int outward = 2131363558;
  public static final int overshoot = 2131363567;
  public static final int packed = 2131363568;
  public static final int parallax = 2131363571;
  public static final int parent = 2131363572;
  public static final int parentPanel = 2131363573;
  public static final int parentRelative = 2131363574;
  public static final int parent_matrix = 2131363575;
  public static final int password_toggle = 2131363576;
  public static final int path = 2131363577;
  public static final int pathRelative = 2131363578;
  public static final int percent = 2131363586;
  public static final int pin = 2131363597;
  /**
   * playButton (2131363601), player (2131363609) and playerView (2131363611) are blank finals that
   * surround the literal playPause (2131363603). "playB" sorts before "playP", and uppercase 'P'
   * sorts before lowercase 'e', so the numbers still rise in listing order.
   */
  public static final int playButton;
  public static final int playPause = 2131363603;
  public static final int player;
  public static final int playerView;
  public static final int position = 2131363630;
  public static final int postLayout = 2131363631;
  public static final int posting_anim = 2131363632;
  public static final int posting_holder = 2131363633;
  public static final int progress = 2131363667;
  /**
   * progressPercentage and the later progress_ blank finals fit between the literals progress
   * (2131363667) and progress_circular (2131363675). In the static initializer they get
   * 2131363669, 2131363671 and 2131363674, while progress_layout and progress_view get 2131363678
   * and 2131363680 after progress_horizontal's 2131363677.
   */
  public static final int progressPercentage;
  public static final int progress_bar;
  public static final int progress_bar_matches_percentage;
  public static final int progress_circular = 2131363675;
  public static final int progress_horizontal = 2131363677;
  public static final int progress_layout;
  public static final int progress_view;
  public static final int radio = 2131363699;
  public static final int recordPlayer;
  public static final int rectangles = 2131363726;
  public static final int recycler_view = 2131363729;
  public static final int resetRecording;
  public static final int restart = 2131363755;
  public static final int retry_btn;
  public static final int reverse = 2131363759;
  public static final int reverseSawtooth = 2131363760;
  public static final int right = 2131363777;
  public static final int rightToLeft = 2131363778;
  public static final int right_icon = 2131363779;
  public static final int right_side = 2131363781;
  public static final int rounded = 2131363801;
  public static final int row_index_key = 2131363802;
  /**
   * rvLogs comes before rv_search_audio because 'L' has a lower code than '_'. Its literal
   * 2131363811 is below the 2131363851 that the static initializer gives rv_search_audio.
   */
  public static final int rvLogs = 2131363811;
  public static final int rv_search_audio;
  public static final int rv_trading;
  public static final int save_non_transition_alpha = 2131363868;
  public static final int save_overlay_view = 2131363869;
  public static final int sawtooth = 2131363870;
  public static final int scale = 2131363871;
  public static final int screen = 2131363886;
  public static final int scrollIndicatorDown = 2131363892;
  public static final int scrollIndicatorUp = 2131363893;
  public static final int scrollView = 2131363894;
  public static final int scrollable = 2131363895;
  public static final int searchMusic = 2131363903;
  public static final int search_badge = 2131363906;
  public static final int search_bar = 2131363907;
  public static final int search_button = 2131363908;
  public static final int search_clear_btn;
  public static final int search_close_btn = 2131363910;
  public static final int search_edit_frame = 2131363911;
  public static final int search_go_btn = 2131363912;
  public static final int search_mag_icon = 2131363913;
  public static final int search_plate = 2131363914;
  public static final int search_src_text = 2131363916;
  public static final int search_voice_btn = 2131363917;
  public static final int seekbar = 2131363922;
  public static final int seekbar_value = 2131363924;
  public static final int select_dialog_listview = 2131363931;
  public static final int selected = 2131363940;
  public static final int selection_type = 2131363945;
  public static final int sharedValueSet = 2131363969;
  public static final int sharedValueUnset = 2131363970;
  public static final int shortcut = 2131363971;
  public static final int sin = 2131363983;
  public static final int sizeContainer;
  public static final int skipped = 2131363988;
  public static final int slide = 2131363989;
  public static final int snackbar_action = 2131363996;
  public static final int snackbar_text = 2131363997;
  public static final int software = 2131364008;
  public static final int south = 2131364012;
  public static final int spacer = 2131364014;
  public static final int special_effects_controller_view_tag = 2131364016;
  public static final int spherical_gl_surface_view = 2131364017;
  public static final int spinner = 2131364018;
  public static final int spline = 2131364019;
  public static final int split_action_bar = 2131364020;
  public static final int spread = 2131364021;
  public static final int spread_inside = 2131364022;
  public static final int spring = 2131364023;
  public static final int square = 2131364024;
  public static final int src_atop = 2131364027;
  public static final int src_in = 2131364028;
  public static final int src_over = 2131364029;
  public static final int standard = 2131364030;
  public static final int start = 2131364032;
  public static final int startHorizontal = 2131364034;
  public static final int startToEnd = 2131364035;
  public static final int startVertical = 2131364036;
  public static final int staticLayout = 2131364041;
  public static final int staticPostLayout = 2131364042;
  public static final int status_bar_latest_event_content = 2131364045;
  public static final int stop = 2131364050;
  public static final int stretch = 2131364083;
  public static final int submenuarrow = 2131364092;
  public static final int submit_area = 2131364093;
  public static final int surface_view = 2131364101;
  public static final int switchWidget = 2131364104;
  public static final int tabLayout = 2131364111;
  public static final int tabMode = 2131364112;
  public static final int tab_layout;
  /**
   * tag_accessibility_actions through tag_window_insets_animation_callback are 13 fields with
   * consecutive values 2131364117 to 2131364129. The blank final tab_layout just above is assigned
   * 2131364116, one less than the first of them.
   */
  public static final int tag_accessibility_actions = 2131364117;
  public static final int tag_accessibility_clickable_spans = 2131364118;
  public static final int tag_accessibility_heading = 2131364119;
  public static final int tag_accessibility_pane_title = 2131364120;
  public static final int tag_on_apply_window_listener = 2131364121;
  public static final int tag_on_receive_content_listener = 2131364122;
  public static final int tag_on_receive_content_mime_types = 2131364123;
  public static final int tag_screen_reader_focusable = 2131364124;
  public static final int tag_state_description = 2131364125;
  public static final int tag_transition_group = 2131364126;
  public static final int tag_unhandled_key_event_manager = 2131364127;
  public static final int tag_unhandled_key_listeners = 2131364128;
  public static final int tag_window_insets_animation_callback = 2131364129;
  public static final int test_checkbox_android_button_tint = 2131364134;
  public static final int test_checkbox_app_button_tint = 2131364135;
  public static final int test_radiobutton_android_button_tint = 2131364136;
  public static final int test_radiobutton_app_button_tint = 2131364137;
  public static final int text = 2131364138;
  public static final int text2 = 2131364140;
  public static final int textSpacerNoButtons = 2131364143;
  public static final int textSpacerNoTitle = 2131364144;
  public static final int textView;
  public static final int textWatcher = 2131364151;
  public static final int text_input_end_icon = 2131364158;
  public static final int text_input_error_icon = 2131364159;
  public static final int text_input_start_icon = 2131364160;
  public static final int textinput_counter = 2131364169;
  public static final int textinput_error = 2131364170;
  public static final int textinput_helper_text = 2131364171;
  public static final int textinput_placeholder = 2131364172;
  public static final int textinput_prefix_text = 2131364173;
  public static final int textinput_suffix_text = 2131364174;
  public static final int texture_view = 2131364175;
  public static final int thumbnail = 2131364178;
  public static final int time = 2131364185;
  public static final int title = 2131364205;
  public static final int titleDividerNoCustom = 2131364206;
  public static final int title_template = 2131364208;
  public static final int top = 2131364217;
  public static final int topPanel = 2131364220;
  public static final int touch_outside = 2131364233;
  public static final int transition_current_scene = 2131364238;
  public static final int transition_layout_save = 2131364239;
  public static final int transition_position = 2131364240;
  public static final int transition_scene_layoutid_cache = 2131364241;
  public static final int transition_transform = 2131364242;
  public static final int triangle = 2131364243;
  /**
   * tvEventCategory, tvEventName and tvEventParams hold the consecutive values 2131364266,
   * 2131364267 and 2131364268.
   */
  public static final int tvEventCategory = 2131364266;
  public static final int tvEventName = 2131364267;
  public static final int tvEventParams = 2131364268;
  public static final int tvLandscape;
  public static final int tvOriginal;
  public static final int tvPortrait;
  public static final int tvProgressBar = 2131364294;
  public static final int tvSquare;
  public static final int tv_arrow;
  public static final int tv_artist_and_song_name = 2131364318;
  public static final int tv_categories_desc = 2131364329;
  /**
   * The blank final tv_category_desc gets 2131364330, between tv_categories_desc (2131364329) and
   * tv_category_name (2131364331). "tv_categori" sorts before "tv_category" because 'i' is below
   * 'y'.
   */
  public static final int tv_category_desc;
  public static final int tv_category_name = 2131364331;
  public static final int tv_check;
  public static final int tv_hashtag = 2131364378;
  public static final int tv_or;
  public static final int tv_song_artist = 2131364451;
  public static final int tv_song_title = 2131364454;
  public static final int tv_total_videos = 2131364473;
  public static final int tv_uploading = 2131364476;
  public static final int unchecked = 2131364505;
  public static final int uniform = 2131364507;
  public static final int unlabeled = 2131364508;
  public static final int up = 2131364509;
  public static final int upload_btn;
  public static final int upper = 2131364513;
  public static final int use_audio;
  public static final int vertical_only = 2131364550;
  public static final int videoFilterIcon;
  public static final int video_decoder_gl_surface_view = 2131364560;
  public static final int view;
  public static final int viewPager;
  public static final int view_border;
  public static final int view_border_one;
  public static final int view_offset_helper = 2131364594;
  public static final int view_transition = 2131364612;
  /**
   * The four view_tree_ fields hold the consecutive values 2131364613 to 2131364616, directly
   * after view_transition's 2131364612.
   */
  public static final int view_tree_lifecycle_owner = 2131364613;
  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131364614;
  public static final int view_tree_saved_state_registry_owner = 2131364615;
  public static final int view_tree_view_model_store_owner = 2131364616;
  public static final int visible = 2131364623;
  public static final int visible_removing_fragment_view_tag = 2131364624;
  public static final int west = 2131364642;
  public static final int when_playing = 2131364644;
  public static final int withinBounds = 2131364661;
  public static final int wrap = 2131364663;
  public static final int wrap_content = 2131364664;
  public static final int wrap_content_constrained = 2131364665;
  public static final int x_left = 2131364671;
  public static final int x_right = 2131364672;
  public static final int zero_corner_chip = 2131364679;
  /**
   * zoom's 2131364680 is the last and largest value in the table, 16,118,967 below
   * Integer.MAX_VALUE (2147483647). Every number here is therefore a positive value that fits a
   * signed int.
   */
  public static final int zoom = 2131364680;

  static {
    // addText gets 2131361921, which places it between add (2131361918) and add_music's 2131361931
    // on the next line. This keeps the table strictly increasing.
    addText = 2131361921;
    add_music = 2131361931;
    back_btn = 2131362018;
    circular_progress_bar = 2131362383;
    cl_search_data = 2131362386;
    cl_trending_data = 2131362389;
    close = 2131362402;
    closeVideoFilterWrapper = 2131362403;
    cv_tranding = 2131362513;
    divider = 2131362569;
    durationView = 2131362596;
    error_text = 2131362645;
    error_view = 2131362647;
    et_search = 2131362661;
    et_search_layout = 2131362663;
    filterListView = 2131362757;
    fl_audio_image = 2131362773;
    fl_image = 2131362774;
    // ivSizeSelect (2131363085) comes before iv_action (2131363089) because 'S' is below '_', and
    // both sit above item_touch_helper_previous_elevation's 2131363068.
    ivSizeSelect = 2131363085;
    iv_action = 2131363089;
    iv_audio_thumbnil = 2131363093;
    iv_category = 2131363099;
    iv_category_emoji = 2131363100;
    music_download_progress = 2131363436;
    // next gets 2131363498, which falls between neverCompleteToStart (2131363496) and noState
    // (2131363510).
    next = 2131363498;
    playButton = 2131363601;
    player = 2131363609;
    playerView = 2131363611;
    progressPercentage = 2131363669;
    progress_bar = 2131363671;
    progress_bar_matches_percentage = 2131363674;
    progress_layout = 2131363678;
    progress_view = 2131363680;
    recordPlayer = 2131363716;
    resetRecording = 2131363749;
    retry_btn = 2131363758;
    rv_search_audio = 2131363851;
    rv_trading = 2131363854;
    search_clear_btn = 2131363909;
    sizeContainer = 2131363984;
    tab_layout = 2131364116;
    // textView gets 2131364148, between textSpacerNoTitle (2131364144) and textWatcher
    // (2131364151), because 'S' < 'V' < 'W'.
    textView = 2131364148;
    tvLandscape = 2131364282;
    tvOriginal = 2131364288;
    tvPortrait = 2131364293;
    tvSquare = 2131364299;
    tv_arrow = 2131364317;
    tv_category_desc = 2131364330;
    tv_check = 2131364332;
    tv_or = 2131364416;
    upload_btn = 2131364510;
    use_audio = 2131364517;
    videoFilterIcon = 2131364554;
    view = 2131364577;
    viewPager = 2131364579;
    view_border = 2131364583;
    // view_border_one is the last blank final assigned. After this statement every field holds its
    // single final value, and no code can change it afterwards.
    view_border_one = 2131364584;
  }
}
