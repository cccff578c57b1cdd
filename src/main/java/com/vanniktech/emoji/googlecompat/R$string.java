/*
 * Maps string resource names to integer identifiers, one constant per entry, covering toolbar,
 * menu and search texts, emoji category and backspace labels, and library description entries.
 * Like the layout constants it carries no logic. Its values run from 2115174400 to 2115175023, all
 * above the largest layout value of 2114781475, so no string identifier here equals a layout
 * identifier.
 */
package com.vanniktech.emoji.googlecompat;

/**
 * Final with a private constructor, so the class serves only as a namespace for its static fields.
 */
public final class R$string {
    /**
     * As compile-time constants these values are inlined into reading classes, so renumbering one
     * requires recompiling every user to take effect.
     */
    public static final int abc_action_bar_home_description = 2115174400;
    public static final int abc_action_bar_up_description = 2115174401;
    public static final int abc_action_menu_overflow_description = 2115174402;
    public static final int abc_action_mode_done = 2115174403;
    public static final int abc_activity_chooser_view_see_all = 2115174404;
    public static final int abc_activitychooserview_choose_application = 2115174405;
    public static final int abc_capital_off = 2115174406;
    public static final int abc_capital_on = 2115174407;
    public static final int abc_menu_alt_shortcut_label = 2115174408;
    public static final int abc_menu_ctrl_shortcut_label = 2115174409;
    public static final int abc_menu_delete_shortcut_label = 2115174410;
    public static final int abc_menu_enter_shortcut_label = 2115174411;
    public static final int abc_menu_function_shortcut_label = 2115174412;
    public static final int abc_menu_meta_shortcut_label = 2115174413;
    public static final int abc_menu_shift_shortcut_label = 2115174414;
    public static final int abc_menu_space_shortcut_label = 2115174415;
    public static final int abc_menu_sym_shortcut_label = 2115174416;
    public static final int abc_prepend_shortcut_label = 2115174417;
    public static final int abc_search_hint = 2115174418;
    public static final int abc_searchview_description_clear = 2115174419;
    public static final int abc_searchview_description_query = 2115174420;
    public static final int abc_searchview_description_search = 2115174421;
    public static final int abc_searchview_description_submit = 2115174422;
    public static final int abc_searchview_description_voice = 2115174423;
    public static final int abc_shareactionprovider_share_with = 2115174424;
    public static final int abc_shareactionprovider_share_with_application = 2115174425;
    public static final int abc_toolbar_collapse_description = 2115174426;
    /**
     * A jump from 2115174426 to 2115174478 shows the numbering has gaps; treat each value as an
     * opaque key and never compute one from a neighbour.
     */
    public static final int define_emoji = 2115174478;
    public static final int emoji_backspace = 2115174509;
    public static final int emoji_category_recent = 2115174510;
    /**
     * These eight category labels happen to be consecutive, 2115174511 through 2115174518, in the
     * order listed; code that needs all of them should still name each constant rather than loop
     * over the numeric range.
     */
    public static final int emoji_googlecompat_category_activities = 2115174511;
    public static final int emoji_googlecompat_category_animalsandnature = 2115174512;
    public static final int emoji_googlecompat_category_flags = 2115174513;
    public static final int emoji_googlecompat_category_foodanddrink = 2115174514;
    public static final int emoji_googlecompat_category_objects = 2115174515;
    public static final int emoji_googlecompat_category_smileysandpeople = 2115174516;
    public static final int emoji_googlecompat_category_symbols = 2115174517;
    public static final int emoji_googlecompat_category_travelandplaces = 2115174518;
    /**
     * The ten library_emoji entries also run consecutively, from 2115174655 for author to
     * 2115174664 for year.
     */
    public static final int library_emoji_author = 2115174655;
    public static final int library_emoji_isOpenSource = 2115174656;
    public static final int library_emoji_libraryDescription = 2115174657;
    public static final int library_emoji_libraryName = 2115174658;
    public static final int library_emoji_libraryVersion = 2115174659;
    public static final int library_emoji_libraryWebsite = 2115174660;
    public static final int library_emoji_licenseId = 2115174661;
    public static final int library_emoji_owner = 2115174662;
    public static final int library_emoji_repositoryLink = 2115174663;
    public static final int library_emoji_year = 2115174664;
    public static final int search_menu_title = 2115174966;
    public static final int status_bar_notification_info_overflow = 2115175023;

    /**
     * Private and empty so that no instance is ever created; every member is static.
     */
    private R$string() {
    }
}
