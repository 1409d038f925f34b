/*
 * Maps drawable names to fixed int identifiers. Every value shares the upper sixteen bits 0x7f08.
 * Fields are declared in alphabetical order, and their low sixteen bits rise in that same order,
 * so a name's sorted position shows where its value falls in the sequence. Some fields get their
 * value inline. The rest are blank finals that the static initializer fills. Both kinds read the
 * same at run time, but only the inline ones are compile-time constants.
 */
package app.resources;

/**
 * Holds only static final ints and no mutable state, so callers read the fields directly and never
 * need an instance.
 */
public final class DrawableIds {

    /**
     * Declared without a value, so Java requires the static block to assign it exactly once, and a
     * missing or duplicate assignment fails compilation. It is not a constant expression, so it
     * cannot be a switch case label or an annotation value. Each read goes through class
     * initialization instead of being inlined.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Initialized inline, so javac copies 0x7f080008 into every class that reads it. If this
     * number changes, those callers must be recompiled, or they keep the old value.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * The two numbered frames take consecutive values, 0x7f08000C then 0x7f08000D, following the
     * numeric order in their names.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000C;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000D;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    /**
     * Inline constants and block-assigned fields share one numbering. 0x7f08001C follows
     * abc_edit_text_material's block-assigned 0x7f08001B with no gap.
     */
    public static final int abc_ic_ab_back_material = 0x7f08001C;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001D;
    public static final int abc_ic_clear_material = 0x7f08001E;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002A;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002B;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002C;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002D;
    public static final int abc_ic_voice_search_api_material = 0x7f08002E;
    public static final int abc_item_background_holo_dark = 0x7f08002F;
    public static final int abc_item_background_holo_light = 0x7f080030;
    /**
     * Takes 0x7f080031, and its alpha variant below takes 0x7f080032 from the static block, so
     * neighbouring names can use different initialization styles.
     */
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003A;
    public static final int abc_list_selector_holo_dark = 0x7f08003B;
    public static final int abc_list_selector_holo_light = 0x7f08003C;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    /**
     * Starts the inline run 0x7f080042 to 0x7f080046. The seekbar fields, assigned in the static
     * block, continue at 0x7f080047.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004F;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * At 0x7f08005C this closes the gap-free run that starts at 0x7f080007 with
     * abc_ab_share_pack_mtrl_alpha.
     */
    public static final int abc_vector_test = 0x7f08005C;
    /**
     * The sequence jumps from 0x7f08005C to 0x7f08008D here, so values are not contiguous across
     * the class. An ID cannot be derived by adding an offset to a neighbouring field.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08008D;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08008E;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08008F;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080090;
    /**
     * Another jump, from 0x7f080090 to 0x7f080097. The checkbox and radio groups each form a run
     * of four consecutive values.
     */
    public static final int btn_radio_off_mtrl = 0x7f080097;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080098;
    public static final int btn_radio_on_mtrl = 0x7f080099;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08009A;
    /**
     * The notification group runs without gaps from 0x7f0801A9 to 0x7f0801B4, twelve fields in
     * name order.
     */
    public static final int notification_action_background = 0x7f0801A9;
    public static final int notification_bg = 0x7f0801AA;
    public static final int notification_bg_low = 0x7f0801AB;
    public static final int notification_bg_low_normal = 0x7f0801AC;
    public static final int notification_bg_low_pressed = 0x7f0801AD;
    public static final int notification_bg_normal = 0x7f0801AE;
    public static final int notification_bg_normal_pressed = 0x7f0801AF;
    public static final int notification_icon_background = 0x7f0801B0;
    public static final int notification_template_icon_bg = 0x7f0801B1;
    public static final int notification_template_icon_low_bg = 0x7f0801B2;
    public static final int notification_tile_bg = 0x7f0801B3;
    public static final int notify_panel_notification_icon_bg = 0x7f0801B4;
    /**
     * The last two values, 0x7f080283 and 0x7f080284, sit far past the notification run but keep
     * the ascending order.
     */
    public static final int tooltip_frame_dark = 0x7f080283;
    public static final int tooltip_frame_light = 0x7f080284;

    static {
        // These assignments run once, when the class is first initialized and before any read of a
        // blank final completes. No assignment reads another field, so their order here does not
        // change any result. For example, 0x7f080007 sorts just before the inline 0x7f080008
        // above.
        abc_ab_share_pack_mtrl_alpha = 0x7f080007;
        abc_btn_borderless_material = 0x7f080009;
        abc_btn_check_material = 0x7f08000A;
        abc_btn_check_material_anim = 0x7f08000B;
        abc_btn_colored_material = 0x7f08000E;
        abc_btn_default_mtrl_shape = 0x7f08000F;
        abc_btn_radio_material = 0x7f080010;
        abc_btn_radio_material_anim = 0x7f080011;
        abc_cab_background_internal_bg = 0x7f080016;
        abc_cab_background_top_material = 0x7f080017;
        abc_cab_background_top_mtrl_alpha = 0x7f080018;
        abc_dialog_material_background = 0x7f08001A;
        abc_edit_text_material = 0x7f08001B;
        abc_ic_commit_search_api_mtrl_alpha = 0x7f08001F;
        abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
        abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
        abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
        abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
        abc_ic_menu_share_mtrl_alpha = 0x7f080026;
        abc_list_divider_mtrl_alpha = 0x7f080032;
        abc_menu_hardkey_panel_mtrl_mult = 0x7f08003D;
        abc_popup_background_mtrl_mult = 0x7f08003E;
        abc_ratingbar_indicator_material = 0x7f08003F;
        abc_ratingbar_material = 0x7f080040;
        abc_ratingbar_small_material = 0x7f080041;
        // The three seekbar values, 0x7f080047 to 0x7f080049, fill the slots between the scrubber
        // track at 0x7f080046 and the spinner at 0x7f08004A.
        abc_seekbar_thumb_material = 0x7f080047;
        abc_seekbar_tick_mark_material = 0x7f080048;
        abc_seekbar_track_material = 0x7f080049;
        abc_spinner_mtrl_am_alpha = 0x7f08004A;
        abc_spinner_textfield_background_material = 0x7f08004B;
        abc_switch_thumb_material = 0x7f08004C;
        abc_switch_track_mtrl_alpha = 0x7f08004D;
        abc_tab_indicator_material = 0x7f08004E;
        abc_text_cursor_material = 0x7f080050;
        abc_text_select_handle_left_mtrl_dark = 0x7f080051;
        abc_text_select_handle_left_mtrl_light = 0x7f080052;
        abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
        abc_text_select_handle_middle_mtrl_light = 0x7f080054;
        abc_text_select_handle_right_mtrl_dark = 0x7f080055;
        abc_text_select_handle_right_mtrl_light = 0x7f080056;
        abc_textfield_activated_mtrl_alpha = 0x7f080057;
        abc_textfield_default_mtrl_alpha = 0x7f080058;
        abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
        abc_textfield_search_default_mtrl_alpha = 0x7f08005A;
        // 0x7f08005B sits one below the inline abc_vector_test at 0x7f08005C, so removing or
        // renumbering either breaks the gap-free run.
        abc_textfield_search_material = 0x7f08005B;
    }

}
