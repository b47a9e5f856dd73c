/*
 * Holds integer identifiers for named drawable resources, as public constants that callers read by
 * name. Most constants take their value in the declaration. Ten are declared without one and get
 * their value in the static block at the end, which runs once, when the class is first
 * initialized. In the order listed, each value is larger than the one before, and the static
 * block's values fill the gaps left by those ten declarations.
 */
package app.resources;

/**
 * A final class with a private constructor, so it cannot be subclassed or instantiated and serves
 * only as a namespace for its constants. Callers are expected to pass these numbers to whatever
 * resource lookup needs a drawable identifier rather than do arithmetic on them.
 */
public final class DrawableResources {
    /**
     * A field declared static final with a constant initializer is a compile-time constant, so the
     * compiler copies its value into each class that reads it. If any such value changes, every
     * caller must be recompiled, or it keeps the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230765;
    public static final int abc_action_bar_item_background_material = 2131230766;
    public static final int abc_btn_borderless_material = 2131230767;
    public static final int abc_btn_check_material = 2131230768;
    public static final int abc_btn_check_material_anim = 2131230769;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230770;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230771;
    public static final int abc_btn_colored_material = 2131230772;
    public static final int abc_btn_default_mtrl_shape = 2131230773;
    public static final int abc_btn_radio_material = 2131230774;
    public static final int abc_btn_radio_material_anim = 2131230775;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230776;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230777;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230778;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230779;
    public static final int abc_cab_background_internal_bg = 2131230780;
    public static final int abc_cab_background_top_material = 2131230781;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230782;
    public static final int abc_control_background_material = 2131230783;
    public static final int abc_dialog_material_background = 2131230784;
    public static final int abc_edit_text_material = 2131230785;
    public static final int abc_ic_ab_back_material = 2131230786;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230787;
    public static final int abc_ic_clear_material = 2131230788;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230789;
    public static final int abc_ic_go_search_api_material = 2131230790;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230791;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230792;
    public static final int abc_ic_menu_overflow_material = 2131230793;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230794;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230795;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230796;
    public static final int abc_ic_search_api_material = 2131230797;
    public static final int abc_ic_voice_search_api_material = 2131230798;
    public static final int abc_item_background_holo_dark = 2131230799;
    public static final int abc_item_background_holo_light = 2131230800;
    public static final int abc_list_divider_material = 2131230801;
    public static final int abc_list_divider_mtrl_alpha = 2131230802;
    public static final int abc_list_focused_holo = 2131230803;
    public static final int abc_list_longpressed_holo = 2131230804;
    public static final int abc_list_pressed_holo_dark = 2131230805;
    public static final int abc_list_pressed_holo_light = 2131230806;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230807;
    public static final int abc_list_selector_background_transition_holo_light = 2131230808;
    public static final int abc_list_selector_disabled_holo_dark = 2131230809;
    public static final int abc_list_selector_disabled_holo_light = 2131230810;
    public static final int abc_list_selector_holo_dark = 2131230811;
    public static final int abc_list_selector_holo_light = 2131230812;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230813;
    public static final int abc_popup_background_mtrl_mult = 2131230814;
    public static final int abc_ratingbar_indicator_material = 2131230815;
    public static final int abc_ratingbar_material = 2131230816;
    public static final int abc_ratingbar_small_material = 2131230817;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230818;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230819;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230820;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230821;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230822;
    public static final int abc_seekbar_thumb_material = 2131230823;
    public static final int abc_seekbar_tick_mark_material = 2131230824;
    public static final int abc_seekbar_track_material = 2131230825;
    public static final int abc_spinner_mtrl_am_alpha = 2131230826;
    public static final int abc_spinner_textfield_background_material = 2131230827;
    public static final int abc_star_black_48dp = 2131230828;
    public static final int abc_star_half_black_48dp = 2131230829;
    public static final int abc_switch_thumb_material = 2131230830;
    public static final int abc_switch_track_mtrl_alpha = 2131230831;
    public static final int abc_tab_indicator_material = 2131230832;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230833;
    public static final int abc_text_cursor_material = 2131230834;
    public static final int abc_text_select_handle_left_mtrl = 2131230835;
    public static final int abc_text_select_handle_middle_mtrl = 2131230836;
    public static final int abc_text_select_handle_right_mtrl = 2131230837;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230838;
    public static final int abc_textfield_default_mtrl_alpha = 2131230839;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230840;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230841;
    public static final int abc_textfield_search_material = 2131230842;
    public static final int abc_vector_test = 2131230843;
    /**
     * The run of values is not contiguous: it jumps from 2131230845 to 2131230849, so three
     * numbers in between belong to no constant here. Code must not assume that adding one to an
     * identifier gives the next drawable.
     */
    public static final int avd_hide_password = 2131230844;
    public static final int avd_show_password = 2131230845;
    public static final int btn_checkbox_checked_mtrl = 2131230849;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230850;
    public static final int btn_checkbox_unchecked_mtrl = 2131230851;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230852;
    public static final int btn_radio_off_mtrl = 2131230853;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230854;
    public static final int btn_radio_on_mtrl = 2131230855;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230856;
    /**
     * The step from 2131230856 to 2131230875 leaves nineteen unused numbers, which is another
     * reason to look identifiers up by name rather than compute them.
     */
    public static final int design_fab_background = 2131230875;
    public static final int design_ic_visibility = 2131230876;
    public static final int design_ic_visibility_off = 2131230877;
    /**
     * A blank final with no initializer, so it is not a compile-time constant. Callers read the
     * field at run time instead of inlining its value, and it cannot be used as a case label in a
     * switch. The static block below must assign it exactly once, or the class will not compile.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131230879;
    /**
     * Gaps widen from here on: after 2131230879 the next value is 2131231060, so the identifiers
     * are sparse and tell nothing about how many drawables exist.
     */
    public static final int ic_arrow_back_black_24 = 2131231060;
    public static final int ic_clear_black_24 = 2131231069;
    public static final int ic_clock_black_24dp = 2131231070;
    public static final int ic_keyboard_black_24dp = 2131231079;
    public static final int ic_m3_chip_check = 2131231083;
    public static final int ic_m3_chip_checked_circle = 2131231084;
    public static final int ic_m3_chip_close = 2131231085;
    public static final int ic_mtrl_checked_circle = 2131231087;
    public static final int ic_mtrl_chip_checked_black = 2131231088;
    public static final int ic_mtrl_chip_checked_circle = 2131231089;
    public static final int ic_mtrl_chip_close_circle = 2131231090;
    public static final int ic_search_black_24 = 2131231097;
    /**
     * The prefixes group related drawables, and within this block values rise in step with the
     * names, from 2131231153 upward without gaps until the next blank final.
     */
    public static final int m3_appbar_background = 2131231153;
    public static final int m3_avd_hide_password = 2131231154;
    public static final int m3_avd_show_password = 2131231155;
    public static final int m3_bottom_sheet_drag_handle = 2131231156;
    public static final int m3_password_eye = 2131231157;
    public static final int m3_popupmenu_background_overlay = 2131231158;
    public static final int m3_radiobutton_ripple = 2131231159;
    public static final int m3_selection_control_ripple = 2131231160;
    public static final int m3_tabs_background = 2131231161;
    public static final int m3_tabs_line_indicator = 2131231162;
    public static final int m3_tabs_rounded_line_indicator = 2131231163;
    public static final int m3_tabs_transparent_background = 2131231164;
    public static final int material_cursor_drawable = 2131231165;
    /**
     * Like design_password_eye, this is a blank final, so its value comes from the static block at
     * the end. The neighbouring constants 2131231165 and 2131231167 show the value that fits
     * between them.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131231167;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231169;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231170;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231171;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231172;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231173;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231174;
    public static final int mtrl_bottomsheet_drag_handle = 2131231175;
    /**
     * Three blank finals in a row here, taking 2131231176 through 2131231178 from the static
     * block, which slot between mtrl_bottomsheet_drag_handle and
     * mtrl_checkbox_button_icon_checked_indeterminate.
     */
    public static final int mtrl_checkbox_button;
    public static final int mtrl_checkbox_button_checked_unchecked;
    public static final int mtrl_checkbox_button_icon;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231179;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231180;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231181;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231182;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231183;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231184;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231185;
    public static final int mtrl_dialog_background = 2131231186;
    /**
     * mtrl_dropdown_arrow, mtrl_ic_arrow_drop_down and mtrl_ic_cancel are blank finals set in the
     * static block, interleaved with constants that have inline values. Their order here still
     * matches the rising numbers.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131231189;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_check_mark = 2131231191;
    public static final int mtrl_ic_checkbox_checked = 2131231192;
    public static final int mtrl_ic_checkbox_unchecked = 2131231193;
    public static final int mtrl_ic_error = 2131231194;
    public static final int mtrl_ic_indeterminate = 2131231195;
    public static final int mtrl_navigation_bar_item_background = 2131231196;
    public static final int mtrl_popupmenu_background = 2131231197;
    public static final int mtrl_popupmenu_background_overlay = 2131231198;
    public static final int mtrl_switch_thumb = 2131231199;
    public static final int mtrl_switch_thumb_checked = 2131231200;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231201;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231202;
    public static final int mtrl_switch_thumb_pressed = 2131231203;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231204;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231205;
    public static final int mtrl_switch_thumb_unchecked = 2131231206;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231207;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231208;
    public static final int mtrl_switch_track = 2131231209;
    public static final int mtrl_switch_track_decoration = 2131231210;
    public static final int mtrl_tabs_default_indicator = 2131231211;
    /**
     * The last blank final. The static block gives it 2131231212, one above
     * mtrl_tabs_default_indicator. The next inline value jumps to 2131231217.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131231217;
    public static final int notification_bg = 2131231218;
    public static final int notification_bg_low = 2131231219;
    public static final int notification_bg_low_normal = 2131231220;
    public static final int notification_bg_low_pressed = 2131231221;
    public static final int notification_bg_normal = 2131231222;
    public static final int notification_bg_normal_pressed = 2131231223;
    public static final int notification_icon_background = 2131231224;
    public static final int notification_template_icon_bg = 2131231226;
    public static final int notification_template_icon_low_bg = 2131231227;
    public static final int notification_tile_bg = 2131231228;
    public static final int notify_panel_notification_icon_bg = 2131231229;
    /**
     * A gap of six values before this constant and a missing 2131231225 earlier in the
     * notification group follow the same rule: numbers are unique but not dense.
     */
    public static final int test_level_drawable = 2131231235;
    public static final int tooltip_frame_dark = 2131231236;
    public static final int tooltip_frame_light = 2131231237;

    static {
        // Assigns the ten blank finals declared above, each exactly once as Java requires for a
        // static final without an initializer. The first access to any field of this class
        // triggers class initialization, so no caller outside the class sees these fields at their
        // default of zero.
        design_password_eye = 2131230878;
        material_ic_calendar_black_24dp = 2131231166;
        material_ic_edit_black_24dp = 2131231168;
        mtrl_checkbox_button = 2131231176;
        mtrl_checkbox_button_checked_unchecked = 2131231177;
        mtrl_checkbox_button_icon = 2131231178;
        mtrl_dropdown_arrow = 2131231187;
        mtrl_ic_arrow_drop_down = 2131231188;
        mtrl_ic_cancel = 2131231190;
        // Order inside this block does not matter for correctness, because no assignment reads
        // another field. Each value here must stay distinct from the inline constants so that two
        // names never share an identifier.
        navigation_empty_icon = 2131231212;
    }

    /**
     * Empty private constructor. It blocks instantiation from outside the class, which is all it
     * needs to do, because every member is static.
     */
    private DrawableResources() {

    }
}
