/*
 * Holds int constants that give a fixed number to each string key name, with entries in name order
 * and values rising along with them. The class has no state or behaviour beyond these constants,
 * so callers read the fields directly and no call order applies. Each field is a static final int
 * set from a literal, which makes it a compile-time constant: Java copies the number into every
 * class that uses it, so a changed value only takes effect in callers once they are recompiled
 * too.
 */
package com.norvinor;

/**
 * Being final with only a private constructor, the class can be neither extended nor instantiated,
 * so the constants are reached only through the class name.
 */
public final class StringResourceIds {

    /**
     * The first group of four runs from 2131951716 up to 2131951719, one apart each, and shares
     * the brvah_ prefix.
     */
    public static final int brvah_app_name = 2131951716;

    public static final int brvah_load_end = 2131951717;

    public static final int brvah_load_failed = 2131951718;

    public static final int brvah_loading = 2131951719;

    /**
     * The emu_lib_ group starts here at 2131951896, 177 above the last brvah_ value. From here to
     * emu_lib_vip_enable_cloud_state_tip the 309 fields rise by exactly one each, so 2131952204
     * minus 2131951896 plus one equals 309. A new field placed between two neighbours has no free
     * number in this run.
     */
    public static final int emu_lib_add = 2131951896;

    public static final int emu_lib_add_cheat = 2131951897;

    public static final int emu_lib_add_cheat_group_radio = 2131951898;

    public static final int emu_lib_add_cheat_item = 2131951899;

    public static final int emu_lib_add_cheat_item_full = 2131951900;

    public static final int emu_lib_add_cheat_multiple = 2131951901;

    public static final int emu_lib_add_cheat_multiple_items = 2131951902;

    public static final int emu_lib_add_cheat_multiple_items_empty_tip = 2131951903;

    public static final int emu_lib_add_cheat_multiple_items_group_item_no_2_tip = 2131951904;

    public static final int emu_lib_add_cheat_multiple_items_tip = 2131951905;

    public static final int emu_lib_agree = 2131951906;

    public static final int emu_lib_aiwu_game_id_error = 2131951907;

    public static final int emu_lib_all = 2131951908;

    public static final int emu_lib_and = 2131951909;

    public static final int emu_lib_auto_state = 2131951910;

    public static final int emu_lib_baidu_translate_app_id = 2131951911;

    public static final int emu_lib_baidu_translate_app_id_hint = 2131951912;

    public static final int emu_lib_baidu_translate_secret = 2131951913;

    public static final int emu_lib_baidu_translate_secret_hint = 2131951914;

    public static final int emu_lib_btn_position_text = 2131951915;

    public static final int emu_lib_burst = 2131951916;

    public static final int emu_lib_buy_gamepad_confirm = 2131951917;

    public static final int emu_lib_buy_gamepad_tip = 2131951918;

    public static final int emu_lib_cancel = 2131951919;

    public static final int emu_lib_changed_cheat_mode_tip = 2131951920;

    public static final int emu_lib_cheat_custom = 2131951921;

    public static final int emu_lib_cheat_no = 2131951922;

    public static final int emu_lib_cheat_ok = 2131951923;

    public static final int emu_lib_cheat_ok_status_tip = 2131951924;

    public static final int emu_lib_cheat_share = 2131951925;

    public static final int emu_lib_cheat_unknown = 2131951926;

    public static final int emu_lib_cheat_unknown_status_tip = 2131951927;

    public static final int emu_lib_check_cheat = 2131951928;

    public static final int emu_lib_clean_current = 2131951929;

    public static final int emu_lib_clean_one_key_tip = 2131951930;

    public static final int emu_lib_cloud_state = 2131951931;

    public static final int emu_lib_cloud_state_download_error = 2131951932;

    public static final int emu_lib_cloud_state_download_md5_different = 2131951933;

    public static final int emu_lib_cloud_state_download_tip = 2131951934;

    public static final int emu_lib_cloud_state_upload = 2131951935;

    public static final int emu_lib_cloud_state_upload_condition_off = 2131951936;

    public static final int emu_lib_cloud_state_upload_condition_off_desc = 2131951937;

    public static final int emu_lib_cloud_state_upload_condition_on = 2131951938;

    public static final int emu_lib_cloud_state_upload_condition_on_desc = 2131951939;

    public static final int emu_lib_cloud_state_upload_condition_on_only_wifi = 2131951940;

    public static final int emu_lib_cloud_state_upload_condition_on_only_wifi_desc = 2131951941;

    public static final int emu_lib_config_landscape = 2131951942;

    public static final int emu_lib_config_name_empty = 2131951943;

    public static final int emu_lib_config_portrait = 2131951944;

    public static final int emu_lib_confirm = 2131951945;

    public static final int emu_lib_content_lost_tip = 2131951946;

    public static final int emu_lib_copy = 2131951947;

    public static final int emu_lib_copy_config_error = 2131951948;

    public static final int emu_lib_copy_config_error_full = 2131951949;

    /**
     * Values in this block are plain literals with nothing in the class checking them, so Java
     * would accept two fields with the same number. At present every value differs because the
     * sequence only ever rises.
     */
    public static final int emu_lib_copy_success = 2131951950;

    public static final int emu_lib_copying_archive = 2131951951;

    public static final int emu_lib_cover_state = 2131951952;

    public static final int emu_lib_cover_state_tip = 2131951953;

    public static final int emu_lib_delete = 2131951954;

    public static final int emu_lib_delete_cheat = 2131951955;

    public static final int emu_lib_delete_cheat_empty = 2131951956;

    public static final int emu_lib_delete_cheat_item_tip = 2131951957;

    public static final int emu_lib_delete_cheat_no_item = 2131951958;

    public static final int emu_lib_delete_cheat_tip = 2131951959;

    public static final int emu_lib_delete_cloud_state_tip = 2131951960;

    public static final int emu_lib_delete_config_tip = 2131951961;

    public static final int emu_lib_delete_state_tip = 2131951962;

    public static final int emu_lib_download_state = 2131951963;

    public static final int emu_lib_download_state_error = 2131951964;

    public static final int emu_lib_download_state_info_error = 2131951965;

    public static final int emu_lib_download_state_success = 2131951966;

    public static final int emu_lib_edit = 2131951967;

    public static final int emu_lib_edit_background_black = 2131951968;

    public static final int emu_lib_effective_range = 2131951969;

    public static final int emu_lib_empty_cheat = 2131951970;

    public static final int emu_lib_empty_state = 2131951971;

    public static final int emu_lib_empty_valid_cheat = 2131951972;

    public static final int emu_lib_enable_translate_first_tip = 2131951973;

    public static final int emu_lib_entry_exit_tip = 2131951974;

    public static final int emu_lib_error = 2131951975;

    public static final int emu_lib_error_android11 = 2131951976;

    public static final int emu_lib_error_no_permissions = 2131951977;

    public static final int emu_lib_fast_state = 2131951978;

    public static final int emu_lib_filter = 2131951979;

    public static final int emu_lib_float_window_setting_guide_tip = 2131951980;

    public static final int emu_lib_float_window_visibility_switch_tip = 2131951981;

    public static final int emu_lib_function_off_tip = 2131951982;

    public static final int emu_lib_function_on_tip = 2131951983;

    public static final int emu_lib_game_pad_mapper_empty_warn = 2131951984;

    public static final int emu_lib_get_baidu_translate_api = 2131951985;

    public static final int emu_lib_grid_alignment_size = 2131951986;

    public static final int emu_lib_handle_connected = 2131951987;

    public static final int emu_lib_handle_disconnected = 2131951988;

    public static final int emu_lib_hide = 2131951989;

    public static final int emu_lib_input_btn_position = 2131951990;

    public static final int emu_lib_input_config_name = 2131951991;

    public static final int emu_lib_input_handle_map_tip = 2131951992;

    public static final int emu_lib_input_position_value_error = 2131951993;

    public static final int emu_lib_input_position_value_range = 2131951994;

    public static final int emu_lib_input_state_name = 2131951995;

    public static final int emu_lib_insert_cheat_desc_hint = 2131951996;

    public static final int emu_lib_insert_cheat_empty = 2131951997;

    public static final int emu_lib_insert_cheat_error = 2131951998;

    public static final int emu_lib_insert_cheat_group_desc_empty = 2131951999;

    /**
     * The emu_lib_ run carries on past 2131952000 with the same one-step increase, so 2131951999
     * on the line before is followed by 2131952000 here.
     */
    public static final int emu_lib_insert_cheat_group_error = 2131952000;

    public static final int emu_lib_insert_cheat_group_item_no_2 = 2131952001;

    public static final int emu_lib_insert_cheat_item_desc_hint = 2131952002;

    public static final int emu_lib_insert_cheat_item_empty = 2131952003;

    public static final int emu_lib_insert_state = 2131952004;

    public static final int emu_lib_insert_state_error_full = 2131952005;

    public static final int emu_lib_jump_market_buy_vip_tip = 2131952006;

    public static final int emu_lib_jump_market_error = 2131952007;

    public static final int emu_lib_jump_market_login_tip = 2131952008;

    public static final int emu_lib_key_name_burst = 2131952009;

    public static final int emu_lib_key_name_cross_down = 2131952010;

    public static final int emu_lib_key_name_cross_left = 2131952011;

    public static final int emu_lib_key_name_cross_right = 2131952012;

    public static final int emu_lib_key_name_cross_up = 2131952013;

    public static final int emu_lib_key_name_forward = 2131952014;

    public static final int emu_lib_key_name_jump = 2131952015;

    public static final int emu_lib_key_name_left_axis_down = 2131952016;

    public static final int emu_lib_key_name_left_axis_left = 2131952017;

    public static final int emu_lib_key_name_left_axis_right = 2131952018;

    public static final int emu_lib_key_name_left_axis_up = 2131952019;

    public static final int emu_lib_key_name_load_fast_state = 2131952020;

    public static final int emu_lib_key_name_open_pause_page = 2131952021;

    public static final int emu_lib_key_name_right_axis_down = 2131952022;

    public static final int emu_lib_key_name_right_axis_left = 2131952023;

    public static final int emu_lib_key_name_right_axis_right = 2131952024;

    public static final int emu_lib_key_name_right_axis_up = 2131952025;

    public static final int emu_lib_key_name_save_fast_state = 2131952026;

    public static final int emu_lib_key_name_screenshot = 2131952027;

    public static final int emu_lib_key_name_translate = 2131952028;

    public static final int emu_lib_key_support_combo_tip = 2131952029;

    public static final int emu_lib_load_fast_state = 2131952030;

    public static final int emu_lib_lock_cloud_state_tip = 2131952031;

    public static final int emu_lib_lock_state = 2131952032;

    public static final int emu_lib_mapper_repeat_tip = 2131952033;

    public static final int emu_lib_menu_aiwu_sale = 2131952034;

    public static final int emu_lib_menu_auto_hide_on_screen_controls = 2131952035;

    public static final int emu_lib_menu_auto_hide_on_screen_controls_connected_game_pad = 2131952036;

    public static final int emu_lib_menu_auto_hide_on_screen_controls_desc = 2131952037;

    public static final int emu_lib_menu_basic_setting = 2131952038;

    public static final int emu_lib_menu_bios = 2131952039;

    public static final int emu_lib_menu_cheat = 2131952040;

    public static final int emu_lib_menu_dpad_only_four_directions = 2131952041;

    public static final int emu_lib_menu_dpad_only_four_directions_desc = 2131952042;

    public static final int emu_lib_menu_emu_setting = 2131952043;

    public static final int emu_lib_menu_exit_game = 2131952044;

    public static final int emu_lib_menu_expand_to_cutout = 2131952045;

    public static final int emu_lib_menu_float_window_setting = 2131952046;

    public static final int emu_lib_menu_gamepad_mapper = 2131952047;

    public static final int emu_lib_menu_memory_cheat = 2131952048;

    public static final int emu_lib_menu_netplay = 2131952049;

    public static final int emu_lib_menu_on_screen_controls = 2131952050;

    public static final int emu_lib_menu_on_screen_controls_bind_port = 2131952051;

    public static final int emu_lib_menu_on_screen_controls_bind_port_desc = 2131952052;

    public static final int emu_lib_menu_on_screen_controls_enable = 2131952053;

    public static final int emu_lib_menu_quick_setting = 2131952054;

    public static final int emu_lib_menu_restart_game = 2131952055;

    public static final int emu_lib_menu_screen_orientation = 2131952056;

    public static final int emu_lib_menu_screenshot = 2131952057;

    public static final int emu_lib_menu_sound = 2131952058;

    public static final int emu_lib_menu_speed = 2131952059;

    public static final int emu_lib_menu_state = 2131952060;

    public static final int emu_lib_menu_switch_disc = 2131952061;

    public static final int emu_lib_menu_touch_enable = 2131952062;

    public static final int emu_lib_menu_touch_enable_desc = 2131952063;

    public static final int emu_lib_menu_touch_haptic_feedback = 2131952064;

    public static final int emu_lib_menu_touch_setting = 2131952065;

    public static final int emu_lib_menu_translate = 2131952066;

    public static final int emu_lib_modify = 2131952067;

    public static final int emu_lib_modify_cheat = 2131952068;

    public static final int emu_lib_modify_cheat_error = 2131952069;

    public static final int emu_lib_modify_cheat_group_error = 2131952070;

    public static final int emu_lib_multi_handle = 2131952071;

    public static final int emu_lib_multi_handle_tip = 2131952072;

    public static final int emu_lib_multi_handle_tip_title = 2131952073;

    public static final int emu_lib_need_update_market = 2131952074;

    public static final int emu_lib_net_state = 2131952075;

    public static final int emu_lib_no_browser_tip = 2131952076;

    public static final int emu_lib_no_fast_state = 2131952077;

    public static final int emu_lib_no_prompt_again = 2131952078;

    public static final int emu_lib_no_use = 2131952079;

    public static final int emu_lib_normal_state = 2131952080;

    public static final int emu_lib_not_save = 2131952081;

    public static final int emu_lib_not_selected_burst_button = 2131952082;

    public static final int emu_lib_not_selected_button = 2131952083;

    /**
     * These two names differ only in off and on before the shared suffix; the off entry comes
     * first by character order and takes the lower value, 2131952084, one below 2131952085.
     */
    public static final int emu_lib_off_zh = 2131952084;

    public static final int emu_lib_on_zh = 2131952085;

    /**
     * Because an underscore sorts before a lowercase letter, the one_key_ names follow on_zh above
     * instead of coming before it, and the values keep rising by one through this block.
     */
    public static final int emu_lib_one_key_action_down = 2131952086;

    public static final int emu_lib_one_key_action_down_short = 2131952087;

    public static final int emu_lib_one_key_action_up = 2131952088;

    public static final int emu_lib_one_key_action_up_short = 2131952089;

    public static final int emu_lib_one_key_advanced_mode = 2131952090;

    public static final int emu_lib_one_key_choose_action = 2131952091;

    public static final int emu_lib_one_key_interval = 2131952092;

    public static final int emu_lib_one_key_interval_long = 2131952093;

    public static final int emu_lib_one_key_interval_middle = 2131952094;

    public static final int emu_lib_one_key_interval_short = 2131952095;

    public static final int emu_lib_permission_content = 2131952096;

    public static final int emu_lib_permission_no = 2131952097;

    public static final int emu_lib_permission_ok = 2131952098;

    public static final int emu_lib_permission_storage_content = 2131952099;

    public static final int emu_lib_permission_storage_title = 2131952100;

    public static final int emu_lib_permission_title = 2131952101;

    public static final int emu_lib_player_name = 2131952102;

    public static final int emu_lib_position_x = 2131952103;

    public static final int emu_lib_position_y = 2131952104;

    public static final int emu_lib_preview_mode = 2131952105;

    public static final int emu_lib_privacy_policy = 2131952106;

    public static final int emu_lib_read_cloud_state = 2131952107;

    public static final int emu_lib_read_cloud_state_download_tip = 2131952108;

    public static final int emu_lib_read_cloud_state_downloaded_tip = 2131952109;

    public static final int emu_lib_read_state = 2131952110;

    public static final int emu_lib_read_state_tip = 2131952111;

    public static final int emu_lib_refresh_vip_status_tip = 2131952112;

    public static final int emu_lib_remove = 2131952113;

    public static final int emu_lib_rename_config_name = 2131952114;

    public static final int emu_lib_rename_state_name = 2131952115;

    public static final int emu_lib_reset_btn_alpha_count = 2131952116;

    public static final int emu_lib_reset_settings_success_tip = 2131952117;

    public static final int emu_lib_reset_tip = 2131952118;

    public static final int emu_lib_save = 2131952119;

    public static final int emu_lib_save_config_tip = 2131952120;

    public static final int emu_lib_save_fast_state = 2131952121;

    public static final int emu_lib_save_screenshot_success = 2131952122;

    public static final int emu_lib_screen_orientation_land = 2131952123;

    public static final int emu_lib_screen_orientation_port = 2131952124;

    public static final int emu_lib_search_cheat_keyword_hint = 2131952125;

    public static final int emu_lib_select_all = 2131952126;

    public static final int emu_lib_service_exception = 2131952127;

    public static final int emu_lib_setting = 2131952128;

    /**
     * The two settings_ names sort after the shorter emu_lib_setting, since a name sorts after any
     * other name that is its prefix, so they take 2131952129 and 2131952130.
     */
    public static final int emu_lib_settings_l = 2131952129;

    public static final int emu_lib_settings_r = 2131952130;

    public static final int emu_lib_share = 2131952131;

    public static final int emu_lib_share_archive_error = 2131952132;

    public static final int emu_lib_share_cheat = 2131952133;

    public static final int emu_lib_share_cheat_commit = 2131952134;

    public static final int emu_lib_share_cheat_delete_success_tip = 2131952135;

    public static final int emu_lib_share_cheat_empty = 2131952136;

    public static final int emu_lib_share_cheat_error = 2131952137;

    public static final int emu_lib_share_cheat_group_item_no_2 = 2131952138;

    public static final int emu_lib_share_cheat_no_item = 2131952139;

    public static final int emu_lib_share_cheat_success_tip = 2131952140;

    public static final int emu_lib_shortcut_key = 2131952141;

    public static final int emu_lib_show = 2131952142;

    public static final int emu_lib_state_downloaded = 2131952143;

    public static final int emu_lib_state_name_empty = 2131952144;

    public static final int emu_lib_state_tip = 2131952145;

    public static final int emu_lib_status_layout_empty = 2131952146;

    public static final int emu_lib_status_layout_error = 2131952147;

    public static final int emu_lib_status_layout_loading = 2131952148;

    public static final int emu_lib_status_layout_retry = 2131952149;

    public static final int emu_lib_switch_advanced_mode_tip = 2131952150;

    public static final int emu_lib_switch_multi_handle_tip = 2131952151;

    public static final int emu_lib_system_info = 2131952152;

    public static final int emu_lib_system_info_battery = 2131952153;

    public static final int emu_lib_system_info_battery_display = 2131952154;

    public static final int emu_lib_system_info_cpu = 2131952155;

    public static final int emu_lib_system_info_cpu_display = 2131952156;

    public static final int emu_lib_system_info_fps = 2131952157;

    public static final int emu_lib_system_info_fps_display = 2131952158;

    public static final int emu_lib_system_info_gpu = 2131952159;

    public static final int emu_lib_system_info_gpu_display = 2131952160;

    public static final int emu_lib_system_info_mem = 2131952161;

    public static final int emu_lib_system_info_mem_display = 2131952162;

    public static final int emu_lib_system_info_time = 2131952163;

    public static final int emu_lib_system_info_visibility_switch_tip = 2131952164;

    public static final int emu_lib_tab_general = 2131952165;

    public static final int emu_lib_tip_title = 2131952166;

    public static final int emu_lib_title_alignment_helper = 2131952167;

    public static final int emu_lib_title_alpha = 2131952168;

    public static final int emu_lib_title_back = 2131952169;

    public static final int emu_lib_title_burst = 2131952170;

    public static final int emu_lib_title_comb = 2131952171;

    public static final int emu_lib_title_grid_alignment = 2131952172;

    public static final int emu_lib_title_one_key = 2131952173;

    public static final int emu_lib_title_revert = 2131952174;

    public static final int emu_lib_title_rocker = 2131952175;

    public static final int emu_lib_title_show = 2131952176;

    public static final int emu_lib_title_size = 2131952177;

    public static final int emu_lib_translate_empty_tip = 2131952178;

    public static final int emu_lib_translate_enable = 2131952179;

    public static final int emu_lib_translate_first_use_btn_cancel = 2131952180;

    public static final int emu_lib_translate_first_use_btn_confirm = 2131952181;

    public static final int emu_lib_translate_first_use_tip = 2131952182;

    public static final int emu_lib_translate_game_language = 2131952183;

    public static final int emu_lib_translate_language_auto = 2131952184;

    public static final int emu_lib_translate_language_de = 2131952185;

    public static final int emu_lib_translate_language_en = 2131952186;

    public static final int emu_lib_translate_language_jp = 2131952187;

    public static final int emu_lib_translate_language_kor = 2131952188;

    public static final int emu_lib_translate_result_layout = 2131952189;

    public static final int emu_lib_translate_result_layout_location = 2131952190;

    public static final int emu_lib_translate_result_layout_sum = 2131952191;

    public static final int emu_lib_unavailable_network = 2131952192;

    public static final int emu_lib_unlock_state = 2131952193;

    public static final int emu_lib_unlogin_or_token_expired = 2131952194;

    public static final int emu_lib_unzip_progress_tip = 2131952195;

    public static final int emu_lib_unzipping = 2131952196;

    /**
     * The names from emu_lib_use to emu_lib_using share the prefix us and keep their place by
     * character order, use coming before user_ and user_ before using, with values following from
     * 2131952197.
     */
    public static final int emu_lib_use = 2131952197;

    public static final int emu_lib_user_agreement_and_privacy_policy = 2131952198;

    public static final int emu_lib_user_agreement_and_privacy_policy_hint_text = 2131952199;

    public static final int emu_lib_user_agreement_and_privacy_policy_surplus_text = 2131952200;

    public static final int emu_lib_user_service = 2131952201;

    public static final int emu_lib_using = 2131952202;

    public static final int emu_lib_vip_enable_cloud_state_ignore_tip = 2131952203;

    /**
     * This field closes the one-step emu_lib_ run at 2131952204, the highest value in that group.
     */
    public static final int emu_lib_vip_enable_cloud_state_tip = 2131952204;

    /**
     * The last field stands apart from the emu_lib_ run at 2131952798, 594 above 2131952204, and
     * like every other field it is a compile-time constant that can serve as a switch case label.
     */
    public static final int status_bar_notification_info_overflow = 2131952798;

    /**
     * The private constructor stops any instance being made from outside, and since the class has
     * no other constructor, no subclass can call one either.
     */
    private StringResourceIds() {
    }
}
