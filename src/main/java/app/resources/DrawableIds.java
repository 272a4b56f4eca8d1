/*
 * Holds a fixed table of named int identifiers: every member is a public static final int, and the
 * class has no methods, so code reads the values directly through the class name. Names are
 * declared in alphabetical order and, checked entry by entry, the values climb strictly in that
 * same order, so no two names share a value. Most fields get their value in the declaration and
 * are compile-time constants. Seven are left blank and receive their values in the static
 * initializer at the bottom, which runs once when the class is first initialized, before any of
 * those seven can be read.
 */
package app.resources;

/**
 * Declared final so no subclass can add or shadow entries, and it has no instance state, so each
 * value is reached as, for example, DrawableIds.circle. Because values rise strictly with the
 * names, a value met at runtime maps back to at most one field here, which keeps a reverse lookup
 * from value to name unambiguous.
 */
public final class DrawableIds {
  /**
   * This field and those that follow, up to abc_vector_test, form one unbroken run: 2131230848
   * here, rising by exactly one per field, to 2131230926 after 79 fields. Because the initializer
   * is a compile-time constant, the compiler copies the number into each class that reads it, so a
   * changed value only reaches those callers once they are rebuilt.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230848;

  public static final int abc_action_bar_item_background_material = 2131230849;

  public static final int abc_btn_borderless_material = 2131230850;

  public static final int abc_btn_check_material = 2131230851;

  public static final int abc_btn_check_material_anim = 2131230852;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230853;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230854;

  public static final int abc_btn_colored_material = 2131230855;

  public static final int abc_btn_default_mtrl_shape = 2131230856;

  public static final int abc_btn_radio_material = 2131230857;

  public static final int abc_btn_radio_material_anim = 2131230858;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230859;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230860;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230861;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230862;

  public static final int abc_cab_background_internal_bg = 2131230863;

  public static final int abc_cab_background_top_material = 2131230864;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230865;

  public static final int abc_control_background_material = 2131230866;

  public static final int abc_dialog_material_background = 2131230867;

  public static final int abc_edit_text_material = 2131230868;

  public static final int abc_ic_ab_back_material = 2131230869;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230870;

  public static final int abc_ic_clear_material = 2131230871;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230872;

  public static final int abc_ic_go_search_api_material = 2131230873;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230874;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230875;

  public static final int abc_ic_menu_overflow_material = 2131230876;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230877;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230878;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230879;

  public static final int abc_ic_search_api_material = 2131230880;

  public static final int abc_ic_voice_search_api_material = 2131230881;

  public static final int abc_item_background_holo_dark = 2131230882;

  public static final int abc_item_background_holo_light = 2131230883;

  public static final int abc_list_divider_material = 2131230884;

  public static final int abc_list_divider_mtrl_alpha = 2131230885;

  public static final int abc_list_focused_holo = 2131230886;

  public static final int abc_list_longpressed_holo = 2131230887;

  public static final int abc_list_pressed_holo_dark = 2131230888;

  public static final int abc_list_pressed_holo_light = 2131230889;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230890;

  public static final int abc_list_selector_background_transition_holo_light = 2131230891;

  public static final int abc_list_selector_disabled_holo_dark = 2131230892;

  public static final int abc_list_selector_disabled_holo_light = 2131230893;

  public static final int abc_list_selector_holo_dark = 2131230894;

  public static final int abc_list_selector_holo_light = 2131230895;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230896;

  public static final int abc_popup_background_mtrl_mult = 2131230897;

  public static final int abc_ratingbar_indicator_material = 2131230898;

  public static final int abc_ratingbar_material = 2131230899;

  public static final int abc_ratingbar_small_material = 2131230900;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230901;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230902;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230903;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230904;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230905;

  public static final int abc_seekbar_thumb_material = 2131230906;

  public static final int abc_seekbar_tick_mark_material = 2131230907;

  public static final int abc_seekbar_track_material = 2131230908;

  public static final int abc_spinner_mtrl_am_alpha = 2131230909;

  public static final int abc_spinner_textfield_background_material = 2131230910;

  public static final int abc_star_black_48dp = 2131230911;

  public static final int abc_star_half_black_48dp = 2131230912;

  public static final int abc_switch_thumb_material = 2131230913;

  public static final int abc_switch_track_mtrl_alpha = 2131230914;

  public static final int abc_tab_indicator_material = 2131230915;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230916;

  public static final int abc_text_cursor_material = 2131230917;

  public static final int abc_text_select_handle_left_mtrl = 2131230918;

  public static final int abc_text_select_handle_middle_mtrl = 2131230919;

  public static final int abc_text_select_handle_right_mtrl = 2131230920;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230921;

  public static final int abc_textfield_default_mtrl_alpha = 2131230922;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230923;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230924;

  public static final int abc_textfield_search_material = 2131230925;

  /**
   * Last field of the opening run. The next value, on app_gradient_background, is 2131230945,
   * nineteen higher, so the set is not a dense range: code must not assume that every integer
   * between the smallest and largest value here names a field.
   */
  public static final int abc_vector_test = 2131230926;

  public static final int app_gradient_background = 2131230945;

  /**
   * These two neighbors differ by eleven (2131230954 and 2131230965) even though their names sit
   * side by side, another case where adjacent names do not mean adjacent values.
   */
  public static final int avd_hide_password = 2131230954;

  public static final int avd_show_password = 2131230965;

  public static final int bg_fullscreen = 2131230995;

  public static final int bg_overlay_actions = 2131231012;

  /**
   * The five bg_voice_call_ fields, from connecting through unmuted, hold 2131231039 to 2131231043
   * with no gaps. To keep values ascending with names, a new entry inside this span would have no
   * free value left between its neighbors.
   */
  public static final int bg_voice_call_connecting = 2131231039;

  public static final int bg_voice_call_disconnect = 2131231040;

  public static final int bg_voice_call_muted = 2131231041;

  public static final int bg_voice_call_speaker = 2131231042;

  public static final int bg_voice_call_unmuted = 2131231043;

  public static final int blur_grey_close_bg = 2131231045;

  public static final int bottom_sheet_backdrop = 2131231048;

  /**
   * The eight fields from here through btn_radio_on_to_off_mtrl_animation take 2131231050 through
   * 2131231057 in name order. Each plain checked, unchecked, off or on entry sorts, and numbers,
   * directly before its animated counterpart.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231050;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231051;

  public static final int btn_checkbox_unchecked_mtrl = 2131231052;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231053;

  public static final int btn_radio_off_mtrl = 2131231054;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231055;

  public static final int btn_radio_on_mtrl = 2131231056;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231057;

  public static final int camera_overlay_bottom = 2131231072;

  public static final int camera_overlay_top = 2131231073;

  public static final int circle = 2131231080;

  public static final int circle_black_button_translucent = 2131231082;

  public static final int circle_blue_button_dark = 2131231084;

  public static final int circle_blue_button_translucent = 2131231085;

  public static final int circle_white = 2131231089;

  public static final int circle_white_border = 2131231090;

  /**
   * From circular_progress_bar at 2131231092 through clip_start_clipping_bg at 2131231098 the
   * values are consecutive, seven fields in all.
   */
  public static final int circular_progress_bar = 2131231092;

  public static final int circular_transparent_background = 2131231093;

  public static final int clip_invite_friend_bg = 2131231094;

  public static final int clip_mobile_glipping_bg = 2131231095;

  public static final int clip_montage_bg = 2131231096;

  public static final int clip_pc_glipping_bg = 2131231097;

  public static final int clip_start_clipping_bg = 2131231098;

  public static final int color_bg_secondary_accent_drawable = 2131231102;

  public static final int color_bg_secondary_drawable = 2131231103;

  public static final int creator_item_bg_secondary = 2131231127;

  public static final int custom_gradient_drawable = 2131231149;

  /**
   * design_fab_background (2131231152) through dim_bg_rounded (2131231157) form another
   * consecutive block, six fields.
   */
  public static final int design_fab_background = 2131231152;

  public static final int design_ic_visibility = 2131231153;

  public static final int design_ic_visibility_off = 2131231154;

  public static final int design_password_eye = 2131231155;

  public static final int design_snackbar_background = 2131231156;

  public static final int dim_bg_rounded = 2131231157;

  public static final int edit_clips_item_bg_secondary = 2131231168;

  /**
   * The exo_ entries form the longest consecutive block: 2131231185 here, up to 2131231263 on
   * exo_styled_controls_vr, one value per field, 79 fields. Closely named families (exo_controls_,
   * exo_ic_, exo_icon_, exo_notification_, exo_styled_controls_) each hold their own values. Pairs
   * such as exo_controls_play and exo_icon_play both exist, so swapping one prefix for another in
   * calling code still compiles but picks a different id.
   */
  public static final int exo_controls_fastforward = 2131231185;

  public static final int exo_controls_fullscreen_enter = 2131231186;

  public static final int exo_controls_fullscreen_exit = 2131231187;

  public static final int exo_controls_next = 2131231188;

  public static final int exo_controls_pause = 2131231189;

  public static final int exo_controls_play = 2131231190;

  public static final int exo_controls_previous = 2131231191;

  public static final int exo_controls_repeat_all = 2131231192;

  public static final int exo_controls_repeat_off = 2131231193;

  public static final int exo_controls_repeat_one = 2131231194;

  public static final int exo_controls_rewind = 2131231195;

  public static final int exo_controls_shuffle_off = 2131231196;

  public static final int exo_controls_shuffle_on = 2131231197;

  public static final int exo_controls_vr = 2131231198;

  public static final int exo_edit_mode_logo = 2131231199;

  public static final int exo_ic_audiotrack = 2131231200;

  public static final int exo_ic_check = 2131231201;

  public static final int exo_ic_chevron_left = 2131231202;

  public static final int exo_ic_chevron_right = 2131231203;

  public static final int exo_ic_default_album_image = 2131231204;

  public static final int exo_ic_forward = 2131231205;

  public static final int exo_ic_fullscreen_enter = 2131231206;

  public static final int exo_ic_fullscreen_exit = 2131231207;

  public static final int exo_ic_pause_circle_filled = 2131231208;

  public static final int exo_ic_play_circle_filled = 2131231209;

  public static final int exo_ic_rewind = 2131231210;

  public static final int exo_ic_settings = 2131231211;

  public static final int exo_ic_skip_next = 2131231212;

  public static final int exo_ic_skip_previous = 2131231213;

  public static final int exo_ic_speed = 2131231214;

  public static final int exo_ic_subtitle_off = 2131231215;

  public static final int exo_ic_subtitle_on = 2131231216;

  public static final int exo_icon_circular_play = 2131231217;

  public static final int exo_icon_fastforward = 2131231218;

  public static final int exo_icon_fullscreen_enter = 2131231219;

  public static final int exo_icon_fullscreen_exit = 2131231220;

  public static final int exo_icon_next = 2131231221;

  public static final int exo_icon_pause = 2131231222;

  public static final int exo_icon_play = 2131231223;

  public static final int exo_icon_previous = 2131231224;

  public static final int exo_icon_repeat_all = 2131231225;

  public static final int exo_icon_repeat_off = 2131231226;

  public static final int exo_icon_repeat_one = 2131231227;

  public static final int exo_icon_rewind = 2131231228;

  public static final int exo_icon_shuffle_off = 2131231229;

  public static final int exo_icon_shuffle_on = 2131231230;

  public static final int exo_icon_stop = 2131231231;

  public static final int exo_icon_vr = 2131231232;

  public static final int exo_notification_fastforward = 2131231233;

  public static final int exo_notification_next = 2131231234;

  public static final int exo_notification_pause = 2131231235;

  public static final int exo_notification_play = 2131231236;

  public static final int exo_notification_previous = 2131231237;

  public static final int exo_notification_rewind = 2131231238;

  public static final int exo_notification_small_icon = 2131231239;

  public static final int exo_notification_stop = 2131231240;

  public static final int exo_rounded_rectangle = 2131231241;

  public static final int exo_styled_controls_audiotrack = 2131231242;

  public static final int exo_styled_controls_check = 2131231243;

  public static final int exo_styled_controls_fastforward = 2131231244;

  public static final int exo_styled_controls_fullscreen_enter = 2131231245;

  public static final int exo_styled_controls_fullscreen_exit = 2131231246;

  public static final int exo_styled_controls_next = 2131231247;

  public static final int exo_styled_controls_overflow_hide = 2131231248;

  public static final int exo_styled_controls_overflow_show = 2131231249;

  public static final int exo_styled_controls_pause = 2131231250;

  public static final int exo_styled_controls_play = 2131231251;

  public static final int exo_styled_controls_previous = 2131231252;

  public static final int exo_styled_controls_repeat_all = 2131231253;

  public static final int exo_styled_controls_repeat_off = 2131231254;

  public static final int exo_styled_controls_repeat_one = 2131231255;

  public static final int exo_styled_controls_rewind = 2131231256;

  public static final int exo_styled_controls_settings = 2131231257;

  public static final int exo_styled_controls_shuffle_off = 2131231258;

  public static final int exo_styled_controls_shuffle_on = 2131231259;

  public static final int exo_styled_controls_speed = 2131231260;

  public static final int exo_styled_controls_subtitle_off = 2131231261;

  public static final int exo_styled_controls_subtitle_on = 2131231262;

  /**
   * Closes the exo_ block at 2131231263. fab_fan_chat_bg_rounded resumes three higher, at
   * 2131231266.
   */
  public static final int exo_styled_controls_vr = 2131231263;

  public static final int fab_fan_chat_bg_rounded = 2131231266;

  public static final int fab_group_bg = 2131231267;

  public static final int fab_group_bg_rounded = 2131231268;

  public static final int fab_group_bg_rounded_unselected = 2131231269;

  public static final int faq_item_bg_rounded = 2131231274;

  /**
   * The three follow_button_state_ fields take 2131231288 to 2131231290, and the secondary variant
   * sorts, and numbers, between the follow and unfollow states.
   */
  public static final int follow_button_state_follow = 2131231288;

  public static final int follow_button_state_follow_secondary = 2131231289;

  public static final int follow_button_state_unfollow = 2131231290;

  public static final int grey_circle = 2131231353;

  public static final int heyo_mono = 2131231357;

  /**
   * The ic_ entries begin here. Some of the following ic_ fields are declared without an
   * initializer, yet their values still fall in sequence with their neighbors. For example,
   * ic_arrow_back takes 2131231380, between 2131231374 here and 2131231382 on ic_arrow_down_24dp.
   */
  public static final int ic_analytics = 2131231374;

  /**
   * Blank final: its value comes from the static initializer below, not from this line. The
   * compiler rejects the class unless that block assigns it exactly once. Since the field is not a
   * constant expression, it cannot serve as a switch case label or an annotation value, and each
   * read goes through the field at runtime after class initialization.
   */
  public static final int ic_arrow_back;

  public static final int ic_arrow_down_24dp = 2131231382;

  public static final int ic_back_icon_blue = 2131231396;

  public static final int ic_back_recorder = 2131231397;

  public static final int ic_back_toolbar_chat = 2131231398;

  public static final int ic_baseline_add_24 = 2131231399;

  public static final int ic_baseline_keyboard_24 = 2131231416;

  public static final int ic_baseline_search_24 = 2131231422;

  public static final int ic_call = 2131231460;

  public static final int ic_call_big_green = 2131231467;

  public static final int ic_call_disconnect_red = 2131231471;

  public static final int ic_call_small = 2131231473;

  public static final int ic_call_toolbar = 2131231474;

  public static final int ic_chat_connect_grey = 2131231485;

  public static final int ic_clock_black_24dp = 2131231503;

  public static final int ic_close = 2131231505;

  public static final int ic_close_search = 2131231508;

  public static final int ic_crop = 2131231521;

  public static final int ic_cross_icon_round = 2131231523;

  public static final int ic_edit = 2131231542;

  public static final int ic_edit_icon = 2131231543;

  public static final int ic_effect = 2131231556;

  public static final int ic_effect_selected = 2131231558;

  public static final int ic_emoji_keyboard = 2131231560;

  public static final int ic_failure = 2131231565;

  public static final int ic_filter_close = 2131231588;

  public static final int ic_filter_selected = 2131231590;

  public static final int ic_follow_selected = 2131231593;

  public static final int ic_follow_unselected = 2131231594;

  public static final int ic_fullscreen_alt = 2131231607;

  public static final int ic_glip_icon_small = 2131231632;

  public static final int ic_glip_pink_icon = 2131231634;

  public static final int ic_glip_recorder = 2131231636;

  public static final int ic_glip_toolbar = 2131231643;

  /**
   * ic_h_cameraflip through ic_hash occupy 2131231656 to 2131231669, fourteen consecutive values.
   */
  public static final int ic_h_cameraflip = 2131231656;

  public static final int ic_h_close = 2131231657;

  public static final int ic_h_filters = 2131231658;

  public static final int ic_h_flash = 2131231659;

  public static final int ic_h_gallery = 2131231660;

  public static final int ic_h_music = 2131231661;

  public static final int ic_h_music_first = 2131231662;

  public static final int ic_h_music_second = 2131231663;

  public static final int ic_h_record = 2131231664;

  public static final int ic_h_record_cancel = 2131231665;

  public static final int ic_h_speed = 2131231666;

  public static final int ic_h_stop_recording = 2131231667;

  public static final int ic_h_timer = 2131231668;

  public static final int ic_hash = 2131231669;

  public static final int ic_keyboard_arrow_down = 2131231694;

  public static final int ic_keyboard_black_24dp = 2131231695;

  public static final int ic_left_arrow = 2131231703;

  public static final int ic_menu_toolbar = 2131231717;

  public static final int ic_mic_off = 2131231726;

  public static final int ic_mic_off_greyed = 2131231727;

  public static final int ic_minimize = 2131231731;

  public static final int ic_mtrl_checked_circle = 2131231737;

  public static final int ic_mtrl_chip_checked_black = 2131231738;

  public static final int ic_mtrl_chip_checked_circle = 2131231739;

  public static final int ic_mtrl_chip_close_circle = 2131231740;

  public static final int ic_next = 2131231746;

  public static final int ic_next_icon = 2131231747;

  public static final int ic_no_data_found = 2131231752;

  /**
   * Blank final, set to 2131231764 in the static initializer, one below ic_pause_audio_blue.
   * Unlike that neighbor, it is read at runtime rather than copied into callers at compile time,
   * so changing its assignment reaches existing callers without recompiling them.
   */
  public static final int ic_pause_audio;

  public static final int ic_pause_audio_blue = 2131231765;

  public static final int ic_pause_blue = 2131231767;

  public static final int ic_pause_icon = 2131231769;

  /**
   * Blank final, assigned 2131231778 in the static initializer, which places it between
   * ic_pause_icon (2131231769) and ic_phone_off (2131231783) in both name and value.
   */
  public static final int ic_person;

  public static final int ic_phone_off = 2131231783;

  public static final int ic_pick_category = 2131231787;

  public static final int ic_play = 2131231789;

  /**
   * Blank final. The initializer gives it 2131231790, the single value between ic_play at
   * 2131231789 and ic_play_audio_blue at 2131231791.
   */
  public static final int ic_play_audio;

  public static final int ic_play_audio_blue = 2131231791;

  public static final int ic_play_blue = 2131231792;

  public static final int ic_play_icon = 2131231795;

  public static final int ic_podcast_normal = 2131231802;

  public static final int ic_podcast_small = 2131231803;

  public static final int ic_recorder = 2131231820;

  public static final int ic_right_arrow = 2131231830;

  public static final int ic_save = 2131231834;

  public static final int ic_save_grey = 2131231835;

  public static final int ic_select = 2131231853;

  public static final int ic_send = 2131231855;

  public static final int ic_send_active = 2131231856;

  public static final int ic_send_inactive = 2131231857;

  public static final int ic_size_landscape = 2131231878;

  /**
   * ic_size_portrait, ic_size_select and ic_size_square are all blank finals, assigned 2131231879,
   * 2131231880 and 2131231881 in the static block. Together with ic_size_landscape at 2131231878,
   * the four ic_size_ fields form one consecutive run, even though only the landscape entry
   * carries its value in its declaration.
   */
  public static final int ic_size_portrait;

  public static final int ic_size_select;

  public static final int ic_size_square;

  public static final int ic_success_check = 2131231896;

  public static final int ic_text = 2131231905;

  public static final int ic_text_icon = 2131231907;

  public static final int ic_upload = 2131231929;

  public static final int ic_video_setting_icon = 2131231949;

  public static final int ic_volume = 2131231959;

  public static final int ic_volume_2 = 2131231960;

  public static final int ic_watch_games_btn = 2131231967;

  public static final int ic_white_check = 2131231971;

  /**
   * From here to md_transparent the values run without a gap, 2131232012 to 2131232033, twenty-two
   * fields. montage_item_bg_secondary then skips to 2131232036.
   */
  public static final int material_cursor_drawable = 2131232012;

  public static final int material_ic_calendar_black_24dp = 2131232013;

  public static final int material_ic_clear_black_24dp = 2131232014;

  public static final int material_ic_edit_black_24dp = 2131232015;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232016;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232017;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232018;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232019;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131232020;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131232021;

  /**
   * The md_ selected and selector fields each have a _dark counterpart that sorts directly after
   * them and takes the next value, as with 2131232022 here and 2131232023 on md_btn_selected_dark.
   */
  public static final int md_btn_selected = 2131232022;

  public static final int md_btn_selected_dark = 2131232023;

  public static final int md_btn_selector = 2131232024;

  public static final int md_btn_selector_dark = 2131232025;

  public static final int md_btn_shape = 2131232026;

  public static final int md_item_selected = 2131232027;

  public static final int md_item_selected_dark = 2131232028;

  public static final int md_item_selector = 2131232029;

  public static final int md_item_selector_dark = 2131232030;

  public static final int md_item_shape = 2131232031;

  public static final int md_nav_back = 2131232032;

  public static final int md_transparent = 2131232033;

  public static final int montage_item_bg_secondary = 2131232036;

  public static final int mtrl_dialog_background = 2131232037;

  public static final int mtrl_dropdown_arrow = 2131232038;

  public static final int mtrl_ic_arrow_drop_down = 2131232039;

  public static final int mtrl_ic_arrow_drop_up = 2131232040;

  public static final int mtrl_ic_cancel = 2131232041;

  public static final int mtrl_ic_error = 2131232042;

  public static final int mtrl_popupmenu_background = 2131232044;

  public static final int mtrl_tabs_default_indicator = 2131232046;

  public static final int navigation_empty_icon = 2131232048;

  /**
   * The notification_ and notify_ fields span 2131232054 to 2131232068 with single-value holes.
   * For instance, no field holds 2131232056, between notification_bg and notification_bg_low, so
   * neighbors here cannot be assumed to differ by one.
   */
  public static final int notification_action_background = 2131232054;

  public static final int notification_bg = 2131232055;

  public static final int notification_bg_low = 2131232057;

  public static final int notification_bg_low_normal = 2131232058;

  public static final int notification_bg_low_pressed = 2131232059;

  public static final int notification_bg_normal = 2131232060;

  public static final int notification_bg_normal_pressed = 2131232061;

  public static final int notification_icon_background = 2131232062;

  public static final int notification_template_icon_bg = 2131232064;

  public static final int notification_template_icon_low_bg = 2131232065;

  public static final int notification_tile_bg = 2131232066;

  public static final int notify_panel_notification_icon_bg = 2131232068;

  public static final int pause = 2131232076;

  public static final int preference_list_divider_material = 2131232090;

  public static final int progressbar_record_empty = 2131232100;

  public static final int purple_circle = 2131232102;

  public static final int purple_curve_background = 2131232103;

  public static final int rectangular_white_icon_bg = 2131232114;

  public static final int round_with_border = 2131232117;

  public static final int rounded_corner_dialogue = 2131232123;

  public static final int rounded_corners_background = 2131232124;

  public static final int rounded_corners_white = 2131232127;

  /**
   * rounded_corners_white at 2131232127 is followed here by 2131232168, a step of 41 between
   * adjacent names.
   */
  public static final int rounded_search_bar = 2131232168;

  public static final int rounded_with_border = 2131232172;

  public static final int select_games_bg_disabled = 2131232194;

  public static final int select_games_bg_enabled = 2131232195;

  public static final int shape_circle_with_border = 2131232231;

  public static final int small_purple_circle = 2131232237;

  public static final int streak_banner_background = 2131232251;

  public static final int streak_banner_small_background = 2131232252;

  public static final int streak_info_background = 2131232254;

  public static final int streak_semi_rounded_background = 2131232256;

  /**
   * test_custom_background, test_level_drawable and text_background take three consecutive values,
   * 2131232266 to 2131232268.
   */
  public static final int test_custom_background = 2131232266;

  public static final int test_level_drawable = 2131232267;

  public static final int text_background = 2131232268;

  public static final int tooltip_frame_dark = 2131232275;

  public static final int tooltip_frame_light = 2131232276;

  /**
   * tooltip_frame_dark, tooltip_frame_light and top_rouded are consecutive, at 2131232275 to
   * 2131232277.
   */
  public static final int top_rouded = 2131232277;

  public static final int white_curve_bg = 2131232319;

  public static final int white_rounded_bg = 2131232320;

  /**
   * Last declared field and the largest value in the class, 2131232321. With white_curve_bg at
   * 2131232319 and white_rounded_bg at 2131232320, it closes the list as the third of three
   * consecutive values.
   */
  public static final int white_rounded_bg_sec = 2131232321;

  static {
    // The static initializer runs once, when the class is initialized, and assigns each of the
    // seven blank finals declared above exactly once. Removing any line here, or assigning one of
    // those fields a second time, is a compile error. Each value falls between the values of its
    // alphabetical neighbors, so the ascending order holds across the whole class.
    ic_arrow_back = 2131231380;
    // The order of these assignments does not change the result: each targets a different field
    // and none reads another, so any order leaves the same seven values.
    ic_pause_audio = 2131231764;
    ic_person = 2131231778;
    ic_play_audio = 2131231790;
    ic_size_portrait = 2131231879;
    ic_size_select = 2131231880;
    ic_size_square = 2131231881;
  }
}
