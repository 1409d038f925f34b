/*
 * Maps layout names to int identifiers that share the upper sixteen bits 0x7f0c. They are declared
 * alphabetically, with values ascending in the same order. Some fields are compile-time constants
 * set inline. The rest are blank finals that the static initializer assigns once.
 */
package app.resources;

public final class LayoutIds {

    /**
     * Blank final that the static block sets to 0x7f0c0000, the lowest value here. Reads trigger
     * class initialization rather than being inlined.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 0x7f0c0001;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 0x7f0c0004;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = 0x7f0c0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
    public static final int abc_alert_dialog_material = 0x7f0c0009;
    public static final int abc_alert_dialog_title_material = 0x7f0c000A;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    /**
     * The inline 0x7f0c0014 falls between the block-assigned 0x7f0c0013 and 0x7f0c0015, so the two
     * initialization styles interleave in one numbering.
     */
    public static final int abc_screen_content_include = 0x7f0c0014;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 0x7f0c001A;
    public static final int abc_tooltip;
    /**
     * The gap-free run 0x7f0c0000 to 0x7f0c001B ends with abc_tooltip. Values jump to 0x7f0c004C
     * here and jump again before each later group.
     */
    public static final int custom_dialog = 0x7f0c004C;
    public static final int notification_action = 0x7f0c00A8;
    public static final int notification_action_tombstone = 0x7f0c00A9;
    public static final int notification_template_custom_big = 0x7f0c00AA;
    public static final int notification_template_icon_group = 0x7f0c00AB;
    public static final int notification_template_part_chronometer = 0x7f0c00AC;
    public static final int notification_template_part_time = 0x7f0c00AD;
    public static final int select_dialog_item_material = 0x7f0c00D0;
    public static final int select_dialog_multichoice_material = 0x7f0c00D1;
    public static final int select_dialog_singlechoice_material = 0x7f0c00D2;
    /**
     * Gets its value from the static block: 0x7f0c00E5, the highest in this class.
     */
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Each line must assign the single blank final it names. Dropping one leaves that field
        // unassigned, and compilation fails.
        abc_action_bar_title_item = 0x7f0c0000;
        abc_action_menu_item_layout = 0x7f0c0002;
        abc_action_menu_layout = 0x7f0c0003;
        abc_action_mode_close_item_material = 0x7f0c0005;
        abc_cascading_menu_item_layout = 0x7f0c000B;
        abc_dialog_title_material = 0x7f0c000C;
        abc_expanded_menu_layout = 0x7f0c000D;
        abc_list_menu_item_checkbox = 0x7f0c000E;
        abc_list_menu_item_icon = 0x7f0c000F;
        abc_list_menu_item_layout = 0x7f0c0010;
        abc_list_menu_item_radio = 0x7f0c0011;
        abc_popup_menu_header_item_layout = 0x7f0c0012;
        abc_popup_menu_item_layout = 0x7f0c0013;
        abc_screen_simple = 0x7f0c0015;
        abc_screen_simple_overlay_action_mode = 0x7f0c0016;
        abc_screen_toolbar = 0x7f0c0017;
        abc_search_dropdown_item_icons_2line = 0x7f0c0018;
        abc_search_view = 0x7f0c0019;
        abc_tooltip = 0x7f0c001B;
        support_simple_spinner_dropdown_item = 0x7f0c00E5;
    }

}
