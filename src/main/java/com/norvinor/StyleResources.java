/*
 * Exposes style ids from R.style of com.norvinor as same-named int constants. As in the other two
 * classes, final plus a private constructor leave only the static fields.
 */
package com.norvinor;

public final class StyleResources {
    private StyleResources() {
    }

    /**
     * A style cannot be applied to a view that already exists. It takes effect when given at
     * construction, for example as the defStyleRes argument of a View constructor or through a
     * theme wrapper, or, for text attributes alone, through TextView.setTextAppearance.
     */
    public static final int EmuLibBtnNegative = R.style.EmuLibBtnNegative;
    public static final int EmuLibBtnPositive = R.style.EmuLibBtnPositive;
    public static final int EmuLibBtnPositiveWithSelect = R.style.EmuLibBtnPositiveWithSelect;
    public static final int EmuLibBtnTitleImportant = R.style.EmuLibBtnTitleImportant;
    public static final int EmuLibBtnTitleImportantLand = R.style.EmuLibBtnTitleImportantLand;
    public static final int EmuLibBtnTitleNormal = R.style.EmuLibBtnTitleNormal;
    public static final int EmuLibBtnTitleNormalLand = R.style.EmuLibBtnTitleNormalLand;
    public static final int EmuLibVerticalDivider = R.style.EmuLibVerticalDivider;
    public static final int EmuLibHorizontalDivider = R.style.EmuLibHorizontalDivider;
    public static final int EmuLibBtn = R.style.EmuLibBtn;
    public static final int EmuLibEditText = R.style.EmuLibEditText;

    /**
     * The resource compiler turns each dot in a style name into an underscore. This field is
     * therefore the style written TextAppearance.Compat.Notification in XML, and that dotted form
     * is the name to search for in resource files.
     */
    public static final int TextAppearance_Compat_Notification = R.style.TextAppearance_Compat_Notification;
    public static final int TextAppearance_Compat_Notification_Info = R.style.TextAppearance_Compat_Notification_Info;
    public static final int TextAppearance_Compat_Notification_Line2 = R.style.TextAppearance_Compat_Notification_Line2;
    public static final int TextAppearance_Compat_Notification_Time = R.style.TextAppearance_Compat_Notification_Time;
    public static final int TextAppearance_Compat_Notification_Title = R.style.TextAppearance_Compat_Notification_Title;
    public static final int Widget_Compat_NotificationActionContainer = R.style.Widget_Compat_NotificationActionContainer;
    public static final int Widget_Compat_NotificationActionText = R.style.Widget_Compat_NotificationActionText;
    public static final int TextAppearance_Compat_Notification_Media = R.style.TextAppearance_Compat_Notification_Media;
    public static final int TextAppearance_Compat_Notification_Line2_Media = R.style.TextAppearance_Compat_Notification_Line2_Media;
    public static final int TextAppearance_Compat_Notification_Time_Media = R.style.TextAppearance_Compat_Notification_Time_Media;
    public static final int TextAppearance_Compat_Notification_Title_Media = R.style.TextAppearance_Compat_Notification_Title_Media;
    public static final int TextAppearance_Compat_Notification_Info_Media = R.style.TextAppearance_Compat_Notification_Info_Media;
    public static final int Widget_Support_CoordinatorLayout = R.style.Widget_Support_CoordinatorLayout;

    /**
     * Given to the Dialog(Context, int) constructor, a style id becomes the dialog's theme, so
     * only theme attributes in it take effect there.
     */
    public static final int AiWuDialog = R.style.AiWuDialog;

}
