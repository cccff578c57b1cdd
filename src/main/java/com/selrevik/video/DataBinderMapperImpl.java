/*
 * Turns an inflated root view and its layout resource id into the binding object for the 79
 * data-bound layouts listed here, and maps tag strings and binding-variable ids back to layout ids
 * and names. A caller passes a layout id. The static layoutIds table turns it into a local index
 * from 1 to 79. The view's tag is then checked against the one string expected for that layout,
 * and only on a match is the binding class constructed. Two nested tables serve the reverse
 * direction: LayoutTags feeds getLayoutId and BrNames feeds convertBrIdToString. The View[]
 * overload handles only the two layouts whose bindings take an array of views, and
 * collectDependencies adds the androidx base adapters' mapper; all tables are filled once in
 * static initializers and this class only reads them afterwards.
 */
package com.selrevik.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.databinding.ActivityDownloadPathBindingImpl;
import com.selrevik.video.databinding.ActivityEpisodeDownloadBindingImpl;
import com.selrevik.video.databinding.ActivityFeedbackBindingImpl;
import com.selrevik.video.databinding.ActivityFilterBindingImpl;
import com.selrevik.video.databinding.ActivityMainBindingImpl;
import com.selrevik.video.databinding.ActivitySearchBindingImpl;
import com.selrevik.video.databinding.ActivitySettingBindingImpl;
import com.selrevik.video.databinding.ActivityVideoDownloadBindingImpl;
import com.selrevik.video.databinding.ActivityVideoFavoriteBindingImpl;
import com.selrevik.video.databinding.ActivityVideoHistoryBindingImpl;
import com.selrevik.video.databinding.ActivityWebviewBindingImpl;
import com.selrevik.video.databinding.DialogDownloadEpBindingImpl;
import com.selrevik.video.databinding.DialogEmailLoginBindingImpl;
import com.selrevik.video.databinding.DialogEmailRegisterBindingImpl;
import com.selrevik.video.databinding.DialogPlayListBindingImpl;
import com.selrevik.video.databinding.DialogSelectEpisodeBindingImpl;
import com.selrevik.video.databinding.DialogSelectListBindingImpl;
import com.selrevik.video.databinding.DialogSelectListviewBindingImpl;
import com.selrevik.video.databinding.DialogUpnpSearchBindingImpl;
import com.selrevik.video.databinding.FooterPagingBindingImpl;
import com.selrevik.video.databinding.FragmentCommentBindingImpl;
import com.selrevik.video.databinding.FragmentCommentDetailBindingImpl;
import com.selrevik.video.databinding.FragmentEpisodeDetailBindingImpl;
import com.selrevik.video.databinding.FragmentHomeHolderBindingImpl;
import com.selrevik.video.databinding.FragmentHomeRecommendBindingImpl;
import com.selrevik.video.databinding.FragmentIntroductionBindingImpl;
import com.selrevik.video.databinding.FragmentListWithTopbarBindingImpl;
import com.selrevik.video.databinding.FragmentMessageBindingImpl;
import com.selrevik.video.databinding.FragmentProfileListBindingImpl;
import com.selrevik.video.databinding.FragmentRecommendListBindingImpl;
import com.selrevik.video.databinding.FragmentSwipeListWithTopbarBindingImpl;
import com.selrevik.video.databinding.FragmentUserBindingImpl;
import com.selrevik.video.databinding.FragmentUserMedalBindingImpl;
import com.selrevik.video.databinding.FragmentUserStoryBindingImpl;
import com.selrevik.video.databinding.IncludeDataLoadingBindingImpl;
import com.selrevik.video.databinding.IncludeSeekTimeBindingImpl;
import com.selrevik.video.databinding.IncludeSmallHorizontalImageBindingImpl;
import com.selrevik.video.databinding.IncludeSmallVerticalImage2BindingImpl;
import com.selrevik.video.databinding.IncludeSmallVerticalImageBindingImpl;
import com.selrevik.video.databinding.ItemCommentStoryBindingImpl;
import com.selrevik.video.databinding.ItemDailyTaskBindingImpl;
import com.selrevik.video.databinding.ItemDialogSelectBindingImpl;
import com.selrevik.video.databinding.ItemDownloadBindingImpl;
import com.selrevik.video.databinding.ItemDownloadEpBindingImpl;
import com.selrevik.video.databinding.ItemDownloadPathBindingImpl;
import com.selrevik.video.databinding.ItemDownloadSeriesBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentDetailBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentDetailHeaderBindingImpl;
import com.selrevik.video.databinding.ItemEpisodeCommentHeaderBindingImpl;
import com.selrevik.video.databinding.ItemFollowersBindingImpl;
import com.selrevik.video.databinding.ItemMedalBindingImpl;
import com.selrevik.video.databinding.ItemMedalSmallBindingImpl;
import com.selrevik.video.databinding.ItemMessageCommentBindingImpl;
import com.selrevik.video.databinding.ItemMessageFollowBindingImpl;
import com.selrevik.video.databinding.ItemMessageLikeCommentBindingImpl;
import com.selrevik.video.databinding.ItemMessageMedalBindingImpl;
import com.selrevik.video.databinding.ItemPlayBindingImpl;
import com.selrevik.video.databinding.ItemProfileBindingImpl;
import com.selrevik.video.databinding.ItemProfileEditBindingImpl;
import com.selrevik.video.databinding.ItemProfileFooterBindingImpl;
import com.selrevik.video.databinding.ItemProfileGridBindingImpl;
import com.selrevik.video.databinding.ItemProfileHeaderBindingImpl;
import com.selrevik.video.databinding.ItemProfileSplitBindingImpl;
import com.selrevik.video.databinding.ItemRecommendBannerBindingImpl;
import com.selrevik.video.databinding.ItemRecommendBigImageBindingImpl;
import com.selrevik.video.databinding.ItemRecommendSmallHorizontalImageBindingImpl;
import com.selrevik.video.databinding.ItemRecommendSmallVerticalImageBindingImpl;
import com.selrevik.video.databinding.ItemRecommendTitleBindingImpl;
import com.selrevik.video.databinding.ItemRegionBindingImpl;
import com.selrevik.video.databinding.ItemSearchBindingImpl;
import com.selrevik.video.databinding.ItemSearchHistoryBindingImpl;
import com.selrevik.video.databinding.ItemSearchHotBindingImpl;
import com.selrevik.video.databinding.ItemUpnpDeviceBindingImpl;
import com.selrevik.video.databinding.LayoutMedalListBindingImpl;
import com.selrevik.video.databinding.LayoutSearchBindingImpl;
import com.selrevik.video.databinding.SheetsRegionBindingImpl;
import com.selrevik.video.databinding.UserMedalHeadBindingImpl;
import com.selrevik.video.databinding.ViewPageLoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both getDataBinder overloads, getLayoutId and convertBrIdToString answer from the static tables
 * below, so an instance holds no state of its own and any two instances give the same answers.
 * Adding a data-bound layout takes matching edits in three places: a tag entry in LayoutTags, a
 * fresh local index in layoutIds, and a case with that index in the single-view switch. A fourth
 * edit, in the View[] switch, is needed when its binding takes an array of views. Without the tag
 * entry getLayoutId returns 0 for it; without the index getDataBinder returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local indices handled in getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(79);

  /**
   * Keeping this table in its own nested class means, by Java's class-initialization rules, that
   * the 79 puts below run only when layoutTags is first touched. In this class that happens on the
   * first getLayoutId call with a non-null tag, not when DataBinderMapperImpl itself loads.
   */
  public static class LayoutTags {
    /**
     * Keys are the exact tag strings that getDataBinder also compares against, and values are
     * R.layout ids. An initial capacity of 79 gives a table of 128 buckets, whose resize threshold
     * at the default 0.75 load factor is 96, so all 79 entries fit without a rehash.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<>(79);
    static {
      // Each key is the layout file name written as layout/<name>_0. For example, the tag
      // layout/activity_download_path_0 resolves to R.layout.activity_download_path, and case 1 of
      // getDataBinder expects the same string on the root view of that layout.
      layoutTags.put("layout/activity_download_path_0", com.selrevik.video.R.layout.activity_download_path);
      layoutTags.put("layout/activity_episode_download_0", com.selrevik.video.R.layout.activity_episode_download);
      layoutTags.put("layout/activity_feedback_0", com.selrevik.video.R.layout.activity_feedback);
      layoutTags.put("layout/activity_filter_0", com.selrevik.video.R.layout.activity_filter);
      layoutTags.put("layout/activity_main_0", com.selrevik.video.R.layout.activity_main);
      layoutTags.put("layout/activity_search_0", com.selrevik.video.R.layout.activity_search);
      layoutTags.put("layout/activity_setting_0", com.selrevik.video.R.layout.activity_setting);
      layoutTags.put("layout/activity_video_download_0", com.selrevik.video.R.layout.activity_video_download);
      layoutTags.put("layout/activity_video_favorite_0", com.selrevik.video.R.layout.activity_video_favorite);
      layoutTags.put("layout/activity_video_history_0", com.selrevik.video.R.layout.activity_video_history);
      layoutTags.put("layout/activity_webview_0", com.selrevik.video.R.layout.activity_webview);
      layoutTags.put("layout/dialog_download_ep_0", com.selrevik.video.R.layout.dialog_download_ep);
      layoutTags.put("layout/dialog_email_login_0", com.selrevik.video.R.layout.dialog_email_login);
      layoutTags.put("layout/dialog_email_register_0", com.selrevik.video.R.layout.dialog_email_register);
      layoutTags.put("layout/dialog_play_list_0", com.selrevik.video.R.layout.dialog_play_list);
      layoutTags.put("layout/dialog_select_episode_0", com.selrevik.video.R.layout.dialog_select_episode);
      layoutTags.put("layout/dialog_select_list_0", com.selrevik.video.R.layout.dialog_select_list);
      layoutTags.put("layout/dialog_select_listview_0", com.selrevik.video.R.layout.dialog_select_listview);
      layoutTags.put("layout/dialog_upnp_search_0", com.selrevik.video.R.layout.dialog_upnp_search);
      layoutTags.put("layout/footer_paging_0", com.selrevik.video.R.layout.footer_paging);
      layoutTags.put("layout/fragment_comment_0", com.selrevik.video.R.layout.fragment_comment);
      layoutTags.put("layout/fragment_comment_detail_0", com.selrevik.video.R.layout.fragment_comment_detail);
      layoutTags.put("layout/fragment_episode_detail_0", com.selrevik.video.R.layout.fragment_episode_detail);
      layoutTags.put("layout/fragment_home_holder_0", com.selrevik.video.R.layout.fragment_home_holder);
      layoutTags.put("layout/fragment_home_recommend_0", com.selrevik.video.R.layout.fragment_home_recommend);
      layoutTags.put("layout/fragment_introduction_0", com.selrevik.video.R.layout.fragment_introduction);
      layoutTags.put("layout/fragment_list_with_topbar_0", com.selrevik.video.R.layout.fragment_list_with_topbar);
      layoutTags.put("layout/fragment_message_0", com.selrevik.video.R.layout.fragment_message);
      layoutTags.put("layout/fragment_profile_list_0", com.selrevik.video.R.layout.fragment_profile_list);
      layoutTags.put("layout/fragment_recommend_list_0", com.selrevik.video.R.layout.fragment_recommend_list);
      layoutTags.put("layout/fragment_swipe_list_with_topbar_0", com.selrevik.video.R.layout.fragment_swipe_list_with_topbar);
      layoutTags.put("layout/fragment_user_0", com.selrevik.video.R.layout.fragment_user);
      layoutTags.put("layout/fragment_user_medal_0", com.selrevik.video.R.layout.fragment_user_medal);
      layoutTags.put("layout/fragment_user_story_0", com.selrevik.video.R.layout.fragment_user_story);
      layoutTags.put("layout/include_data_loading_0", com.selrevik.video.R.layout.include_data_loading);
      layoutTags.put("layout/include_seek_time_0", com.selrevik.video.R.layout.include_seek_time);
      layoutTags.put("layout/include_small_horizontal_image_0", com.selrevik.video.R.layout.include_small_horizontal_image);
      layoutTags.put("layout/include_small_vertical_image_0", com.selrevik.video.R.layout.include_small_vertical_image);
      // include_small_vertical_image and include_small_vertical_image2 are separate entries even
      // though one name is a prefix of the other, because HashMap matches whole keys only.
      layoutTags.put("layout/include_small_vertical_image2_0", com.selrevik.video.R.layout.include_small_vertical_image2);
      layoutTags.put("layout/item_comment_story_0", com.selrevik.video.R.layout.item_comment_story);
      layoutTags.put("layout/item_daily_task_0", com.selrevik.video.R.layout.item_daily_task);
      layoutTags.put("layout/item_dialog_select_0", com.selrevik.video.R.layout.item_dialog_select);
      layoutTags.put("layout/item_download_0", com.selrevik.video.R.layout.item_download);
      layoutTags.put("layout/item_download_ep_0", com.selrevik.video.R.layout.item_download_ep);
      layoutTags.put("layout/item_download_path_0", com.selrevik.video.R.layout.item_download_path);
      layoutTags.put("layout/item_download_series_0", com.selrevik.video.R.layout.item_download_series);
      layoutTags.put("layout/item_episode_comment_0", com.selrevik.video.R.layout.item_episode_comment);
      layoutTags.put("layout/item_episode_comment_detail_0", com.selrevik.video.R.layout.item_episode_comment_detail);
      layoutTags.put("layout/item_episode_comment_detail_header_0", com.selrevik.video.R.layout.item_episode_comment_detail_header);
      layoutTags.put("layout/item_episode_comment_header_0", com.selrevik.video.R.layout.item_episode_comment_header);
      layoutTags.put("layout/item_followers_0", com.selrevik.video.R.layout.item_followers);
      layoutTags.put("layout/item_medal_0", com.selrevik.video.R.layout.item_medal);
      layoutTags.put("layout/item_medal_small_0", com.selrevik.video.R.layout.item_medal_small);
      layoutTags.put("layout/item_message_comment_0", com.selrevik.video.R.layout.item_message_comment);
      layoutTags.put("layout/item_message_follow_0", com.selrevik.video.R.layout.item_message_follow);
      layoutTags.put("layout/item_message_like_comment_0", com.selrevik.video.R.layout.item_message_like_comment);
      layoutTags.put("layout/item_message_medal_0", com.selrevik.video.R.layout.item_message_medal);
      layoutTags.put("layout/item_play_0", com.selrevik.video.R.layout.item_play);
      layoutTags.put("layout/item_profile_0", com.selrevik.video.R.layout.item_profile);
      layoutTags.put("layout/item_profile_edit_0", com.selrevik.video.R.layout.item_profile_edit);
      layoutTags.put("layout/item_profile_footer_0", com.selrevik.video.R.layout.item_profile_footer);
      layoutTags.put("layout/item_profile_grid_0", com.selrevik.video.R.layout.item_profile_grid);
      layoutTags.put("layout/item_profile_header_0", com.selrevik.video.R.layout.item_profile_header);
      layoutTags.put("layout/item_profile_split_0", com.selrevik.video.R.layout.item_profile_split);
      layoutTags.put("layout/item_recommend_banner_0", com.selrevik.video.R.layout.item_recommend_banner);
      layoutTags.put("layout/item_recommend_big_image_0", com.selrevik.video.R.layout.item_recommend_big_image);
      layoutTags.put("layout/item_recommend_small_horizontal_image_0", com.selrevik.video.R.layout.item_recommend_small_horizontal_image);
      layoutTags.put("layout/item_recommend_small_vertical_image_0", com.selrevik.video.R.layout.item_recommend_small_vertical_image);
      layoutTags.put("layout/item_recommend_title_0", com.selrevik.video.R.layout.item_recommend_title);
      layoutTags.put("layout/item_region_0", com.selrevik.video.R.layout.item_region);
      layoutTags.put("layout/item_search_0", com.selrevik.video.R.layout.item_search);
      layoutTags.put("layout/item_search_history_0", com.selrevik.video.R.layout.item_search_history);
      layoutTags.put("layout/item_search_hot_0", com.selrevik.video.R.layout.item_search_hot);
      layoutTags.put("layout/item_upnp_device_0", com.selrevik.video.R.layout.item_upnp_device);
      layoutTags.put("layout/layout_medal_list_0", com.selrevik.video.R.layout.layout_medal_list);
      layoutTags.put("layout/layout_search_0", com.selrevik.video.R.layout.layout_search);
      layoutTags.put("layout/sheets_region_0", com.selrevik.video.R.layout.sheets_region);
      layoutTags.put("layout/user_medal_head_0", com.selrevik.video.R.layout.user_medal_head);
      // This is the 79th put, matching both the capacity given above and the number of layoutIds
      // entries. A key put twice would keep only the later layout id.
      layoutTags.put("layout/view_page_loading_0", com.selrevik.video.R.layout.view_page_loading);
    }
  }
  static {
    // Java runs static initializers in textual order, so this block runs after the layoutIds
    // initializer and the array already exists. Local indices run without gaps from 1 to 79, and 0
    // is never assigned. That lets getDataBinder read the 0 that SparseIntArray.get returns for an
    // absent key as "not one of these layouts". Each index here must equal the case label for the
    // same layout in the switches below.
    layoutIds.put(com.selrevik.video.R.layout.activity_download_path, 1);
    // SparseIntArray keeps its keys sorted and finds them by binary search, so put order does not
    // matter. A lookup among 79 keys takes at most 7 comparisons, since 2 to the 7th is 128.
    layoutIds.put(com.selrevik.video.R.layout.activity_episode_download, 2);
    layoutIds.put(com.selrevik.video.R.layout.activity_feedback, 3);
    layoutIds.put(com.selrevik.video.R.layout.activity_filter, 4);
    layoutIds.put(com.selrevik.video.R.layout.activity_main, 5);
    layoutIds.put(com.selrevik.video.R.layout.activity_search, 6);
    layoutIds.put(com.selrevik.video.R.layout.activity_setting, 7);
    layoutIds.put(com.selrevik.video.R.layout.activity_video_download, 8);
    layoutIds.put(com.selrevik.video.R.layout.activity_video_favorite, 9);
    layoutIds.put(com.selrevik.video.R.layout.activity_video_history, 10);
    layoutIds.put(com.selrevik.video.R.layout.activity_webview, 11);
    layoutIds.put(com.selrevik.video.R.layout.dialog_download_ep, 12);
    layoutIds.put(com.selrevik.video.R.layout.dialog_email_login, 13);
    layoutIds.put(com.selrevik.video.R.layout.dialog_email_register, 14);
    layoutIds.put(com.selrevik.video.R.layout.dialog_play_list, 15);
    layoutIds.put(com.selrevik.video.R.layout.dialog_select_episode, 16);
    layoutIds.put(com.selrevik.video.R.layout.dialog_select_list, 17);
    layoutIds.put(com.selrevik.video.R.layout.dialog_select_listview, 18);
    layoutIds.put(com.selrevik.video.R.layout.dialog_upnp_search, 19);
    layoutIds.put(com.selrevik.video.R.layout.footer_paging, 20);
    layoutIds.put(com.selrevik.video.R.layout.fragment_comment, 21);
    layoutIds.put(com.selrevik.video.R.layout.fragment_comment_detail, 22);
    layoutIds.put(com.selrevik.video.R.layout.fragment_episode_detail, 23);
    layoutIds.put(com.selrevik.video.R.layout.fragment_home_holder, 24);
    layoutIds.put(com.selrevik.video.R.layout.fragment_home_recommend, 25);
    layoutIds.put(com.selrevik.video.R.layout.fragment_introduction, 26);
    layoutIds.put(com.selrevik.video.R.layout.fragment_list_with_topbar, 27);
    layoutIds.put(com.selrevik.video.R.layout.fragment_message, 28);
    layoutIds.put(com.selrevik.video.R.layout.fragment_profile_list, 29);
    layoutIds.put(com.selrevik.video.R.layout.fragment_recommend_list, 30);
    layoutIds.put(com.selrevik.video.R.layout.fragment_swipe_list_with_topbar, 31);
    layoutIds.put(com.selrevik.video.R.layout.fragment_user, 32);
    layoutIds.put(com.selrevik.video.R.layout.fragment_user_medal, 33);
    layoutIds.put(com.selrevik.video.R.layout.fragment_user_story, 34);
    layoutIds.put(com.selrevik.video.R.layout.include_data_loading, 35);
    layoutIds.put(com.selrevik.video.R.layout.include_seek_time, 36);
    layoutIds.put(com.selrevik.video.R.layout.include_small_horizontal_image, 37);
    layoutIds.put(com.selrevik.video.R.layout.include_small_vertical_image, 38);
    // include_small_vertical_image2 gets 39, one past include_small_vertical_image at 38. The
    // switch below keys on these numbers, so swapping them would send each view to the other
    // layout's tag check, which would then throw.
    layoutIds.put(com.selrevik.video.R.layout.include_small_vertical_image2, 39);
    layoutIds.put(com.selrevik.video.R.layout.item_comment_story, 40);
    layoutIds.put(com.selrevik.video.R.layout.item_daily_task, 41);
    layoutIds.put(com.selrevik.video.R.layout.item_dialog_select, 42);
    layoutIds.put(com.selrevik.video.R.layout.item_download, 43);
    layoutIds.put(com.selrevik.video.R.layout.item_download_ep, 44);
    layoutIds.put(com.selrevik.video.R.layout.item_download_path, 45);
    layoutIds.put(com.selrevik.video.R.layout.item_download_series, 46);
    layoutIds.put(com.selrevik.video.R.layout.item_episode_comment, 47);
    layoutIds.put(com.selrevik.video.R.layout.item_episode_comment_detail, 48);
    layoutIds.put(com.selrevik.video.R.layout.item_episode_comment_detail_header, 49);
    layoutIds.put(com.selrevik.video.R.layout.item_episode_comment_header, 50);
    layoutIds.put(com.selrevik.video.R.layout.item_followers, 51);
    layoutIds.put(com.selrevik.video.R.layout.item_medal, 52);
    layoutIds.put(com.selrevik.video.R.layout.item_medal_small, 53);
    layoutIds.put(com.selrevik.video.R.layout.item_message_comment, 54);
    layoutIds.put(com.selrevik.video.R.layout.item_message_follow, 55);
    layoutIds.put(com.selrevik.video.R.layout.item_message_like_comment, 56);
    layoutIds.put(com.selrevik.video.R.layout.item_message_medal, 57);
    layoutIds.put(com.selrevik.video.R.layout.item_play, 58);
    layoutIds.put(com.selrevik.video.R.layout.item_profile, 59);
    layoutIds.put(com.selrevik.video.R.layout.item_profile_edit, 60);
    layoutIds.put(com.selrevik.video.R.layout.item_profile_footer, 61);
    layoutIds.put(com.selrevik.video.R.layout.item_profile_grid, 62);
    layoutIds.put(com.selrevik.video.R.layout.item_profile_header, 63);
    layoutIds.put(com.selrevik.video.R.layout.item_profile_split, 64);
    layoutIds.put(com.selrevik.video.R.layout.item_recommend_banner, 65);
    layoutIds.put(com.selrevik.video.R.layout.item_recommend_big_image, 66);
    layoutIds.put(com.selrevik.video.R.layout.item_recommend_small_horizontal_image, 67);
    layoutIds.put(com.selrevik.video.R.layout.item_recommend_small_vertical_image, 68);
    layoutIds.put(com.selrevik.video.R.layout.item_recommend_title, 69);
    layoutIds.put(com.selrevik.video.R.layout.item_region, 70);
    layoutIds.put(com.selrevik.video.R.layout.item_search, 71);
    layoutIds.put(com.selrevik.video.R.layout.item_search_history, 72);
    layoutIds.put(com.selrevik.video.R.layout.item_search_hot, 73);
    layoutIds.put(com.selrevik.video.R.layout.item_upnp_device, 74);
    // Index 75 is one of only two layouts that the View[] overload of getDataBinder also handles.
    // Its binding class is built from an array of views in both overloads.
    layoutIds.put(com.selrevik.video.R.layout.layout_medal_list, 75);
    layoutIds.put(com.selrevik.video.R.layout.layout_search, 76);
    layoutIds.put(com.selrevik.video.R.layout.sheets_region, 77);
    layoutIds.put(com.selrevik.video.R.layout.user_medal_head, 78);
    // 79 is the highest index and, with 75, the second layout whose binding takes a View[]. A
    // further layout would take 80 here and need a case label of 80 as well.
    layoutIds.put(com.selrevik.video.R.layout.view_page_loading, 79);
  }

  /**
   * Holds the reverse table for binding-variable ids. Because it is nested, it is filled only when
   * convertBrIdToString first reads brNames.
   */
  public static class BrNames {
    /**
     * Keys are integer ids of bindable variables and values are their names: 18 entries from 0 to
     * 17, sorted by name in character-code order with _all first. The capacity of 18 fits them
     * without growth.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(18);
    static {
      // Id 0 is named _all, so convertBrIdToString(0) returns that string rather than null. 0 is
      // therefore a real key here, unlike in layoutIds.
      brNames.put(0, "_all");
      brNames.put(1, "comment");
      brNames.put(2, "delete");
      brNames.put(3, "edit");
      brNames.put(4, "editItem");
      brNames.put(5, "empty");
      brNames.put(6, "emptyHistory");
      brNames.put(7, "enable");
      brNames.put(8, "haveClear");
      brNames.put(9, "page");
      brNames.put(10, "profile");
      brNames.put(11, "selectModel");
      brNames.put(12, "selected");
      brNames.put(13, "showHistory");
      brNames.put(14, "state");
      brNames.put(15, "task");
      brNames.put(16, "user");
      // 17 is the last id. convertBrIdToString returns null for 18 or any other id without an
      // entry, because SparseArray.get yields null for a missing key.
      brNames.put(17, "viewModel");
    }
  }

  /**
   * Resolves one inflated root view to its binding in three steps: the layout id picks a local
   * index, the index picks one expected tag string, and the binding is constructed only when the
   * view's tag equals that string. An unknown layout id yields null without reading the view. A
   * known id with a null or mismatched tag throws instead. A caller therefore gets a binding for
   * the right layout, null, or an exception, never a binding built for a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, and no entry maps to 0, so 0 here means
    // layoutId is absent from layoutIds.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive indices reach the tag checks. For an absent id the method skips straight to
    // the final return of null and never reads the view.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case. It is an Object, so a tag that is not a
      // String can never equal the expected string and ends in that case's
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails here with a RuntimeException before any
        // case runs. This keeps the failure separate from the null returned for unknown layout
        // ids.
        throw new RuntimeException("view must have a tag");
      }
      // Every label from 1 to 79 exists, and each case either returns or throws, so no known index
      // falls out of this switch. The labels must stay equal to the values stored in layoutIds.
      switch(localizedLayoutId) {
        // Trace: getDataBinder(c, v, R.layout.activity_download_path) looks up index 1 and reaches
        // this case. It returns a new ActivityDownloadPathBindingImpl only if v's tag is exactly
        // layout/activity_download_path_0.
        case  1: {
          if ("layout/activity_download_path_0".equals(tag)) {
            return new ActivityDownloadPathBindingImpl(bindingComponent, view);
          }
          // A tag from another layout ends here, for example layout/activity_feedback_0 on a view
          // passed with the activity_download_path id. The message includes the received tag,
          // showing which tag the view actually carried.
          throw new IllegalArgumentException("The tag for activity_download_path is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_episode_download_0".equals(tag)) {
            return new ActivityEpisodeDownloadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_episode_download is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_video_download_0".equals(tag)) {
            return new ActivityVideoDownloadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_download is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_video_favorite_0".equals(tag)) {
            return new ActivityVideoFavoriteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_favorite is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_video_history_0".equals(tag)) {
            return new ActivityVideoHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_history is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // Index 12 starts the dialog layouts, 12 to 19. The check works as in every case: the
        // stored string is the receiver of equals, so the comparison never dereferences the tag
        // itself.
        case  12: {
          if ("layout/dialog_download_ep_0".equals(tag)) {
            return new DialogDownloadEpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_ep is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/dialog_email_login_0".equals(tag)) {
            return new DialogEmailLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_email_login is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/dialog_email_register_0".equals(tag)) {
            return new DialogEmailRegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_email_register is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/dialog_play_list_0".equals(tag)) {
            return new DialogPlayListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_play_list is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/dialog_select_episode_0".equals(tag)) {
            return new DialogSelectEpisodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_episode is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/dialog_select_list_0".equals(tag)) {
            return new DialogSelectListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_list is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/dialog_select_listview_0".equals(tag)) {
            return new DialogSelectListviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_listview is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/dialog_upnp_search_0".equals(tag)) {
            return new DialogUpnpSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upnp_search is invalid. Received: " + tag);
        }
        // String.equals is exact and case-sensitive, so a tag that differs from
        // layout/footer_paging_0 only in letter case, or by a trailing space, still reaches the
        // throw below.
        case  20: {
          if ("layout/footer_paging_0".equals(tag)) {
            return new FooterPagingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_paging is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_comment_0".equals(tag)) {
            return new FragmentCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_comment_detail_0".equals(tag)) {
            return new FragmentCommentDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_detail is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_episode_detail_0".equals(tag)) {
            return new FragmentEpisodeDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_episode_detail is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_home_holder_0".equals(tag)) {
            return new FragmentHomeHolderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_holder is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_home_recommend_0".equals(tag)) {
            return new FragmentHomeRecommendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_recommend is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_introduction_0".equals(tag)) {
            return new FragmentIntroductionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_list_with_topbar_0".equals(tag)) {
            return new FragmentListWithTopbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_with_topbar is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_profile_list_0".equals(tag)) {
            return new FragmentProfileListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_list is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_recommend_list_0".equals(tag)) {
            return new FragmentRecommendListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_list is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_swipe_list_with_topbar_0".equals(tag)) {
            return new FragmentSwipeListWithTopbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_swipe_list_with_topbar is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_user_medal_0".equals(tag)) {
            return new FragmentUserMedalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_medal is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_user_story_0".equals(tag)) {
            return new FragmentUserStoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_story is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/include_data_loading_0".equals(tag)) {
            return new IncludeDataLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_data_loading is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/include_seek_time_0".equals(tag)) {
            return new IncludeSeekTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_seek_time is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/include_small_horizontal_image_0".equals(tag)) {
            return new IncludeSmallHorizontalImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_small_horizontal_image is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/include_small_vertical_image_0".equals(tag)) {
            return new IncludeSmallVerticalImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_small_vertical_image is invalid. Received: " + tag);
        }
        // Cases 38 and 39 compare against different full strings, so a view tagged for
        // include_small_vertical_image is rejected here even though the two names share a prefix.
        case  39: {
          if ("layout/include_small_vertical_image2_0".equals(tag)) {
            return new IncludeSmallVerticalImage2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_small_vertical_image2 is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/item_comment_story_0".equals(tag)) {
            return new ItemCommentStoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_story is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/item_daily_task_0".equals(tag)) {
            return new ItemDailyTaskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_task is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/item_dialog_select_0".equals(tag)) {
            return new ItemDialogSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_select is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/item_download_0".equals(tag)) {
            return new ItemDownloadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_download is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/item_download_ep_0".equals(tag)) {
            return new ItemDownloadEpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_download_ep is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/item_download_path_0".equals(tag)) {
            return new ItemDownloadPathBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_download_path is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/item_download_series_0".equals(tag)) {
            return new ItemDownloadSeriesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_download_series is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/item_episode_comment_0".equals(tag)) {
            return new ItemEpisodeCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/item_episode_comment_detail_0".equals(tag)) {
            return new ItemEpisodeCommentDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment_detail is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/item_episode_comment_detail_header_0".equals(tag)) {
            return new ItemEpisodeCommentDetailHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment_detail_header is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/item_episode_comment_header_0".equals(tag)) {
            return new ItemEpisodeCommentHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_episode_comment_header is invalid. Received: " + tag);
        }
        case  51: {
          if ("layout/item_followers_0".equals(tag)) {
            return new ItemFollowersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_followers is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/item_medal_0".equals(tag)) {
            return new ItemMedalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_medal is invalid. Received: " + tag);
        }
        case  53: {
          if ("layout/item_medal_small_0".equals(tag)) {
            return new ItemMedalSmallBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_medal_small is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/item_message_comment_0".equals(tag)) {
            return new ItemMessageCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_message_comment is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/item_message_follow_0".equals(tag)) {
            return new ItemMessageFollowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_message_follow is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/item_message_like_comment_0".equals(tag)) {
            return new ItemMessageLikeCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_message_like_comment is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/item_message_medal_0".equals(tag)) {
            return new ItemMessageMedalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_message_medal is invalid. Received: " + tag);
        }
        case  58: {
          if ("layout/item_play_0".equals(tag)) {
            return new ItemPlayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_play is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/item_profile_0".equals(tag)) {
            return new ItemProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/item_profile_edit_0".equals(tag)) {
            return new ItemProfileEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_edit is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/item_profile_footer_0".equals(tag)) {
            return new ItemProfileFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_footer is invalid. Received: " + tag);
        }
        case  62: {
          if ("layout/item_profile_grid_0".equals(tag)) {
            return new ItemProfileGridBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_grid is invalid. Received: " + tag);
        }
        case  63: {
          if ("layout/item_profile_header_0".equals(tag)) {
            return new ItemProfileHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_header is invalid. Received: " + tag);
        }
        case  64: {
          if ("layout/item_profile_split_0".equals(tag)) {
            return new ItemProfileSplitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_split is invalid. Received: " + tag);
        }
        // Indices 65 to 69 are the five item_recommend layouts in their layoutIds order. Each tag
        // string contains its full layout name, so none of the five cases accepts another's view.
        case  65: {
          if ("layout/item_recommend_banner_0".equals(tag)) {
            return new ItemRecommendBannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_banner is invalid. Received: " + tag);
        }
        case  66: {
          if ("layout/item_recommend_big_image_0".equals(tag)) {
            return new ItemRecommendBigImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_big_image is invalid. Received: " + tag);
        }
        case  67: {
          if ("layout/item_recommend_small_horizontal_image_0".equals(tag)) {
            return new ItemRecommendSmallHorizontalImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_small_horizontal_image is invalid. Received: " + tag);
        }
        case  68: {
          if ("layout/item_recommend_small_vertical_image_0".equals(tag)) {
            return new ItemRecommendSmallVerticalImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_small_vertical_image is invalid. Received: " + tag);
        }
        case  69: {
          if ("layout/item_recommend_title_0".equals(tag)) {
            return new ItemRecommendTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_title is invalid. Received: " + tag);
        }
        case  70: {
          if ("layout/item_region_0".equals(tag)) {
            return new ItemRegionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_region is invalid. Received: " + tag);
        }
        case  71: {
          if ("layout/item_search_0".equals(tag)) {
            return new ItemSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
        }
        case  72: {
          if ("layout/item_search_history_0".equals(tag)) {
            return new ItemSearchHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
        }
        case  73: {
          if ("layout/item_search_hot_0".equals(tag)) {
            return new ItemSearchHotBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_hot is invalid. Received: " + tag);
        }
        // Trace: a view tagged layout/item_upnp_device_0 passed with R.layout.item_upnp_device
        // gets index 74 and an ItemUpnpDeviceBindingImpl. The same view passed with
        // R.layout.item_search reaches case 71 instead and throws.
        case  74: {
          if ("layout/item_upnp_device_0".equals(tag)) {
            return new ItemUpnpDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_upnp_device is invalid. Received: " + tag);
        }
        case  75: {
          if ("layout/layout_medal_list_0".equals(tag)) {
            // This binding class is constructed from a View array, so the single view is wrapped
            // in a one-element array. The result is the same construction the View[] overload
            // performs for an array holding just this view.
            return new LayoutMedalListBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_medal_list is invalid. Received: " + tag);
        }
        case  76: {
          if ("layout/layout_search_0".equals(tag)) {
            return new LayoutSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_search is invalid. Received: " + tag);
        }
        case  77: {
          if ("layout/sheets_region_0".equals(tag)) {
            return new SheetsRegionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sheets_region is invalid. Received: " + tag);
        }
        case  78: {
          if ("layout/user_medal_head_0".equals(tag)) {
            return new UserMedalHeadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_medal_head is invalid. Received: " + tag);
        }
        case  79: {
          if ("layout/view_page_loading_0".equals(tag)) {
            // Same wrapping as case 75: index 79 is the other binding built from a View array, so
            // the single root view is passed as a one-element array.
            return new ViewPageLoadingBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_page_loading is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId, because every known index returns or
    // throws inside the switch. Null here means this mapper does not handle the id.
    return null;
  }

  /**
   * Maps a layout tag string back to its R.layout id through LayoutTags. It returns 0 both for a
   * null tag and for any tag absent from the table. For example, layout/item_play_0 gives
   * R.layout.item_play.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered before the map lookup. HashMap.get(null) would also give null and therefore
    // 0, but returning early means a null tag never references LayoutTags and so never triggers
    // its static block.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTags here triggers its class initialization, which fills all 79
    // entries once. Later calls only read the map.
    Integer tmpVal = LayoutTags.layoutTags.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // first. Android never assigns 0 as a resource id, so 0 reads as "unknown tag".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable-variable id from BrNames. For example, 17 gives viewModel and 0
   * gives _all; any id without an entry gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This read loads BrNames on first use. SparseArray.get returns null for any missing key,
    // including negative ids.
    String tmpVal = BrNames.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries this module binds against: the androidx base adapters. Each
   * call builds a new list with new mapper instances, and nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The framework, bean and biz modules are not part of this project, and the FlexibleAdapter
    // release used has no data-binding mapper, so only the androidx base adapters remain.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The nested name is written fully qualified because this class is also called
    // DataBinderMapperImpl, and an import of the other class would clash with it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding built from several root views, and checks the tag of the first view only.
   * Only indices 75 and 79 have cases here. Any other known layout, like an unknown one, falls out
   * of the switch to null; those layouts are handled by the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Check for a null or empty array before accessing the first view
    if (views == null || views.length == 0) {
      // A null or empty array returns null even for a known layout id, the same answer as for an
      // unknown id, so a caller cannot tell the two apart from the result. Only past this point is
      // views[0] read.
      return null;
    }
    // Same lookup as in the single-view overload: 0 means layoutId is absent from layoutIds.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the tag of views[0] is checked. The tags of later views in the array are not read
      // here.
      final Object tag = views[0].getTag();
      if (tag == null) {
        // As in the other overload, a known layout with an untagged first view throws here instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Only two case labels exist. A known index such as 1 matches neither, leaves the switch,
      // and returns null rather than throwing.
      switch(localizedLayoutId) {
        case  75: {
          if ("layout/layout_medal_list_0".equals(tag)) {
            // The whole array is passed on, so every root view reaches the binding constructor,
            // not only the first one whose tag was checked.
            return new LayoutMedalListBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_medal_list is invalid. Received: " + tag);
        }
        case  79: {
          if ("layout/view_page_loading_0".equals(tag)) {
            // Index 79 works like 75: an exact tag match on views[0], then the full array goes to
            // the binding.
            return new ViewPageLoadingBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_page_loading is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the id is unknown, or known but without a case above. For example,
    // R.layout.activity_main maps to 5, matches no label, and ends here.
    return null;
  }
}
