/*
 * Holds a flat table of named int identifiers as public static final fields, with no methods and
 * no instance state. Most fields get their value in the declaration, which makes them compile-time
 * constants that other classes copy into their own bytecode. Nine are blank finals that get their
 * values in the static block at the end, so code that uses them reads them from this class at run
 * time. Values rise strictly in declaration order, which follows the alphabetical order of the
 * names, so every identifier is distinct. Changing a constant's value needs every dependent class
 * recompiled, while changing a value set in the static block takes effect wherever this class is
 * loaded.
 */
package app.resources2;

/**
 * Declared final with no explicit constructor, so the compiler supplies a public no-argument one.
 * The class can be instantiated but not subclassed, and an instance carries nothing, since every
 * field is static. No method here maps a name to a value, so every lookup is a plain field access
 * such as StringIds.accept.
 */
public final class StringIds {
    /**
     * The abc_ fields that follow run from 2131951620 to 2131951646 with no gap, so 27 fields
     * cover 27 consecutive values. Each initializer is a constant expression, so a class that
     * reads abc_search_hint compiles 2131951638 into its own code and never touches this class for
     * it at run time.
     */
    public static final int abc_action_bar_home_description = 2131951620;
    public static final int abc_action_bar_up_description = 2131951621;
    public static final int abc_action_menu_overflow_description = 2131951622;
    public static final int abc_action_mode_done = 2131951623;
    public static final int abc_activity_chooser_view_see_all = 2131951624;
    public static final int abc_activitychooserview_choose_application = 2131951625;
    public static final int abc_capital_off = 2131951626;
    public static final int abc_capital_on = 2131951627;
    public static final int abc_menu_alt_shortcut_label = 2131951628;
    public static final int abc_menu_ctrl_shortcut_label = 2131951629;
    public static final int abc_menu_delete_shortcut_label = 2131951630;
    public static final int abc_menu_enter_shortcut_label = 2131951631;
    public static final int abc_menu_function_shortcut_label = 2131951632;
    public static final int abc_menu_meta_shortcut_label = 2131951633;
    public static final int abc_menu_shift_shortcut_label = 2131951634;
    public static final int abc_menu_space_shortcut_label = 2131951635;
    public static final int abc_menu_sym_shortcut_label = 2131951636;
    public static final int abc_prepend_shortcut_label = 2131951637;
    public static final int abc_search_hint = 2131951638;
    public static final int abc_searchview_description_clear = 2131951639;
    public static final int abc_searchview_description_query = 2131951640;
    public static final int abc_searchview_description_search = 2131951641;
    public static final int abc_searchview_description_submit = 2131951642;
    public static final int abc_searchview_description_voice = 2131951643;
    public static final int abc_shareactionprovider_share_with = 2131951644;
    public static final int abc_shareactionprovider_share_with_application = 2131951645;
    public static final int abc_toolbar_collapse_description = 2131951646;
    /**
     * Values jump from 2131951646 to 2131951649 here, so 2131951647 and 2131951648 belong to no
     * field. The sequence ascends but is not dense, and gaps like this recur, such as 2131951650
     * to 2131951663 just below.
     */
    public static final int accept = 2131951649;
    public static final int accept_request = 2131951650;
    public static final int action_packed_shooter = 2131951663;
    /**
     * The add_ fields show the ordering: add is 2131951665, add_caption 2131951666, add_friend
     * 2131951670 and added 2131951700. add_ sorts before added because the underscore sorts below
     * letters, and the values follow that same order, so each value can be checked against its
     * neighbours.
     */
    public static final int add = 2131951665;
    public static final int add_caption = 2131951666;
    public static final int add_friend = 2131951670;
    public static final int add_friends = 2131951671;
    public static final int add_game_desc = 2131951672;
    public static final int add_game_id = 2131951673;
    public static final int add_member = 2131951679;
    public static final int add_members = 2131951680;
    public static final int add_phone_number = 2131951683;
    public static final int add_social_media = 2131951686;
    public static final int add_social_media_profile = 2131951687;
    public static final int add_text_and_hashtags = 2131951688;
    public static final int add_to_group = 2131951692;
    public static final int added = 2131951700;
    public static final int adjust_clip = 2131951708;
    public static final int allow_call = 2131951720;
    public static final int allow_glip = 2131951721;
    public static final int analyze_game_activity = 2131951726;
    public static final int analyze_games = 2131951727;
    public static final int analyzing_games = 2131951728;
    public static final int androidx_startup = 2131951730;
    public static final int appbar_scrolling_view_behavior = 2131951744;
    public static final int audio_cannot_be_added = 2131951754;
    public static final int back = 2131951773;
    public static final int bgmi = 2131951781;
    public static final int bio = 2131951783;
    public static final int black_frame = 2131951784;
    public static final int black_frame_info = 2131951785;
    public static final int block = 2131951786;
    public static final int blur_frame = 2131951787;
    public static final int blur_frame_info = 2131951788;
    public static final int bottom_sheet_behavior = 2131951791;
    public static final int bottomsheet_action_expand_halfway = 2131951792;
    public static final int browse_glip_music = 2131951793;
    public static final int browse_local_music = 2131951794;
    public static final int btx = 2131951795;
    /**
     * cancel is a blank final with no initializer; it gets 2131951807 in the static block below.
     * Other classes read it from this class at run time instead of embedding the number. That read
     * first completes initialisation of StringIds, so they see 2131951807 and not the default 0.
     * Its value sits between btx 2131951795 and cancelled 2131951808, so the ascending order
     * holds.
     */
    public static final int cancel;
    /**
     * cancelled is a compile-time constant, so it can serve as a switch case label or an
     * annotation element value. cancel, just above, cannot, so a switch over these identifiers has
     * to test cancel with an if instead.
     */
    public static final int cancelled = 2131951808;
    public static final int caption_hint = 2131951818;
    public static final int capture_gaming_clips = 2131951819;
    public static final int categories = 2131951820;
    public static final int character_counter_content_description = 2131951822;
    public static final int character_counter_overflowed_content_description = 2131951823;
    public static final int character_counter_pattern = 2131951824;
    public static final int chat = 2131951825;
    public static final int check_my_profile = 2131951831;
    public static final int chip_text = 2131951835;
    public static final int clear_text_end_icon_content_description = 2131951848;
    public static final int clip_is_converting = 2131951851;
    public static final int clip_title = 2131951852;
    public static final int close_video = 2131951859;
    public static final int confirm_country_code = 2131951891;
    public static final int connect = 2131951895;
    public static final int connect_email = 2131951897;
    public static final int contact_hint = 2131951906;
    public static final int convert_portrait = 2131951913;
    public static final int copy = 2131951916;
    public static final int copy_download_link = 2131951917;
    public static final int country_hint = 2131951926;
    public static final int decline = 2131951962;
    public static final int default_error_message = 2131951963;
    public static final int delete = 2131951968;
    public static final int delete_des = 2131951969;
    public static final int delete_group = 2131951974;
    public static final int delete_title = 2131951978;
    /**
     * Three blank finals in a row, filled with 2131951983, 2131951984 and 2131951985 in the static
     * block. They stay between delete_title 2131951978 and desc 2131951987, so the ascending order
     * holds across both kinds of field. A new value given to any of them in the static block
     * reaches classes compiled earlier without recompiling them.
     */
    public static final int denied_notif_permission_please_give;
    public static final int denied_permission_please_give;
    public static final int denied_permission_with_notif_please_give;
    public static final int desc = 2131951987;
    public static final int discard_recording = 2131951996;
    public static final int discord = 2131951999;
    public static final int display_over_games = 2131952001;
    public static final int dont_click = 2131952013;
    public static final int dont_have_acheivement = 2131952015;
    public static final int dont_have_glips = 2131952017;
    public static final int download_glip = 2131952027;
    public static final int download_now = 2131952030;
    public static final int drag_desc = 2131952037;
    public static final int edit = 2131952063;
    public static final int edit_game_id = 2131952064;
    public static final int edit_group = 2131952065;
    public static final int edit_profile = 2131952066;
    public static final int edit_social_media = 2131952068;
    public static final int empty_group_text = 2131952073;
    public static final int empty_profile_text = 2131952075;
    public static final int enter_bgmi_id = 2131952085;
    public static final int enter_free_fire = 2131952092;
    public static final int enter_otp = 2131952099;
    public static final int enter_riot_id = 2131952102;
    public static final int enter_steam_id = 2131952103;
    /**
     * enter_user_name 2131952107 and enter_username 2131952108 are distinct adjacent identifiers.
     * The underscore sorts before n, so user_name comes first and gets the lower value.
     */
    public static final int enter_user_name = 2131952107;
    public static final int enter_username = 2131952108;
    public static final int enter_valid_number = 2131952112;
    public static final int error_icon_content_description = 2131952147;
    public static final int error_occurred_while_uploading_video = 2131952156;
    /**
     * error_openining_file takes 2131952160 in the static block and is one of the nine fields set
     * there. The Java compiler rejects the class if any of the nine is left unassigned or assigned
     * twice, so the static block and these declarations must change together.
     */
    public static final int error_openining_file;
    /**
     * From 2131952160 to 2131952202 there are 41 values that no field uses, the widest gap up to
     * this point.
     */
    public static final int error_while_downloading = 2131952202;
    public static final int everyone = 2131952203;
    public static final int exit = 2131952204;
    public static final int expand_button_title = 2131952256;
    public static final int explore = 2131952257;
    public static final int exposed_dropdown_menu_content_description = 2131952259;
    public static final int fab_transformation_scrim_behavior = 2131952260;
    public static final int fab_transformation_sheet_behavior = 2131952261;
    public static final int filter_add = 2131952300;
    public static final int find_your_friends = 2131952302;
    public static final int free_fire = 2131952326;
    public static final int friend = 2131952328;
    public static final int friend_is_on_ggtv = 2131952329;
    public static final int friend_requested = 2131952330;
    public static final int friends = 2131952331;
    public static final int friends_only = 2131952332;
    public static final int full_screen = 2131952334;
    public static final int games = 2131952341;
    public static final int get_early_access = 2131952350;
    public static final int get_nft_achievements = 2131952351;
    public static final int give_glip_permission = 2131952356;
    public static final int give_permission_to_analyze = 2131952358;
    public static final int give_stream_permission = 2131952359;
    public static final int glip_achievements = 2131952362;
    public static final int glip_chooser_text = 2131952364;
    public static final int glip_desc = 2131952366;
    public static final int glip_desc_hurray = 2131952367;
    public static final int glip_desc_longer = 2131952368;
    public static final int glip_gaming_moments = 2131952370;
    public static final int glip_on_mobile = 2131952373;
    public static final int glip_on_pc = 2131952374;
    /**
     * The glip_onboarding_ fields fill 2131952375 through 2131952383 with no gap. Values follow
     * the names, not the digit at the end, so button3 at 2131952377 comes before subtitle1 at
     * 2131952378.
     */
    public static final int glip_onboarding_button1 = 2131952375;
    public static final int glip_onboarding_button2 = 2131952376;
    public static final int glip_onboarding_button3 = 2131952377;
    public static final int glip_onboarding_subtitle1 = 2131952378;
    public static final int glip_onboarding_subtitle2 = 2131952379;
    public static final int glip_onboarding_subtitle3 = 2131952380;
    public static final int glip_onboarding_title1 = 2131952381;
    public static final int glip_onboarding_title2 = 2131952382;
    public static final int glip_onboarding_title3 = 2131952383;
    public static final int glip_score = 2131952394;
    public static final int glip_studio_present = 2131952395;
    public static final int glip_upload_tooltip = 2131952397;
    /**
     * glipgg_introducing at 2131952401 sits after every glip_ field and before glips at
     * 2131952405. This matches name order, where the underscore precedes g and g precedes s.
     */
    public static final int glipgg_introducing = 2131952401;
    public static final int glips = 2131952405;
    public static final int global_search = 2131952407;
    public static final int go_to_glipgg = 2131952409;
    public static final int group_details = 2131952419;
    public static final int group_type = 2131952426;
    public static final int groups_channels = 2131952430;
    public static final int hashtag_limit = 2131952434;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952445;
    public static final int hint = 2131952452;
    public static final int hint_enter_youtube_channel = 2131952457;
    public static final int hint_enter_youtube_video = 2131952458;
    public static final int how_it_works = 2131952464;
    public static final int how_to_get_achievement = 2131952468;
    public static final int icon_content_description = 2131952471;
    public static final int instagram = 2131952483;
    public static final int invite = 2131952492;
    public static final int invite_friends = 2131952494;
    public static final int invite_friends_via_link = 2131952497;
    public static final int invite_in_group = 2131952498;
    public static final int invited = 2131952501;
    public static final int item_view_role_description = 2131952502;
    public static final int join = 2131952503;
    public static final int join_groups = 2131952509;
    public static final int join_groups_desc = 2131952510;
    public static final int keep = 2131952516;
    /**
     * The label_ fields take nine consecutive values from 2131952518 to 2131952526. label_cancel
     * 2131952519, cancel 2131951807 and mtrl_picker_cancel 2131952735 are three separate
     * identifiers, because similar names never share a value here.
     */
    public static final int label_add_sound = 2131952518;
    public static final int label_cancel = 2131952519;
    public static final int label_discard = 2131952520;
    public static final int label_loading_failed = 2131952521;
    public static final int label_loading_in_progress = 2131952522;
    public static final int label_loading_reset = 2131952523;
    public static final int label_loading_success = 2131952524;
    public static final int label_next = 2131952525;
    public static final int label_use = 2131952526;
    public static final int leave_group = 2131952544;
    public static final int loading = 2131952577;
    public static final int make_a_glip = 2131952662;
    public static final int make_admin = 2131952663;
    public static final int make_member = 2131952664;
    public static final int make_mod = 2131952665;
    /**
     * The material_ fields form two runs, 2131952670 to 2131952675 and 2131952681 to 2131952689.
     * The five values between them, 2131952676 to 2131952680, have no field.
     */
    public static final int material_clock_display_divider = 2131952670;
    public static final int material_clock_toggle_content_description = 2131952671;
    public static final int material_hour_selection = 2131952672;
    public static final int material_hour_suffix = 2131952673;
    public static final int material_minute_selection = 2131952674;
    public static final int material_minute_suffix = 2131952675;
    public static final int material_slider_range_end = 2131952681;
    public static final int material_slider_range_start = 2131952682;
    public static final int material_timepicker_am = 2131952683;
    public static final int material_timepicker_clock_mode_description = 2131952684;
    public static final int material_timepicker_hour = 2131952685;
    public static final int material_timepicker_minute = 2131952686;
    public static final int material_timepicker_pm = 2131952687;
    public static final int material_timepicker_select_time = 2131952688;
    public static final int material_timepicker_text_input_mode_description = 2131952689;
    public static final int mention_limit = 2131952694;
    public static final int message = 2131952695;
    public static final int mobile_onboarding_title1 = 2131952708;
    public static final int mobile_onboarding_title2 = 2131952709;
    public static final int mobile_onboarding_title3 = 2131952710;
    public static final int mods_can_call = 2131952712;
    public static final int mods_can_glip = 2131952713;
    /**
     * The mtrl_ fields occupy 2131952728 to 2131952762 without a gap, 35 values for 35 fields, the
     * longest unbroken run in the table.
     */
    public static final int mtrl_badge_numberless_content_description = 2131952728;
    public static final int mtrl_chip_close_icon_content_description = 2131952729;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131952730;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952731;
    public static final int mtrl_picker_a11y_next_month = 2131952732;
    public static final int mtrl_picker_a11y_prev_month = 2131952733;
    public static final int mtrl_picker_announce_current_selection = 2131952734;
    public static final int mtrl_picker_cancel = 2131952735;
    public static final int mtrl_picker_confirm = 2131952736;
    public static final int mtrl_picker_date_header_selected = 2131952737;
    public static final int mtrl_picker_date_header_title = 2131952738;
    public static final int mtrl_picker_date_header_unselected = 2131952739;
    public static final int mtrl_picker_day_of_week_column_header = 2131952740;
    public static final int mtrl_picker_invalid_format = 2131952741;
    public static final int mtrl_picker_invalid_format_example = 2131952742;
    public static final int mtrl_picker_invalid_format_use = 2131952743;
    public static final int mtrl_picker_invalid_range = 2131952744;
    public static final int mtrl_picker_navigate_to_year_description = 2131952745;
    public static final int mtrl_picker_out_of_range = 2131952746;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952747;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952748;
    public static final int mtrl_picker_range_header_selected = 2131952749;
    public static final int mtrl_picker_range_header_title = 2131952750;
    public static final int mtrl_picker_range_header_unselected = 2131952751;
    public static final int mtrl_picker_save = 2131952752;
    public static final int mtrl_picker_text_input_date_hint = 2131952753;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952754;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952755;
    public static final int mtrl_picker_text_input_day_abbr = 2131952756;
    public static final int mtrl_picker_text_input_month_abbr = 2131952757;
    public static final int mtrl_picker_text_input_year_abbr = 2131952758;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952759;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952760;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952761;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952762;
    public static final int music_from_trending_clips = 2131952765;
    public static final int mute = 2131952767;
    public static final int mutual = 2131952768;
    public static final int my_friends = 2131952773;
    public static final int never_online = 2131952786;
    public static final int next = 2131952794;
    public static final int nfts = 2131952803;
    public static final int no_glip_gallery_subtext = 2131952813;
    public static final int no_glip_gallery_text = 2131952814;
    public static final int not_set = 2131952841;
    /**
     * ok and open_with are blank finals set to 2131952865 and 2131952882 in the static block. They
     * hold 0 until that block runs. Code elsewhere that reads them first triggers that
     * initialisation, so outside a circular initialisation it sees only the assigned values.
     */
    public static final int ok;
    public static final int open_with;
    public static final int or = 2131952886;
    public static final int original = 2131952887;
    public static final int participate_tournaments = 2131952894;
    public static final int participate_tournaments_win_money = 2131952895;
    public static final int password_toggle_content_description = 2131952897;
    /**
     * The four path_password_ fields take 2131952900 to 2131952903 in sequence, after a gap of two
     * unused values following password_toggle_content_description at 2131952897.
     */
    public static final int path_password_eye = 2131952900;
    public static final int path_password_eye_mask_strike_through = 2131952901;
    public static final int path_password_eye_mask_visible = 2131952902;
    public static final int path_password_strike_through = 2131952903;
    public static final int pc_glipping_title = 2131952908;
    public static final int pc_onboarding_title1 = 2131952909;
    public static final int pc_onboarding_title2 = 2131952910;
    public static final int pc_onboarding_title3 = 2131952911;
    /**
     * permission_required_grant_permission gets 2131952916 in the static block. That places it
     * between pc_onboarding_title3 2131952911 and permissions 2131952918, because permission_
     * sorts before permissions.
     */
    public static final int permission_required_grant_permission;
    public static final int permissions = 2131952918;
    public static final int personal_glip_desc = 2131952919;
    public static final int pick_a_category = 2131952923;
    public static final int pick_up_any_one = 2131952925;
    public static final int please_wait = 2131952944;
    public static final int plus_caption = 2131952945;
    public static final int portrait = 2131952949;
    public static final int post = 2131952954;
    public static final int post_message = 2131952955;
    public static final int post_your_video = 2131952956;
    public static final int preference_copied = 2131952958;
    public static final int privacy_setting_desc = 2131952967;
    public static final int publish_glip_youtube = 2131952989;
    public static final int publish_to_profile = 2131952991;
    public static final int publish_to_profile_info = 2131952992;
    /**
     * The pwm_ values run from 2131953000 to 2131953005 in sequence. As with glip_onboarding_,
     * both buttons come before both subtitles, and both subtitles before both titles.
     */
    public static final int pwm_onboarding_button1 = 2131953000;
    public static final int pwm_onboarding_button2 = 2131953001;
    public static final int pwm_onboarding_subtitle1 = 2131953002;
    public static final int pwm_onboarding_subtitle2 = 2131953003;
    public static final int pwm_onboarding_title1 = 2131953004;
    public static final int pwm_onboarding_title2 = 2131953005;
    public static final int reconnect = 2131953017;
    public static final int record_a_clip = 2131953021;
    public static final int record_failed = 2131953023;
    public static final int recreate = 2131953042;
    public static final int remove_friend = 2131953053;
    public static final int remove_member = 2131953054;
    public static final int replace_existing = 2131953064;
    public static final int request = 2131953078;
    public static final int requesting_otp = 2131953079;
    public static final int requests = 2131953080;
    public static final int resend_available = 2131953082;
    public static final int resend_code = 2131953083;
    public static final int restrict_call = 2131953090;
    public static final int restrict_glip = 2131953091;
    public static final int retry = 2131953093;
    public static final int revoke_admin = 2131953100;
    public static final int revoke_member = 2131953101;
    public static final int revoke_mod = 2131953102;
    public static final int riot_id = 2131953105;
    public static final int save = 2131953116;
    public static final int save_as_new = 2131953117;
    public static final int save_in_gallery = 2131953118;
    public static final int scan_pc_qr = 2131953124;
    public static final int scan_qr_to_log = 2131953127;
    public static final int search = 2131953133;
    public static final int search_for_a_song = 2131953134;
    public static final int search_friends = 2131953136;
    public static final int search_menu_title = 2131953138;
    public static final int select_audio = 2131953148;
    public static final int select_conversion_type = 2131953151;
    public static final int select_country = 2131953152;
    public static final int select_video_filter = 2131953173;
    public static final int select_where_to_share_glip = 2131953176;
    public static final int sent = 2131953188;
    public static final int sent_sms = 2131953192;
    public static final int set_up = 2131953193;
    public static final int set_up_your_profile = 2131953194;
    public static final int settings = 2131953197;
    public static final int share = 2131953202;
    public static final int share_glips = 2131953205;
    public static final int share_link = 2131953207;
    public static final int share_profile = 2131953209;
    /**
     * share_with is a blank final set to 2131953212 in the static block, between share_profile
     * 2131953209 and skip 2131953222.
     */
    public static final int share_with;
    public static final int skip = 2131953222;
    public static final int social_media_desc = 2131953230;
    public static final int social_networks = 2131953231;
    public static final int something_went_wrong_try_again = 2131953233;
    public static final int something_wrong = 2131953234;
    public static final int square = 2131953247;
    /**
     * The ss_ fields take 2131953248 to 2131953258 in one run, starting right after square at
     * 2131953247. Together with square that makes twelve consecutive values.
     */
    public static final int ss_missing_saf_activity_handler = 2131953248;
    public static final int ss_please_grant_storage_permission = 2131953249;
    public static final int ss_please_select_base_path = 2131953250;
    public static final int ss_please_select_base_path_with_storage_type_primary = 2131953251;
    public static final int ss_please_select_base_path_with_storage_type_sd_card = 2131953252;
    public static final int ss_please_select_root_storage_primary = 2131953253;
    public static final int ss_please_select_root_storage_sdcard = 2131953254;
    public static final int ss_selecting_root_path_success_with_open_folder_picker = 2131953255;
    public static final int ss_selecting_root_path_success_without_open_folder_picker = 2131953256;
    public static final int ss_storage_access_denied_confirm = 2131953257;
    public static final int ss_storage_permission_permanently_disabled = 2131953258;
    public static final int start = 2131953264;
    public static final int start_glipping = 2131953267;
    public static final int start_recorder = 2131953273;
    public static final int status_bar_notification_info_overflow = 2131953292;
    public static final int stay_updated_phone_number = 2131953293;
    public static final int steam_id = 2131953294;
    public static final int stream_default_desc = 2131953306;
    public static final int stream_default_title = 2131953307;
    public static final int summary_collapsed_preference_list = 2131953330;
    public static final int switch_profile = 2131953338;
    public static final int sync_contacts = 2131953340;
    public static final int text_add = 2131953354;
    public static final int time_remaining = 2131953360;
    public static final int time_selected = 2131953361;
    public static final int total_winnings = 2131953380;
    public static final int tournaments = 2131953381;
    public static final int trending = 2131953383;
    public static final int trim_failed = 2131953386;
    public static final int try_again = 2131953387;
    public static final int try_again_soon = 2131953388;
    public static final int try_something_else = 2131953390;
    public static final int twitch = 2131953392;
    public static final int type_caption = 2131953397;
    public static final int uh_oh = 2131953409;
    /**
     * un_mute at 2131953410 sorts before unblock at 2131953425 because the underscore precedes b,
     * and the values follow suit.
     */
    public static final int un_mute = 2131953410;
    public static final int unblock = 2131953425;
    public static final int upload_your_own_audio = 2131953445;
    public static final int usage_consent_dialog_message = 2131953451;
    public static final int usage_consent_dialog_title = 2131953452;
    /**
     * username, username_available and username_taken take 2131953468, 2131953469 and 2131953470,
     * one apart in name order.
     */
    public static final int username = 2131953468;
    public static final int username_available = 2131953469;
    public static final int username_taken = 2131953470;
    public static final int v7_preference_off = 2131953473;
    public static final int v7_preference_on = 2131953474;
    public static final int verification_code = 2131953476;
    public static final int video_is_processing = 2131953484;
    public static final int video_processing = 2131953485;
    public static final int video_saved_to_gallery = 2131953491;
    public static final int video_too_small = 2131953494;
    public static final int video_upload_cancelled = 2131953495;
    public static final int video_upload_failed = 2131953496;
    public static final int video_upload_success = 2131953497;
    public static final int video_uploading = 2131953498;
    /**
     * Between views at 2131953513 and what_is_glipping at 2131953543 there are 29 values that no
     * field uses.
     */
    public static final int views = 2131953513;
    public static final int what_is_glipping = 2131953543;
    public static final int whats_glipping = 2131953544;
    public static final int your_on_waitlist = 2131953556;
    public static final int your_phone = 2131953557;
    public static final int your_phone_number = 2131953558;
    public static final int your_video_has_been_uploaded = 2131953560;
    public static final int your_video_is_being_uploaded = 2131953561;
    /**
     * youtube holds the largest value, 2131953563. Every value here is positive and below
     * Integer.MAX_VALUE (2147483647), with 15530084 to spare at the top, so none becomes negative
     * when stored in an int.
     */
    public static final int youtube = 2131953563;

    // Assigned at class initialisation rather than inlined as compile-time constants
    static {
        // These nine assignments run once, when the JVM initialises StringIds. By then the fields
        // with constant initializers already hold their values. Assigning a field that already has
        // an initializer here, or one of these nine a second time, is a compile error.
        cancel = 2131951807;
        denied_notif_permission_please_give = 2131951983;
        denied_permission_please_give = 2131951984;
        denied_permission_with_notif_please_give = 2131951985;
        error_openining_file = 2131952160;
        // ok at 2131952865 falls between not_set 2131952841 and open_with 2131952882. Giving each
        // value here a number between its alphabetical neighbours keeps the table in ascending
        // order, even though these values are set apart from their declarations.
        ok = 2131952865;
        open_with = 2131952882;
        permission_required_grant_permission = 2131952916;
        // share_with, at 2131953212, gets the highest value set in this block, and cancel, at
        // 2131951807, the lowest. All nine fall inside the span of the constant fields, from
        // 2131951620 to 2131953563.
        share_with = 2131953212;
    }
}
