/*
 * Mirrors the package's generated view ids as int constants, grouped in blocks separated by blank
 * lines. Its only code is the field initializers, each copying one R.id value. A value here works
 * with any call that takes a view id, such as findViewById, where the number alone selects the
 * view, so nothing in the class ties an id to a particular layout. The resource compiler assigns
 * the numbers at build time and they can differ between builds, so they suit lookups within one
 * running process; the resource name is the stable key for anything stored or sent elsewhere.
 */
package com.norvinor;

/**
 * Holds the view ids from R.id of this package; R resolves from com.norvinor without an import. Each
 * constant has the same name as its resource. If a resource is renamed in XML, only the right-hand
 * side has to change and callers still compile. Renaming a left-hand name breaks every caller.
 * Being final with a private constructor, the class can have neither instances nor subclasses.
 */
public final class IdResources {
    private IdResources() {
    }

    /**
     * Whether these fields are compile-time constants depends on R. If the R.id fields are
     * constant variables, so are these, and javac copies each number into every class that reads
     * it. If they are not, as when R is generated without final fields, the values are read when
     * this class is initialized, and a constant here cannot be used as a case label in a switch.
     */
    public static final int BaseQuickAdapter_databinding_support = R.id.BaseQuickAdapter_databinding_support;
    public static final int BaseQuickAdapter_dragging_support = R.id.BaseQuickAdapter_dragging_support;
    public static final int BaseQuickAdapter_swiping_support = R.id.BaseQuickAdapter_swiping_support;
    public static final int BaseQuickAdapter_viewholder_support = R.id.BaseQuickAdapter_viewholder_support;
    /**
     * Each right-hand side names a different R.id field, and the resource compiler gives every id
     * name in the package its own number. So no two constants here are equal, and an if chain or
     * switch over them never has two matching branches.
     */
    public static final int action0 = R.id.action0;
    public static final int action_container = R.id.action_container;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int async = R.id.async;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int cancel_action = R.id.cancel_action;
    public static final int chronometer = R.id.chronometer;
    public static final int circle = R.id.circle;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int forever = R.id.forever;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int imageView = R.id.imageView;
    public static final int info = R.id.info;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int left = R.id.left;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int loading_progress = R.id.loading_progress;
    public static final int loading_text = R.id.loading_text;
    public static final int media_actions = R.id.media_actions;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int overlay = R.id.overlay;
    public static final int padding = R.id.padding;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    /**
     * If one of these is used as the key of View.setTag(int, Object), the platform accepts it
     * because it is an application resource id. An arbitrary small int used as that key is
     * rejected with IllegalArgumentException.
     */
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int top = R.id.top;

    /**
     * The blank lines and the order of the fields have no effect at runtime. Each initializer
     * reads only its own R field and none refers to another constant here, so fields can be moved
     * or regrouped freely.
     */
    public static final int emu_lib_static_pager_support = R.id.emu_lib_static_pager_support;

    /**
     * An id is not bound to one layout. If the current view hierarchy has no view with this id,
     * findViewById returns null rather than throwing, so a caller that assumes the view exists
     * fails later with a NullPointerException.
     */
    public static final int divider = R.id.divider;
    public static final int switch_button = R.id.switch_button;
    public static final int tv_content = R.id.tv_content;
    public static final int switch_view = R.id.switch_view;
    public static final int frame_child = R.id.frame_child;
    public static final int circle_progress = R.id.circle_progress;

    public static final int layout_grid_num = R.id.layout_grid_num;

    public static final int input_view = R.id.input_view;

    /**
     * Numbers in this block can change whenever resources are added or removed, because the
     * resource compiler renumbers ids. A value saved to preferences or a file in one build may
     * name a different view, or none, in the next. Resources.getResourceEntryName turns a value
     * back into its name when the name is what must be stored or logged.
     */
    public static final int layout_title = R.id.layout_title;
    public static final int layout_name = R.id.layout_name;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_select_key = R.id.tv_select_key;
    public static final int btn_get_api = R.id.btn_get_api;
    public static final int layout_show = R.id.layout_show;
    public static final int iv_show = R.id.iv_show;
    public static final int tv_prompt = R.id.tv_prompt;
    public static final int tv_support_combo_tip = R.id.tv_support_combo_tip;
    public static final int layout_footer = R.id.layout_footer;
    public static final int layout_content = R.id.layout_content;
    public static final int tv_tip = R.id.tv_tip;
    public static final int tv_new_state = R.id.tv_new_state;
    public static final int layout_info = R.id.layout_info;
    public static final int tv_menu_item = R.id.tv_menu_item;
    public static final int iv_menu_item = R.id.iv_menu_item;
    public static final int bigTitle = R.id.bigTitle;
    public static final int smallTitle = R.id.smallTitle;
    public static final int tv_empty = R.id.tv_empty;
    public static final int iv_share = R.id.iv_share;
    public static final int layout_right = R.id.layout_right;
    public static final int iv_cover = R.id.iv_cover;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_size = R.id.tv_size;
    public static final int btn_share_archive = R.id.btn_share_archive;
    public static final int btn_cover_archive = R.id.btn_cover_archive;
    public static final int btn_delete_archive = R.id.btn_delete_archive;
    public static final int btn_lock_archive = R.id.btn_lock_archive;
    public static final int btn_read_archive = R.id.btn_read_archive;
    public static final int tv_tab_item = R.id.tv_tab_item;
    public static final int layout_status_action = R.id.layout_status_action;
    public static final int tv_status_ok = R.id.tv_status_ok;
    public static final int et_app_id = R.id.et_app_id;
    public static final int tv_value = R.id.tv_value;
    public static final int iv_picture = R.id.iv_picture;
    public static final int layout_action = R.id.layout_action;
    public static final int tv_code = R.id.tv_code;
    public static final int tv_cloud_state = R.id.tv_cloud_state;
    public static final int line = R.id.line;
    public static final int iv_arrow = R.id.iv_arrow;
    public static final int et_filter_keyword = R.id.et_filter_keyword;
    public static final int rv = R.id.rv;
    public static final int tv_select_game_language = R.id.tv_select_game_language;
    public static final int cb_multi_handle = R.id.cb_multi_handle;
    public static final int iv_status = R.id.iv_status;
    public static final int cb_preview_mode = R.id.cb_preview_mode;
    public static final int switch_enable = R.id.switch_enable;
    public static final int layout_status = R.id.layout_status;
    public static final int layout_bottom = R.id.layout_bottom;
    public static final int layout_center_start = R.id.layout_center_start;
    public static final int progress_bar = R.id.progress_bar;
    public static final int btn_close = R.id.btn_close;
    public static final int layout_main = R.id.layout_main;
    public static final int tv_show_type = R.id.tv_show_type;
    public static final int iv_btn = R.id.iv_btn;
    public static final int iv_delete = R.id.iv_delete;
    public static final int tv_min = R.id.tv_min;
    public static final int tv_max = R.id.tv_max;
    public static final int sb_size = R.id.sb_size;
    public static final int btn_one_key = R.id.btn_one_key;
    public static final int iv_current = R.id.iv_current;
    public static final int seek_bar = R.id.seek_bar;
    public static final int et_code = R.id.et_code;
    public static final int tv_upload_condition = R.id.tv_upload_condition;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_comb = R.id.btn_comb;
    public static final int btn_burst = R.id.btn_burst;
    public static final int btn_save = R.id.btn_save;
    public static final int btn_alpha = R.id.btn_alpha;
    /**
     * Names are copied exactly from the XML, the camelCase ones included, so the left-hand
     * spelling here follows the android:id in the layout rather than a project-wide style.
     */
    public static final int tvLoadingTip = R.id.tvLoadingTip;
    public static final int switch_grid = R.id.switch_grid;
    public static final int tv_interval = R.id.tv_interval;
    public static final int btn_delete = R.id.btn_delete;
    public static final int iv_drag = R.id.iv_drag;
    public static final int iv_edit = R.id.iv_edit;
    public static final int tv_r = R.id.tv_r;
    public static final int btn_add = R.id.btn_add;
    public static final int btn_remove = R.id.btn_remove;
    public static final int tv_select_result_layout = R.id.tv_select_result_layout;
    public static final int btn_reduce = R.id.btn_reduce;
    public static final int iv_check = R.id.iv_check;
    public static final int tv_beian = R.id.tv_beian;
    public static final int btn_insert = R.id.btn_insert;
    public static final int btn_copy = R.id.btn_copy;
    public static final int tv_current = R.id.tv_current;
    public static final int btn_share = R.id.btn_share;
    public static final int iv_loading = R.id.iv_loading;
    public static final int iv_back = R.id.iv_back;
    public static final int et_desc = R.id.et_desc;
    public static final int btn_clean = R.id.btn_clean;
    public static final int rv_title = R.id.rv_title;
    public static final int iv_hide = R.id.iv_hide;
    public static final int tv_l = R.id.tv_l;
    public static final int et_content = R.id.et_content;
    public static final int et = R.id.et;
    public static final int btn_use = R.id.btn_use;
    public static final int tv_position = R.id.tv_position;
    public static final int btn_size = R.id.btn_size;
    public static final int btn_select_all = R.id.btn_select_all;
    public static final int btn_show = R.id.btn_show;
    public static final int ivLoading = R.id.ivLoading;
    public static final int tv_select_type = R.id.tv_select_type;
    public static final int tv_progress = R.id.tv_progress;
    public static final int btn_insert_item = R.id.btn_insert_item;
    public static final int switch_black_background = R.id.switch_black_background;
    public static final int et_y = R.id.et_y;
    public static final int et_x = R.id.et_x;
    public static final int tv_status_no = R.id.tv_status_no;
    public static final int cb_no_prompt_again = R.id.cb_no_prompt_again;
    public static final int btn_grid_alignment = R.id.btn_grid_alignment;
    public static final int btn = R.id.btn;
    public static final int iv_tip = R.id.iv_tip;
    public static final int cb = R.id.cb;
    public static final int cb_show = R.id.cb_show;
    public static final int cb_advanced_mode = R.id.cb_advanced_mode;
    public static final int cb_radio_mode = R.id.cb_radio_mode;
    public static final int tv_filter_status = R.id.tv_filter_status;
    public static final int layout_range = R.id.layout_range;
    public static final int layout_action_top = R.id.layout_action_top;
    public static final int btn_rocker = R.id.btn_rocker;
    public static final int btn_revert = R.id.btn_revert;
    public static final int btn_effective_range = R.id.btn_effective_range;
    public static final int iv_icon = R.id.iv_icon;
    public static final int et_app_secret = R.id.et_app_secret;
    public static final int vp = R.id.vp;
    public static final int btn_back = R.id.btn_back;
    public static final int emu_lib_setting_switch_support = R.id.emu_lib_setting_switch_support;
    public static final int emu_lib_setting_seekbar_support = R.id.emu_lib_setting_seekbar_support;
    public static final int emu_lib_setting_support = R.id.emu_lib_setting_support;
    public static final int tv_switch = R.id.tv_switch;
    public static final int tv_summary = R.id.tv_summary;
    public static final int emu_lib_cheat_edit_support = R.id.emu_lib_cheat_edit_support;
    public static final int btn_insert_multiple_items = R.id.btn_insert_multiple_items;
    public static final int btn_edit = R.id.btn_edit;

    /**
     * A valid resource id is never 0 and never View.NO_ID, which is -1. Either can therefore serve
     * as a "no view" marker alongside these values without clashing with any of them.
     */
    public static final int load_more_loading_view = R.id.load_more_loading_view;
    public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;
    public static final int load_more_load_end_view = R.id.load_more_load_end_view;

    public static final int status_layout_manager_iv_status_empty_img = R.id.status_layout_manager_iv_status_empty_img;

    public static final int status_layout_manager_tv_status_empty_content = R.id.status_layout_manager_tv_status_empty_content;

    public static final int status_layout_manager_bt_status_empty_click = R.id.status_layout_manager_bt_status_empty_click;

    public static final int status_layout_manager_pb_status_loading = R.id.status_layout_manager_pb_status_loading;

    public static final int status_layout_manager_tv_status_loading_content = R.id.status_layout_manager_tv_status_loading_content;

    public static final int status_layout_manager_iv_status_error_image = R.id.status_layout_manager_iv_status_error_image;

    public static final int status_layout_manager_tv_status_error_content = R.id.status_layout_manager_tv_status_error_content;

    /**
     * Id, layout and style values come from separate resource types, which the resource compiler
     * encodes in each number. So an id here never equals any value in LayoutResources or
     * StyleResources, even though all three are plain int.
     */
    public static final int status_layout_manager_bt_status_error_click = R.id.status_layout_manager_bt_status_error_click;

}
