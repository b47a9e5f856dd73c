/*
 * Integer color resource id constants in a holder that is never instantiated. Each is a static
 * final int initialized with a literal, so it is a compile-time constant that the compiler copies
 * into callers. Changing a value therefore only takes effect in callers once they are recompiled.
 */
package com.norvinor;

public final class ColorResources {
    /**
     * Values rise in declaration order and no two constants share a value, so each name maps to a
     * distinct id.
     */
    public static final int COLOR_F4AF3D = 0x7f060000;
    public static final int black_20 = 0x7f060023;
    public static final int black_50 = 0x7f060024;
    public static final int black_70 = 0x7f060025;
    public static final int color_005723 = 0x7f060034;
    public static final int color_030811 = 0x7f060035;
    public static final int color_04305E = 0x7f060036;
    public static final int color_061525 = 0x7f060037;
    public static final int color_081F38 = 0x7f060038;
    public static final int color_09101D = 0x7f060039;
    public static final int color_0C1629 = 0x7f06003a;
    public static final int color_0C345F = 0x7f06003b;
    public static final int color_0E1C35 = 0x7f06003c;
    public static final int color_112240 = 0x7f06003d;
    public static final int color_154881 = 0x7f06003e;
    public static final int color_162B52 = 0x7f06003f;
    public static final int color_18253D = 0x7f060040;
    public static final int color_1F3B6F = 0x7f060041;
    public static final int color_24385C = 0x7f060042;
    public static final int color_2C537E = 0x7f060043;
    public static final int color_2E2E2E = 0x7f060044;
    public static final int color_2F446A = 0x7f060045;
    public static final int color_30EB7A = 0x7f060046;
    public static final int color_3A5269 = 0x7f060047;
    public static final int color_406080 = 0x7f060048;
    public static final int color_43608A = 0x7f060049;
    public static final int color_4987C6 = 0x7f06004a;
    public static final int color_5091D4 = 0x7f06004b;
    public static final int color_530101 = 0x7f06004c;
    public static final int color_76B08D = 0x7f06004d;
    public static final int color_8095AA = 0x7f06004e;
    public static final int color_BC9595 = 0x7f06004f;
    public static final int color_CC030811 = 0x7f060050;
    public static final int color_DE1A00 = 0x7f060051;
    public static final int color_F2030811 = 0x7f060052;
    public static final int color_F7A232 = 0x7f060053;
    public static final int color_FFEBD4 = 0x7f060054;
    public static final int color_black = 0x7f060055;
    public static final int color_gray = 0x7f060056;
    public static final int color_tran = 0x7f060057;
    public static final int color_white = 0x7f060058;
    /**
     * The emu_lib_selector constants take consecutive ids, 0x7f0600a2 through 0x7f0600a8.
     */
    public static final int emu_lib_selector_back_icon = 0x7f0600a2;
    public static final int emu_lib_selector_btn_positive_select_text_color = 0x7f0600a3;
    public static final int emu_lib_selector_btn_positive_text_color = 0x7f0600a4;
    public static final int emu_lib_selector_general_menu_title = 0x7f0600a5;
    public static final int emu_lib_selector_switch_bg_color_061525_04305e = 0x7f0600a6;
    public static final int emu_lib_selector_switch_text_color = 0x7f0600a7;
    public static final int emu_lib_selector_switch_thumb_color = 0x7f0600a8;
    /**
     * The notification constants are also consecutive, 0x7f060371 through 0x7f060373.
     */
    public static final int notification_action_color_filter = 0x7f060371;
    public static final int notification_icon_bg_color = 0x7f060372;
    public static final int notification_material_background_media_default_color = 0x7f060373;
    /**
     * From here the ids are no longer contiguous: 0x7f060392, then 0x7f060397 to 0x7f060399, then
     * 0x7f0603a5 and 0x7f0603a6.
     */
    public static final int primary_text_default_material_dark = 0x7f060392;
    public static final int ripple_material_light = 0x7f060397;
    public static final int secondary_text_default_material_dark = 0x7f060398;
    public static final int secondary_text_default_material_light = 0x7f060399;
    public static final int white_20 = 0x7f0603a5;
    public static final int white_50 = 0x7f0603a6;

    /**
     * Private constructor, so the class serves only as a namespace for the static constants.
     */
    private ColorResources() {
    }
}
