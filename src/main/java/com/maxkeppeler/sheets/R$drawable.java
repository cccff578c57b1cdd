/*
 * Names each drawable resource reachable from this package as an int identifier, one public static
 * final field per drawable, for code that asks the Android resource system for an image, shape,
 * ripple or animated drawable. Callers read a field such as sheets_ic_close and pass its value to
 * a resource lookup. The class holds no state and has no methods, so there is no call order to
 * keep. Fields are listed in name order and their values rise in that same order, but with gaps,
 * so each value is an opaque key and not a position or a count.
 */
package com.maxkeppeler.sheets;

/**
 * Declared final with a private constructor, so it can be neither extended nor instantiated, and
 * every member is reached statically, as R$drawable.name. Despite the dollar sign, it is declared
 * here as a top-level class in package com.maxkeppeler.sheets.
 */
public final class R$drawable {
  /**
   * Each field is a constant variable under Java rules, being static, final, of type int and
   * initialized with a literal, so the compiler copies the number into any class that reads it. A
   * changed value here only reaches callers once they are recompiled; code compiled earlier keeps
   * the old number.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2114453516;
  
  /**
   * Neighbouring entries in this group differ by exactly one: abc_ab_share_pack_mtrl_alpha is
   * 2114453516 and this one is 2114453517. The run continues unbroken through abc_vector_test at
   * 2114453594, which makes 79 ids in a row.
   */
  public static final int abc_action_bar_item_background_material = 2114453517;
  
  public static final int abc_btn_borderless_material = 2114453518;
  
  public static final int abc_btn_check_material = 2114453519;
  
  public static final int abc_btn_check_material_anim = 2114453520;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2114453521;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2114453522;
  
  public static final int abc_btn_colored_material = 2114453523;
  
  public static final int abc_btn_default_mtrl_shape = 2114453524;
  
  public static final int abc_btn_radio_material = 2114453525;
  
  public static final int abc_btn_radio_material_anim = 2114453526;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2114453527;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2114453528;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2114453529;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2114453530;
  
  public static final int abc_cab_background_internal_bg = 2114453531;
  
  public static final int abc_cab_background_top_material = 2114453532;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2114453533;
  
  public static final int abc_control_background_material = 2114453534;
  
  public static final int abc_dialog_material_background = 2114453535;
  
  public static final int abc_edit_text_material = 2114453536;
  
  public static final int abc_ic_ab_back_material = 2114453537;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2114453538;
  
  public static final int abc_ic_clear_material = 2114453539;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2114453540;
  
  public static final int abc_ic_go_search_api_material = 2114453541;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2114453542;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2114453543;
  
  public static final int abc_ic_menu_overflow_material = 2114453544;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2114453545;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2114453546;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2114453547;
  
  public static final int abc_ic_search_api_material = 2114453548;
  
  public static final int abc_ic_voice_search_api_material = 2114453549;
  
  public static final int abc_item_background_holo_dark = 2114453550;
  
  public static final int abc_item_background_holo_light = 2114453551;
  
  public static final int abc_list_divider_material = 2114453552;
  
  public static final int abc_list_divider_mtrl_alpha = 2114453553;
  
  public static final int abc_list_focused_holo = 2114453554;
  
  public static final int abc_list_longpressed_holo = 2114453555;
  
  public static final int abc_list_pressed_holo_dark = 2114453556;
  
  public static final int abc_list_pressed_holo_light = 2114453557;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2114453558;
  
  public static final int abc_list_selector_background_transition_holo_light = 2114453559;
  
  public static final int abc_list_selector_disabled_holo_dark = 2114453560;
  
  public static final int abc_list_selector_disabled_holo_light = 2114453561;
  
  public static final int abc_list_selector_holo_dark = 2114453562;
  
  public static final int abc_list_selector_holo_light = 2114453563;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2114453564;
  
  public static final int abc_popup_background_mtrl_mult = 2114453565;
  
  public static final int abc_ratingbar_indicator_material = 2114453566;
  
  public static final int abc_ratingbar_material = 2114453567;
  
  public static final int abc_ratingbar_small_material = 2114453568;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2114453569;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2114453570;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2114453571;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2114453572;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2114453573;
  
  public static final int abc_seekbar_thumb_material = 2114453574;
  
  public static final int abc_seekbar_tick_mark_material = 2114453575;
  
  public static final int abc_seekbar_track_material = 2114453576;
  
  public static final int abc_spinner_mtrl_am_alpha = 2114453577;
  
  public static final int abc_spinner_textfield_background_material = 2114453578;
  
  public static final int abc_star_black_48dp = 2114453579;
  
  public static final int abc_star_half_black_48dp = 2114453580;
  
  public static final int abc_switch_thumb_material = 2114453581;
  
  public static final int abc_switch_track_mtrl_alpha = 2114453582;
  
  public static final int abc_tab_indicator_material = 2114453583;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2114453584;
  
  public static final int abc_text_cursor_material = 2114453585;
  
  public static final int abc_text_select_handle_left_mtrl = 2114453586;
  
  public static final int abc_text_select_handle_middle_mtrl = 2114453587;
  
  public static final int abc_text_select_handle_right_mtrl = 2114453588;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2114453589;
  
  public static final int abc_textfield_default_mtrl_alpha = 2114453590;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2114453591;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2114453592;
  
  public static final int abc_textfield_search_material = 2114453593;
  
  public static final int abc_vector_test = 2114453594;
  
  /**
   * The run breaks here. After abc_vector_test at 2114453594 the next value is 2114453597, so the
   * two numbers in between belong to no field in this class, and an id cannot be found by adding
   * an offset to a neighbour.
   */
  public static final int avd_hide_password = 2114453597;
  
  public static final int avd_show_password = 2114453598;
  
  /**
   * Another jump, from 2114453598 to 2114453628. The eight btn_ entries that follow are again
   * consecutive and end at 2114453635.
   */
  public static final int btn_checkbox_checked_mtrl = 2114453628;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2114453629;
  
  public static final int btn_checkbox_unchecked_mtrl = 2114453630;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2114453631;
  
  public static final int btn_radio_off_mtrl = 2114453632;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2114453633;
  
  public static final int btn_radio_on_mtrl = 2114453634;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2114453635;
  
  /**
   * The values skip from 2114453635 to 2114453649. The five design_ entries then run without gaps
   * up to 2114453653.
   */
  public static final int design_fab_background = 2114453649;
  
  public static final int design_ic_visibility = 2114453650;
  
  public static final int design_ic_visibility_off = 2114453651;
  
  public static final int design_password_eye = 2114453652;
  
  public static final int design_snackbar_background = 2114453653;
  
  /**
   * The ic_ entries are spread out: 2114453762, 2114453767 and 2114453799, then 2114453807 to
   * 2114453809 and 2114453813 to 2114453816. Names that sit next to each other alphabetically can
   * therefore be several numbers apart.
   */
  public static final int ic_arrow_down_24dp = 2114453762;
  
  public static final int ic_clock_black_24dp = 2114453767;
  
  public static final int ic_keyboard_black_24dp = 2114453799;
  
  public static final int ic_m3_chip_check = 2114453807;
  
  public static final int ic_m3_chip_checked_circle = 2114453808;
  
  public static final int ic_m3_chip_close = 2114453809;
  
  public static final int ic_mtrl_checked_circle = 2114453813;
  
  public static final int ic_mtrl_chip_checked_black = 2114453814;
  
  public static final int ic_mtrl_chip_checked_circle = 2114453815;
  
  public static final int ic_mtrl_chip_close_circle = 2114453816;
  
  /**
   * From m3_appbar_background at 2114453872 through material_ic_menu_arrow_up_black_24dp at
   * 2114453889, the 18 values are contiguous. They cross from the m3_ names into the material_
   * names without a gap.
   */
  public static final int m3_appbar_background = 2114453872;
  
  public static final int m3_popupmenu_background_overlay = 2114453873;
  
  public static final int m3_radiobutton_ripple = 2114453874;
  
  public static final int m3_selection_control_ripple = 2114453875;
  
  public static final int m3_tabs_background = 2114453876;
  
  public static final int m3_tabs_line_indicator = 2114453877;
  
  public static final int m3_tabs_rounded_line_indicator = 2114453878;
  
  public static final int m3_tabs_transparent_background = 2114453879;
  
  public static final int material_cursor_drawable = 2114453880;
  
  public static final int material_ic_calendar_black_24dp = 2114453881;
  
  public static final int material_ic_clear_black_24dp = 2114453882;
  
  public static final int material_ic_edit_black_24dp = 2114453883;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2114453884;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2114453885;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2114453886;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2114453887;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2114453888;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2114453889;
  
  /**
   * From mtrl_dialog_background at 2114453928 through notify_panel_notification_icon_bg at
   * 2114453950, the values are contiguous: 23 ids spanning the mtrl_, navigation_, notification_
   * and notify_ names. Alphabetical order and numeric order agree across these prefix boundaries
   * as well.
   */
  public static final int mtrl_dialog_background = 2114453928;
  
  public static final int mtrl_dropdown_arrow = 2114453929;
  
  public static final int mtrl_ic_arrow_drop_down = 2114453930;
  
  public static final int mtrl_ic_arrow_drop_up = 2114453931;
  
  public static final int mtrl_ic_cancel = 2114453932;
  
  public static final int mtrl_ic_error = 2114453933;
  
  public static final int mtrl_navigation_bar_item_background = 2114453934;
  
  public static final int mtrl_popupmenu_background = 2114453935;
  
  public static final int mtrl_popupmenu_background_overlay = 2114453936;
  
  public static final int mtrl_tabs_default_indicator = 2114453937;
  
  public static final int navigation_empty_icon = 2114453938;
  
  public static final int notification_action_background = 2114453939;
  
  public static final int notification_bg = 2114453940;
  
  public static final int notification_bg_low = 2114453941;
  
  public static final int notification_bg_low_normal = 2114453942;
  
  public static final int notification_bg_low_pressed = 2114453943;
  
  public static final int notification_bg_normal = 2114453944;
  
  public static final int notification_bg_normal_pressed = 2114453945;
  
  public static final int notification_icon_background = 2114453946;
  
  public static final int notification_template_icon_bg = 2114453947;
  
  public static final int notification_template_icon_low_bg = 2114453948;
  
  public static final int notification_tile_bg = 2114453949;
  
  public static final int notify_panel_notification_icon_bg = 2114453950;
  
  /**
   * This is the only preference_ entry. At 2114453956 it stands alone between gaps on both sides.
   */
  public static final int preference_list_divider_material = 2114453956;
  
  /**
   * The 17 sheets_ entries run from 2114454058 to 2114454074 with no gaps. Adding or removing one
   * of them changes no other field in this listing, but callers that inlined an old number keep it
   * until they are recompiled.
   */
  public static final int sheets_circle_grid_transparent = 2114454058;
  
  public static final int sheets_ic_arrow_left = 2114454059;
  
  public static final int sheets_ic_arrow_right = 2114454060;
  
  public static final int sheets_ic_backspace = 2114454061;
  
  public static final int sheets_ic_clear = 2114454062;
  
  public static final int sheets_ic_close = 2114454063;
  
  public static final int sheets_ic_color_palette = 2114454064;
  
  public static final int sheets_ic_color_picker = 2114454065;
  
  public static final int sheets_ic_color_selected = 2114454066;
  
  public static final int sheets_ic_copy = 2114454067;
  
  public static final int sheets_ic_paste = 2114454068;
  
  public static final int sheets_ripple_bg_color = 2114454069;
  
  public static final int sheets_ripple_bg_rounded = 2114454070;
  
  public static final int sheets_ripple_input_edit_text = 2114454071;
  
  public static final int sheets_ripple_option_selector = 2114454072;
  
  public static final int sheets_shape_option_selector_disabled = 2114454073;
  
  public static final int sheets_shape_option_selector_pressed = 2114454074;
  
  /**
   * The test_ pair sits at 2114454080 and 2114454081, and the tooltip_ pair at 2114454086 and
   * 2114454087. The last of these is the largest value in the class and still well below
   * Integer.MAX_VALUE (2147483647), so every id fits in a positive int.
   */
  public static final int test_custom_background = 2114454080;
  
  public static final int test_level_drawable = 2114454081;
  
  public static final int tooltip_frame_dark = 2114454086;
  
  public static final int tooltip_frame_light = 2114454087;
  
  /**
   * The only constructor is private and empty, so outside code cannot create an instance. None is
   * needed, since every member is static.
   */
  private R$drawable() {}
}
