/*
 * Holds integer identifiers for layout resources, one public static final int per layout name, so
 * callers refer to a layout by a named constant such as emoji_view rather than by a bare number.
 * The class has no state or behaviour beyond these constants, and every value here falls between
 * 2114781184 and 2114781475.
 */
package com.vanniktech.emoji.googlecompat;

/**
 * Final with only a private constructor, so it can be neither subclassed nor instantiated from
 * outside, and members are reached only through the class name.
 */
public final class R$layout {
    /**
     * Each field is a compile-time constant, so Java copies its value into any class that reads
     * it; changing a number here does not reach callers that were already compiled until they are
     * rebuilt.
     */
    public static final int abc_action_bar_title_item = 2114781184;
    public static final int abc_action_bar_up_container = 2114781185;
    public static final int abc_action_menu_item_layout = 2114781186;
    public static final int abc_action_menu_layout = 2114781187;
    public static final int abc_action_mode_bar = 2114781188;
    public static final int abc_action_mode_close_item_material = 2114781189;
    public static final int abc_activity_chooser_view = 2114781190;
    public static final int abc_activity_chooser_view_list_item = 2114781191;
    public static final int abc_alert_dialog_button_bar_material = 2114781192;
    public static final int abc_alert_dialog_material = 2114781193;
    public static final int abc_alert_dialog_title_material = 2114781194;
    public static final int abc_cascading_menu_item_layout = 2114781195;
    public static final int abc_dialog_title_material = 2114781196;
    public static final int abc_expanded_menu_layout = 2114781197;
    public static final int abc_list_menu_item_checkbox = 2114781198;
    public static final int abc_list_menu_item_icon = 2114781199;
    public static final int abc_list_menu_item_layout = 2114781200;
    public static final int abc_list_menu_item_radio = 2114781201;
    public static final int abc_popup_menu_header_item_layout = 2114781202;
    public static final int abc_popup_menu_item_layout = 2114781203;
    public static final int abc_screen_content_include = 2114781204;
    public static final int abc_screen_simple = 2114781205;
    public static final int abc_screen_simple_overlay_action_mode = 2114781206;
    public static final int abc_screen_toolbar = 2114781207;
    public static final int abc_search_dropdown_item_icons_2line = 2114781208;
    public static final int abc_search_view = 2114781209;
    public static final int abc_select_dialog_material = 2114781210;
    public static final int abc_tooltip = 2114781211;
    /**
     * Values are not contiguous: abc_tooltip is 2114781211 but custom_dialog is 2114781225, so no
     * identifier may be derived by adding an offset to another. Names and values both ascend in
     * the order shown.
     */
    public static final int custom_dialog = 2114781225;
    public static final int emoji_adapter_item = 2114781253;
    public static final int emoji_popup_window_skin = 2114781254;
    public static final int emoji_view = 2114781255;
    public static final int emoji_view_category = 2114781256;
    public static final int input_method_extract_view = 2114781290;
    public static final int notification_action = 2114781383;
    public static final int notification_action_tombstone = 2114781384;
    public static final int notification_template_custom_big = 2114781391;
    public static final int notification_template_icon_group = 2114781392;
    public static final int notification_template_part_chronometer = 2114781396;
    public static final int notification_template_part_time = 2114781397;
    public static final int select_dialog_item_material = 2114781446;
    public static final int select_dialog_multichoice_material = 2114781447;
    public static final int select_dialog_singlechoice_material = 2114781448;
    public static final int support_simple_spinner_dropdown_item = 2114781475;

    /**
     * Empty and private, it exists only to block construction, since nothing here needs an
     * instance.
     */
    private R$layout() {
    }
}
