/*
 * Gathers drawable resource ids into one class of named int constants, each copied from the
 * R.drawable field of the same name. Callers read these fields wherever an Android API takes a
 * drawable id, such as setting an image or a background. The class keeps no other state and has no
 * methods, so no call order applies.
 */
package com.norvinor;

/**
 * Final and given only a private constructor, so it can be neither subclassed nor instantiated and
 * serves purely as a holder for static fields. R resolves to the R class of this same package
 * because the file imports nothing, so every right-hand side relies on that class having a
 * drawable entry of exactly the same name.
 */
public final class ResourceIds {
    /**
     * Private and empty so no instance can be created from outside; nothing in the class calls it
     * either.
     */
    private ResourceIds() {}

    /**
     * Each value is the integer id that the resource system assigned, not the image itself. Pass
     * it to a Resources or Context lookup to get the Drawable. If a drawable resource is removed
     * or renamed, its R.drawable field disappears and the matching line here stops compiling. This
     * field must then be removed or renamed with it, and so must every caller that reads it.
     */
    public static final int brvah_sample_footer_loading = R.drawable.brvah_sample_footer_loading;
    public static final int brvah_sample_footer_loading_progress = R.drawable.brvah_sample_footer_loading_progress;
    /**
     * Fields are public static final, so any class may read them but none can reassign them. A
     * plain read gets a value set during the static initialization of this class, unless the
     * compiler has already folded a constant value into the caller.
     */
    public static final int emu_lib_25_logo = R.drawable.emu_lib_25_logo;
    public static final int emu_lib_animation_guide_game_pad = R.drawable.emu_lib_animation_guide_game_pad;
    public static final int emu_lib_animation_guide_game_pad_tip2 = R.drawable.emu_lib_animation_guide_game_pad_tip2;
    public static final int emu_lib_animation_guide_phone_back = R.drawable.emu_lib_animation_guide_phone_back;
    public static final int emu_lib_animation_guide_phone_back_land = R.drawable.emu_lib_animation_guide_phone_back_land;
    public static final int emu_lib_bg_bubble = R.drawable.emu_lib_bg_bubble;
    public static final int emu_lib_bg_title_big = R.drawable.emu_lib_bg_title_big;
    public static final int emu_lib_bg_title_small = R.drawable.emu_lib_bg_title_small;
    /**
     * The four c buttons and the four f buttons each come as a pair: a plain id and a _press id.
     * Code that swaps the image on touch needs both members of a pair, so a new button needs both
     * fields added together.
     */
    public static final int emu_lib_button_c1 = R.drawable.emu_lib_button_c1;
    public static final int emu_lib_button_c1_press = R.drawable.emu_lib_button_c1_press;
    public static final int emu_lib_button_c2 = R.drawable.emu_lib_button_c2;
    public static final int emu_lib_button_c2_press = R.drawable.emu_lib_button_c2_press;
    public static final int emu_lib_button_c3 = R.drawable.emu_lib_button_c3;
    public static final int emu_lib_button_c3_press = R.drawable.emu_lib_button_c3_press;
    public static final int emu_lib_button_c4 = R.drawable.emu_lib_button_c4;
    public static final int emu_lib_button_c4_press = R.drawable.emu_lib_button_c4_press;
    public static final int emu_lib_button_f1 = R.drawable.emu_lib_button_f1;
    public static final int emu_lib_button_f1_press = R.drawable.emu_lib_button_f1_press;
    public static final int emu_lib_button_f2 = R.drawable.emu_lib_button_f2;
    public static final int emu_lib_button_f2_press = R.drawable.emu_lib_button_f2_press;
    public static final int emu_lib_button_f3 = R.drawable.emu_lib_button_f3;
    public static final int emu_lib_button_f3_press = R.drawable.emu_lib_button_f3_press;
    public static final int emu_lib_button_f4 = R.drawable.emu_lib_button_f4;
    public static final int emu_lib_button_f4_press = R.drawable.emu_lib_button_f4_press;
    public static final int emu_lib_button_send = R.drawable.emu_lib_button_send;
    /**
     * Eight direction ids follow: down, left, right and up, plus the four diagonal combinations. A
     * lookup from a pad direction to an image needs all eight to cover every combination of two
     * axes.
     */
    public static final int emu_lib_direction_down = R.drawable.emu_lib_direction_down;
    public static final int emu_lib_direction_down_left = R.drawable.emu_lib_direction_down_left;
    public static final int emu_lib_direction_down_right = R.drawable.emu_lib_direction_down_right;
    public static final int emu_lib_direction_left = R.drawable.emu_lib_direction_left;
    public static final int emu_lib_direction_right = R.drawable.emu_lib_direction_right;
    public static final int emu_lib_direction_up = R.drawable.emu_lib_direction_up;
    public static final int emu_lib_direction_up_left = R.drawable.emu_lib_direction_up_left;
    public static final int emu_lib_direction_up_right = R.drawable.emu_lib_direction_up_right;
    public static final int emu_lib_ic_back = R.drawable.emu_lib_ic_back;
    public static final int emu_lib_ic_status_layout_empty = R.drawable.emu_lib_ic_status_layout_empty;
    public static final int emu_lib_ic_status_layout_error = R.drawable.emu_lib_ic_status_layout_error;
    public static final int emu_lib_icon_arrow_down = R.drawable.emu_lib_icon_arrow_down;
    public static final int emu_lib_icon_arrow_down_circle = R.drawable.emu_lib_icon_arrow_down_circle;
    public static final int emu_lib_icon_arrow_right = R.drawable.emu_lib_icon_arrow_right;
    public static final int emu_lib_icon_arrow_up_circle = R.drawable.emu_lib_icon_arrow_up_circle;
    public static final int emu_lib_icon_back_x = R.drawable.emu_lib_icon_back_x;
    /**
     * Checked and unchecked ids are paired for both the circle style and the rectangle style. Use
     * the names exactly as written, including the different ending on the rectangle unchecked
     * field.
     */
    public static final int emu_lib_icon_cb_circle_checked = R.drawable.emu_lib_icon_cb_circle_checked;
    public static final int emu_lib_icon_cb_circle_unchecked = R.drawable.emu_lib_icon_cb_circle_unchecked;
    public static final int emu_lib_icon_cb_rec_checked = R.drawable.emu_lib_icon_cb_rec_checked;
    public static final int emu_lib_icon_cb_rec_uncheck = R.drawable.emu_lib_icon_cb_rec_uncheck;
    public static final int emu_lib_icon_cheat = R.drawable.emu_lib_icon_cheat;
    /**
     * Three status ids, no, ok and unknown, sit next to the plain cheat icon. A caller that picks
     * an icon from a status has one id for each of those three cases.
     */
    public static final int emu_lib_icon_cheat_status_no = R.drawable.emu_lib_icon_cheat_status_no;
    public static final int emu_lib_icon_cheat_status_ok = R.drawable.emu_lib_icon_cheat_status_ok;
    public static final int emu_lib_icon_cheat_status_unknown = R.drawable.emu_lib_icon_cheat_status_unknown;
    public static final int emu_lib_icon_check_mark = R.drawable.emu_lib_icon_check_mark;
    public static final int emu_lib_icon_delete = R.drawable.emu_lib_icon_delete;
    public static final int emu_lib_icon_drag = R.drawable.emu_lib_icon_drag;
    public static final int emu_lib_icon_dui_gou_yuan = R.drawable.emu_lib_icon_dui_gou_yuan;
    public static final int emu_lib_icon_edit = R.drawable.emu_lib_icon_edit;
    public static final int emu_lib_icon_fast_left = R.drawable.emu_lib_icon_fast_left;
    public static final int emu_lib_icon_fast_right = R.drawable.emu_lib_icon_fast_right;
    /**
     * The guide icons come numbered 1 and 2 for the game pad, phone back and landscape phone back
     * variants. Code that alternates between frames needs both numbers of a variant.
     */
    public static final int emu_lib_icon_guide_game_pad_1 = R.drawable.emu_lib_icon_guide_game_pad_1;
    public static final int emu_lib_icon_guide_game_pad_2 = R.drawable.emu_lib_icon_guide_game_pad_2;
    public static final int emu_lib_icon_guide_line = R.drawable.emu_lib_icon_guide_line;
    public static final int emu_lib_icon_guide_phone_back_1 = R.drawable.emu_lib_icon_guide_phone_back_1;
    public static final int emu_lib_icon_guide_phone_back_2 = R.drawable.emu_lib_icon_guide_phone_back_2;
    public static final int emu_lib_icon_guide_phone_back_land_1 = R.drawable.emu_lib_icon_guide_phone_back_land_1;
    public static final int emu_lib_icon_guide_phone_back_land_2 = R.drawable.emu_lib_icon_guide_phone_back_land_2;
    public static final int emu_lib_icon_memory_cheat = R.drawable.emu_lib_icon_memory_cheat;
    public static final int emu_lib_icon_minus_sign = R.drawable.emu_lib_icon_minus_sign;
    public static final int emu_lib_icon_plus_sign = R.drawable.emu_lib_icon_plus_sign;
    public static final int emu_lib_icon_quick_setting = R.drawable.emu_lib_icon_quick_setting;
    public static final int emu_lib_icon_screenshot = R.drawable.emu_lib_icon_screenshot;
    public static final int emu_lib_icon_share_cheat = R.drawable.emu_lib_icon_share_cheat;
    public static final int emu_lib_icon_speed = R.drawable.emu_lib_icon_speed;
    public static final int emu_lib_icon_state = R.drawable.emu_lib_icon_state;
    public static final int emu_lib_icon_tip = R.drawable.emu_lib_icon_tip;
    public static final int emu_lib_icon_translate = R.drawable.emu_lib_icon_translate;
    public static final int emu_lib_menu_aiwu_sale = R.drawable.emu_lib_menu_aiwu_sale;
    public static final int emu_lib_menu_basic_setting = R.drawable.emu_lib_menu_basic_setting;
    public static final int emu_lib_menu_bios = R.drawable.emu_lib_menu_bios;
    public static final int emu_lib_menu_emu_setting = R.drawable.emu_lib_menu_emu_setting;
    public static final int emu_lib_menu_exit_game = R.drawable.emu_lib_menu_exit_game;
    public static final int emu_lib_menu_float_window = R.drawable.emu_lib_menu_float_window;
    public static final int emu_lib_menu_memory_cheat = R.drawable.emu_lib_menu_memory_cheat;
    public static final int emu_lib_menu_net_play = R.drawable.emu_lib_menu_net_play;
    public static final int emu_lib_menu_quick_setting = R.drawable.emu_lib_menu_quick_setting;
    public static final int emu_lib_menu_restart_game = R.drawable.emu_lib_menu_restart_game;
    public static final int emu_lib_menu_screenshot = R.drawable.emu_lib_menu_screenshot;
    public static final int emu_lib_menu_speed = R.drawable.emu_lib_menu_speed;
    public static final int emu_lib_menu_switch_disc = R.drawable.emu_lib_menu_switch_disc;
    public static final int emu_lib_menu_system_info = R.drawable.emu_lib_menu_system_info;
    public static final int emu_lib_menu_touch = R.drawable.emu_lib_menu_touch;
    public static final int emu_lib_one_key_input_divider_line = R.drawable.emu_lib_one_key_input_divider_line;
    public static final int emu_lib_one_key_input_first_row_bg = R.drawable.emu_lib_one_key_input_first_row_bg;
    public static final int emu_lib_one_key_input_last_row_bg = R.drawable.emu_lib_one_key_input_last_row_bg;
    public static final int emu_lib_one_key_input_middle_row_bg = R.drawable.emu_lib_one_key_input_middle_row_bg;
    /**
     * The classic rocker has three ids: background, button and pressed button. The cross rocker, a
     * few lines down, is split by how many directions are pressed: none, one or two.
     */
    public static final int emu_lib_rocker_classic_bg = R.drawable.emu_lib_rocker_classic_bg;
    public static final int emu_lib_rocker_classic_btn = R.drawable.emu_lib_rocker_classic_btn;
    public static final int emu_lib_rocker_classic_btn_press = R.drawable.emu_lib_rocker_classic_btn_press;
    public static final int emu_lib_rocker_cross_none = R.drawable.emu_lib_rocker_cross_none;
    public static final int emu_lib_rocker_cross_pressed_one_direction = R.drawable.emu_lib_rocker_cross_pressed_one_direction;
    public static final int emu_lib_rocker_cross_pressed_two_directions = R.drawable.emu_lib_rocker_cross_pressed_two_directions;
    public static final int emu_lib_seek_bar_progress = R.drawable.emu_lib_seek_bar_progress;
    public static final int emu_lib_seek_bar_thumb = R.drawable.emu_lib_seek_bar_thumb;
    /**
     * Fields named selector and fields named shape both hold ordinary drawable ids here. The int
     * alone does not say what kind of drawable the resource is, so the same lookup call serves
     * both.
     */
    public static final int emu_lib_selector_btn_green = R.drawable.emu_lib_selector_btn_green;
    public static final int emu_lib_selector_btn_half_round_corner = R.drawable.emu_lib_selector_btn_half_round_corner;
    public static final int emu_lib_selector_btn_negative = R.drawable.emu_lib_selector_btn_negative;
    public static final int emu_lib_selector_btn_positive = R.drawable.emu_lib_selector_btn_positive;
    public static final int emu_lib_selector_btn_positive_with_select = R.drawable.emu_lib_selector_btn_positive_with_select;
    public static final int emu_lib_selector_btn_red = R.drawable.emu_lib_selector_btn_red;
    public static final int emu_lib_selector_cb_circle = R.drawable.emu_lib_selector_cb_circle;
    public static final int emu_lib_selector_cb_rec = R.drawable.emu_lib_selector_cb_rec;
    public static final int emu_lib_selector_edit_bg = R.drawable.emu_lib_selector_edit_bg;
    public static final int emu_lib_selector_settings_tab_item = R.drawable.emu_lib_selector_settings_tab_item;
    public static final int emu_lib_selector_switch = R.drawable.emu_lib_selector_switch;
    public static final int emu_lib_selector_tab_l = R.drawable.emu_lib_selector_tab_l;
    public static final int emu_lib_selector_tab_r = R.drawable.emu_lib_selector_tab_r;
    public static final int emu_lib_selector_view_round = R.drawable.emu_lib_selector_view_round;
    /**
     * The button shape ids below mostly come as normal and focus pairs, with extra disable and
     * selected ids for the positive button. Each id stands on its own and nothing here links them.
     */
    public static final int emu_lib_shape_btn_green_focus = R.drawable.emu_lib_shape_btn_green_focus;
    public static final int emu_lib_shape_btn_green_normal = R.drawable.emu_lib_shape_btn_green_normal;
    public static final int emu_lib_shape_btn_half_round_corner_focus = R.drawable.emu_lib_shape_btn_half_round_corner_focus;
    public static final int emu_lib_shape_btn_half_round_corner_normal = R.drawable.emu_lib_shape_btn_half_round_corner_normal;
    public static final int emu_lib_shape_btn_negative_normal = R.drawable.emu_lib_shape_btn_negative_normal;
    public static final int emu_lib_shape_btn_positive_disable = R.drawable.emu_lib_shape_btn_positive_disable;
    public static final int emu_lib_shape_btn_positive_focus = R.drawable.emu_lib_shape_btn_positive_focus;
    public static final int emu_lib_shape_btn_positive_focus_selected = R.drawable.emu_lib_shape_btn_positive_focus_selected;
    public static final int emu_lib_shape_btn_positive_normal = R.drawable.emu_lib_shape_btn_positive_normal;
    public static final int emu_lib_shape_btn_positive_selected = R.drawable.emu_lib_shape_btn_positive_selected;
    public static final int emu_lib_shape_btn_red_focus = R.drawable.emu_lib_shape_btn_red_focus;
    public static final int emu_lib_shape_btn_red_normal = R.drawable.emu_lib_shape_btn_red_normal;
    public static final int emu_lib_shape_corners_15_18253d = R.drawable.emu_lib_shape_corners_15_18253d;
    public static final int emu_lib_shape_corners_8_09101d = R.drawable.emu_lib_shape_corners_8_09101d;
    public static final int emu_lib_shape_corners_8_162b52 = R.drawable.emu_lib_shape_corners_8_162b52;
    public static final int emu_lib_shape_corners_8_18253d = R.drawable.emu_lib_shape_corners_8_18253d;
    public static final int emu_lib_shape_corners_8_24385c = R.drawable.emu_lib_shape_corners_8_24385c;
    public static final int emu_lib_shape_edit_bg_focused = R.drawable.emu_lib_shape_edit_bg_focused;
    public static final int emu_lib_shape_edit_bg_normal = R.drawable.emu_lib_shape_edit_bg_normal;
    public static final int emu_lib_shape_float_window = R.drawable.emu_lib_shape_float_window;
    public static final int emu_lib_shape_item_focus_round_stroke = R.drawable.emu_lib_shape_item_focus_round_stroke;
    public static final int emu_lib_shape_oval_18253d = R.drawable.emu_lib_shape_oval_18253d;
    public static final int emu_lib_shape_settings_pager = R.drawable.emu_lib_shape_settings_pager;
    /**
     * The settings tab item has four ids: normal, focused, selected, and selected and focused
     * together. A caller choosing one by hand has to test both flags to land on the right one.
     */
    public static final int emu_lib_shape_settings_tab_item_focused = R.drawable.emu_lib_shape_settings_tab_item_focused;
    public static final int emu_lib_shape_settings_tab_item_normal = R.drawable.emu_lib_shape_settings_tab_item_normal;
    public static final int emu_lib_shape_settings_tab_item_selected = R.drawable.emu_lib_shape_settings_tab_item_selected;
    public static final int emu_lib_shape_settings_tab_item_selected_focused = R.drawable.emu_lib_shape_settings_tab_item_selected_focused;
    /**
     * The switch shapes cover checked and uncheck, each in a focus and a normal form, four ids in
     * all.
     */
    public static final int emu_lib_shape_switch_checked_focus = R.drawable.emu_lib_shape_switch_checked_focus;
    public static final int emu_lib_shape_switch_checked_normal = R.drawable.emu_lib_shape_switch_checked_normal;
    public static final int emu_lib_shape_switch_uncheck_focus = R.drawable.emu_lib_shape_switch_uncheck_focus;
    public static final int emu_lib_shape_switch_uncheck_normal = R.drawable.emu_lib_shape_switch_uncheck_normal;
    public static final int emu_lib_shape_system_info_float_window = R.drawable.emu_lib_shape_system_info_float_window;
    /**
     * The left and right tab shapes each have a focused and a normal id, paired with the left and
     * right tab selector ids listed above.
     */
    public static final int emu_lib_shape_tab_l_focused = R.drawable.emu_lib_shape_tab_l_focused;
    public static final int emu_lib_shape_tab_l_normal = R.drawable.emu_lib_shape_tab_l_normal;
    public static final int emu_lib_shape_tab_r_focused = R.drawable.emu_lib_shape_tab_r_focused;
    public static final int emu_lib_shape_tab_r_normal = R.drawable.emu_lib_shape_tab_r_normal;
    public static final int emu_lib_shape_top_dialog_bg = R.drawable.emu_lib_shape_top_dialog_bg;
    public static final int emu_lib_shape_translucent_corner_10 = R.drawable.emu_lib_shape_translucent_corner_10;
    public static final int emu_lib_svg_splash_loading = R.drawable.emu_lib_svg_splash_loading;
    /**
     * The notification ids at the end are copied the same way as the rest. They compile only while
     * R.drawable has fields with these exact names.
     */
    public static final int notification_action_background = R.drawable.notification_action_background;
    public static final int notification_bg = R.drawable.notification_bg;
    public static final int notification_bg_low = R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = R.drawable.notification_tile_bg;
    /**
     * Adding a drawable means adding a line in the same form, with the field name matching the
     * R.drawable name. Nothing checks that the two names agree, so a mismatch quietly hands
     * callers a different image.
     */
    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
}
