/*
 * Copies each layout id of the package's generated R.layout into a same-named int constant; there
 * are no methods, and nothing runs beyond the field initializers. The blank-line blocks only group
 * names by prefix and change nothing at runtime. As in IdResources, whether these fields are
 * compile-time constants follows from whether R's fields are. The numbers come from the resource
 * compiler and can shift between builds, so they should not be stored.
 */
package com.norvinor;

/**
 * Holds the layout resource ids from R.layout of com.norvinor. These values go to
 * LayoutInflater.inflate or setContentView. Passing an IdResources or StyleResources value instead
 * compiles, because all are int, but it fails at runtime with Resources.NotFoundException or
 * inflates the wrong resource.
 */
public final class LayoutResources {
    /**
     * The class contains no call to this constructor, so the static fields are the only way to use
     * it, and final prevents subclassing.
     */
    private LayoutResources() {
    }

    /**
     * A layout value names XML to build views from, not a view. Inflating it twice yields two
     * separate trees, and an IdResources value then finds a view only in the tree that was
     * searched.
     */
    public static final int brvah_quick_view_load_more = R.layout.brvah_quick_view_load_more;
    /**
     * Activity.setContentView with a layout value removes the previous content and inflates a new
     * tree. Views looked up before the call belong to the old tree and are no longer shown.
     */
    public static final int emu_lib_activity_download_state = R.layout.emu_lib_activity_download_state;
    public static final int emu_lib_activity_entry = R.layout.emu_lib_activity_entry;
    /**
     * With a parent and attachToRoot true, LayoutInflater.inflate returns the parent, not the new
     * view. With a parent and false, it returns the new root and applies layout parameters built
     * from the parent. With a null parent, the root's layout_width and layout_height are ignored.
     */
    public static final int emu_lib_dialog_abs_quick_setting = R.layout.emu_lib_dialog_abs_quick_setting;
    public static final int emu_lib_dialog_abs_quick_setting_bottom_action = R.layout.emu_lib_dialog_abs_quick_setting_bottom_action;
    public static final int emu_lib_dialog_circle_progress = R.layout.emu_lib_dialog_circle_progress;
    public static final int emu_lib_dialog_cloud_state_list = R.layout.emu_lib_dialog_cloud_state_list;
    public static final int emu_lib_dialog_comb_btn = R.layout.emu_lib_dialog_comb_btn;
    public static final int emu_lib_dialog_edit = R.layout.emu_lib_dialog_edit;
    public static final int emu_lib_dialog_edit_cheat = R.layout.emu_lib_dialog_edit_cheat;
    public static final int emu_lib_dialog_edit_position = R.layout.emu_lib_dialog_edit_position;
    public static final int emu_lib_dialog_infinite_progress = R.layout.emu_lib_dialog_infinite_progress;
    public static final int emu_lib_dialog_input_keycode = R.layout.emu_lib_dialog_input_keycode;
    public static final int emu_lib_dialog_multiple_add_cheat = R.layout.emu_lib_dialog_multiple_add_cheat;
    public static final int emu_lib_dialog_one_key = R.layout.emu_lib_dialog_one_key;
    public static final int emu_lib_dialog_pause = R.layout.emu_lib_dialog_pause;
    public static final int emu_lib_dialog_tip = R.layout.emu_lib_dialog_tip;
    public static final int emu_lib_dialog_vip_cloud_state = R.layout.emu_lib_dialog_vip_cloud_state;
    public static final int emu_lib_float_window = R.layout.emu_lib_float_window;
    public static final int emu_lib_float_window_system_info = R.layout.emu_lib_float_window_system_info;
    public static final int emu_lib_guide_float_window_setting = R.layout.emu_lib_guide_float_window_setting;
    public static final int emu_lib_guide_show_pause_dialog_game_pad = R.layout.emu_lib_guide_show_pause_dialog_game_pad;
    public static final int emu_lib_guide_show_pause_dialog_phone_back = R.layout.emu_lib_guide_show_pause_dialog_phone_back;
    /**
     * A tree inflated with attachToRoot true already has a parent. Adding its root to another
     * container, as RecyclerView does with each row view, then throws IllegalStateException. That
     * is why such rows are inflated with their parent and false.
     */
    public static final int emu_lib_item_cheat_child_share = R.layout.emu_lib_item_cheat_child_share;
    public static final int emu_lib_item_cheat_child_stable = R.layout.emu_lib_item_cheat_child_stable;
    public static final int emu_lib_item_cheat_child_status = R.layout.emu_lib_item_cheat_child_status;
    public static final int emu_lib_item_cheat_edit = R.layout.emu_lib_item_cheat_edit;
    public static final int emu_lib_item_cheat_group_expandable = R.layout.emu_lib_item_cheat_group_expandable;
    public static final int emu_lib_item_cheat_group_expandable_share = R.layout.emu_lib_item_cheat_group_expandable_share;
    public static final int emu_lib_item_cheat_group_share = R.layout.emu_lib_item_cheat_group_share;
    public static final int emu_lib_item_cheat_group_stable = R.layout.emu_lib_item_cheat_group_stable;
    public static final int emu_lib_item_cheat_group_status = R.layout.emu_lib_item_cheat_group_status;
    public static final int emu_lib_item_cloud_state_no_pic = R.layout.emu_lib_item_cloud_state_no_pic;
    public static final int emu_lib_item_cloud_state_pic = R.layout.emu_lib_item_cloud_state_pic;
    public static final int emu_lib_item_comb = R.layout.emu_lib_item_comb;
    public static final int emu_lib_item_float_window = R.layout.emu_lib_item_float_window;
    public static final int emu_lib_item_float_window_setting = R.layout.emu_lib_item_float_window_setting;
    public static final int emu_lib_item_game_pad_mapper = R.layout.emu_lib_item_game_pad_mapper;
    public static final int emu_lib_item_general_menu = R.layout.emu_lib_item_general_menu;
    public static final int emu_lib_item_operate_config = R.layout.emu_lib_item_operate_config;
    public static final int emu_lib_item_pop_list = R.layout.emu_lib_item_pop_list;
    public static final int emu_lib_item_setting_type_edit_text = R.layout.emu_lib_item_setting_type_edit_text;
    public static final int emu_lib_item_setting_type_seekbar = R.layout.emu_lib_item_setting_type_seekbar;
    public static final int emu_lib_item_setting_type_switch_style_common = R.layout.emu_lib_item_setting_type_switch_style_common;
    public static final int emu_lib_item_setting_type_switch_style_sdk = R.layout.emu_lib_item_setting_type_switch_style_sdk;
    public static final int emu_lib_item_setting_type_text = R.layout.emu_lib_item_setting_type_text;
    public static final int emu_lib_item_settings_tab = R.layout.emu_lib_item_settings_tab;
    public static final int emu_lib_item_state_no_pic = R.layout.emu_lib_item_state_no_pic;
    public static final int emu_lib_item_state_pic = R.layout.emu_lib_item_state_pic;
    public static final int emu_lib_item_system_info = R.layout.emu_lib_item_system_info;
    public static final int emu_lib_operate_titlebar = R.layout.emu_lib_operate_titlebar;
    public static final int emu_lib_pager_basic_setting = R.layout.emu_lib_pager_basic_setting;
    public static final int emu_lib_pager_cheat_list = R.layout.emu_lib_pager_cheat_list;
    public static final int emu_lib_pager_float_window_setting = R.layout.emu_lib_pager_float_window_setting;
    public static final int emu_lib_pager_game_pad_mapper = R.layout.emu_lib_pager_game_pad_mapper;
    public static final int emu_lib_pager_game_pad_mapper_edit = R.layout.emu_lib_pager_game_pad_mapper_edit;
    public static final int emu_lib_pager_jump_btn = R.layout.emu_lib_pager_jump_btn;
    public static final int emu_lib_pager_on_screen_controls_config_list = R.layout.emu_lib_pager_on_screen_controls_config_list;
    public static final int emu_lib_pager_settings_general = R.layout.emu_lib_pager_settings_general;
    public static final int emu_lib_pager_state = R.layout.emu_lib_pager_state;
    public static final int emu_lib_pager_system_info_setting = R.layout.emu_lib_pager_system_info_setting;
    public static final int emu_lib_pager_touch_setting = R.layout.emu_lib_pager_touch_setting;
    public static final int emu_lib_pager_translate = R.layout.emu_lib_pager_translate;
    public static final int emu_lib_pop_add_reduce = R.layout.emu_lib_pop_add_reduce;
    public static final int emu_lib_pop_grid_alignment = R.layout.emu_lib_pop_grid_alignment;
    public static final int emu_lib_pop_list = R.layout.emu_lib_pop_list;
    public static final int emu_lib_view_center_position = R.layout.emu_lib_view_center_position;

    public static final int emu_lib_view_empty = R.layout.emu_lib_view_empty;

    /**
     * A layout passed to RemoteViews is inflated by another process from this package's resources.
     * It may therefore use only view classes that RemoteViews supports, and any other class makes
     * the remote inflation fail.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_media_action = R.layout.notification_media_action;
    public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
    public static final int notification_template_big_media = R.layout.notification_template_big_media;
    public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
    public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
    public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
    public static final int notification_template_media = R.layout.notification_template_media;
    public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;

    /**
     * Resources.getLayout with one of these values returns an XmlResourceParser over the compiled
     * layout. A value from IdResources or StyleResources there throws Resources.NotFoundException,
     * since that number is not of the layout type.
     */
    public static final int emu_lib_status_layout_empty = R.layout.emu_lib_status_layout_empty;
    public static final int emu_lib_status_layout_loading = R.layout.emu_lib_status_layout_loading;
    public static final int emu_lib_status_layout_error = R.layout.emu_lib_status_layout_error;

}
