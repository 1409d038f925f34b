/*
 * Maps string names to int identifiers that share the upper sixteen bits 0x7f0f, listed
 * alphabetically with ascending values. Inline fields are compile-time constants copied into
 * callers. The others are blank finals that the static block sets once at class initialization.
 */
package app.resources;

public final class StringIds {

    public static final int abc_action_bar_home_description = 0x7f0f002A;
    /**
     * Blank final set to 0x7f0f002B, between the home description at 0x7f0f002A and the overflow
     * description at 0x7f0f002C.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 0x7f0f002C;
    public static final int abc_action_mode_done = 0x7f0f002D;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f002E;
    public static final int abc_activitychooserview_choose_application = 0x7f0f002F;
    public static final int abc_capital_off = 0x7f0f0030;
    public static final int abc_capital_on = 0x7f0f0031;
    /**
     * The ten shortcut-label fields take consecutive values, 0x7f0f0032 through 0x7f0f003B,
     * assigned in the static block in the same order as their names.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 0x7f0f003C;
    public static final int abc_searchview_description_clear = 0x7f0f003D;
    public static final int abc_searchview_description_query = 0x7f0f003E;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 0x7f0f0040;
    public static final int abc_searchview_description_voice = 0x7f0f0041;
    public static final int abc_shareactionprovider_share_with = 0x7f0f0042;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0043;
    public static final int abc_toolbar_collapse_description = 0x7f0f0044;
    /**
     * Values jump from 0x7f0f0044 to 0x7f0f02E4 and then to 0x7f0f0327. A number lying between two
     * neighbouring fields cannot be assumed to belong to any field here.
     */
    public static final int search_menu_title = 0x7f0f02E4;
    public static final int status_bar_notification_info_overflow = 0x7f0f0327;

    static {
        // Only eleven fields are assigned here. Every other field in this class already has an
        // inline value and must not be assigned again.
        abc_action_bar_up_description = 0x7f0f002B;
        abc_menu_alt_shortcut_label = 0x7f0f0032;
        abc_menu_ctrl_shortcut_label = 0x7f0f0033;
        abc_menu_delete_shortcut_label = 0x7f0f0034;
        abc_menu_enter_shortcut_label = 0x7f0f0035;
        abc_menu_function_shortcut_label = 0x7f0f0036;
        abc_menu_meta_shortcut_label = 0x7f0f0037;
        abc_menu_shift_shortcut_label = 0x7f0f0038;
        abc_menu_space_shortcut_label = 0x7f0f0039;
        abc_menu_sym_shortcut_label = 0x7f0f003A;
        abc_prepend_shortcut_label = 0x7f0f003B;
        abc_searchview_description_search = 0x7f0f003F;
    }

}
