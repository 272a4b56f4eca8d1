/*
 * Picks the data-binding class for an inflated root view from the view's layout resource id and
 * its tag. The static block fills INTERNAL_LAYOUT_ID_LOOKUP once with 46 pairs, each a resource id
 * and an internal number from 1 to 46. The single-view getDataBinder turns the resource id into
 * that number, switches on it, and compares the view's tag with the one or two tag strings that
 * layout accepts. A match builds a binding from the component and view, and a mismatch throws.
 * getLayoutId goes the other way, from a tag to a resource id by reflection on R.layout, and the
 * remaining methods report dependency mappers and names for two BR ids.
 */
package tv.heyo.app;

import util.HashUtils;

import android.util.SparseIntArray;
import android.view.View;

import glip.gg.R;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BottomSheetMusicPickerBinding;
import app.ui.binding.FragmentCommentsBinding;
import app.ui.binding.LayerNavigationBinding;
import app.ui.binding.PrefAudioSettingsBinding;
import app.ui.binding.RecorderSettingsBinding;
import app.ui.binding.CommentItemBinding;
import app.ui.binding.HashtagSearchBinding;
import app.ui.binding.RootLayoutBinding;
import app.ui.binding.EditorFragmentBinding;
import app.ui.binding.RecorderSettingsAltBinding;
import app.ui.binding.VideoEditorFragmentBinding;
import app.ui.binding.HashtagBookmarkBinding;
import app.ui.binding.MusicSearchBinding;
import app.ui.binding.VideoTrimmerBinding;
import app.ui.binding.SearchResultsBinding;
import app.ui.binding.HashtagBookmarkBinding2;
import app.ui.binding.UserSearchBinding;
import app.ui.binding.VideoPlayerBinding;
import app.ui.binding.RecorderSettingsBinding2;
import app.ui.binding.PlayerItemBindingImpl;
import app.ui.binding.VideoSearchBindingImpl;
import app.ui.binding.HashtagBindingImpl;
import app.ui.binding.GamePickerBindingImpl;
import app.ui.binding.GameNameBindingImpl;
import app.ui.binding.ThumbnailSubtitleBindingImpl;
import app.ui.binding.MusicThumbnailBindingImpl;
import app.ui.binding.StreamSettingsBindingImpl;
import app.ui.binding.GameImageCardBindingImpl;
import app.ui.binding.VideoGridScreenBindingImpl;
import app.ui.binding.HashtagHeaderBindingImpl;
import app.ui.binding.GameNameCardBindingImpl;
import app.ui.binding.VideoGridBinding;
import app.ui.binding.GroupItemBinding;
import app.ui.binding.MusicSectionBinding;
import app.ui.binding.GameItemBinding;
import app.ui.binding.ProfileEditBinding;
import app.ui.binding.LikesListBinding;
import app.ui.binding.ProfileEditHeaderBinding;
import app.ui.binding.CommentItemBinding2;
import app.ui.binding.RecorderSettingsBinding3;
import app.ui.binding.BraleVexSettingPrefBinding;
import app.ui.binding.ClipEditorBinding;
import app.ui.binding.ThumbnailItemBinding;
import app.ui.binding.MusicListBinding;
import app.ui.binding.UserProfileItemBinding;
import app.ui.binding.MusicPlayerBinding;
import app.ui.binding.RecorderSettingsBinding4;
import app.ui.binding.AudioEditorBinding;
import app.ui.binding.GameSearchBinding;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.CommentSheetBinding;

/**
 * Holds no instance fields, and all lookup state is static and fixed once class initialisation has
 * run, so separate instances answer every call the same way. Supporting another binding layout
 * needs three matching edits: a new constant, a put in the static block, and a case in the
 * single-view getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Each internal number must be positive and unique. SparseIntArray.get returns 0 for a missing
   * key, and both getDataBinder overloads and getLayoutId treat a value of 0 or below as "not a
   * layout of this mapper". The numbers run 1 to 46 in alphabetical order of the layout file
   * names.
   */
  private static final int LAYOUT_ACTIVITYGAMESELECTION = 1;

  private static final int LAYOUT_ACTIVITYMOBILEGLIPPINGSETUP = 2;

  private static final int LAYOUT_ACTIVITYVIDEOSETTINGS = 3;

  private static final int LAYOUT_BOTTOMSHEETGAMESELECTION = 4;

  private static final int LAYOUT_BOTTOMSHEETMUSICPICKER = 5;

  private static final int LAYOUT_EDITPROFILEFRAGMENT = 6;

  private static final int LAYOUT_FRAGMENTCOMMENTS = 7;

  private static final int LAYOUT_FRAGMENTEDIT = 8;

  private static final int LAYOUT_FRAGMENTLIKES = 9;

  private static final int LAYOUT_FRAGMENTLIVECLIPSETTINGS = 10;

  private static final int LAYOUT_FRAGMENTMUSICLOCAL = 11;

  private static final int LAYOUT_FRAGMENTPOSTINTERACTION = 12;

  private static final int LAYOUT_FRAGMENTRECORDERSETTINGS = 13;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 14;

  private static final int LAYOUT_FRAGMENTVIDEOCOMPONENTFEED = 15;

  private static final int LAYOUT_FRAGMENTVIDEOTRIM = 16;

  private static final int LAYOUT_ITEMCHATCOMMENT = 17;

  private static final int LAYOUT_ITEMFAVORITEHASHTAG = 18;

  private static final int LAYOUT_ITEMFAVORITEMUSIC = 19;

  private static final int LAYOUT_ITEMGLIPSTREAKDAYITEM = 20;

  private static final int LAYOUT_ITEMGROUPLIST = 21;

  private static final int LAYOUT_ITEMINTERACTIONCOMMENT = 22;

  private static final int LAYOUT_ITEMINTERACTIONLIKE = 23;

  private static final int LAYOUT_ITEMSEARCHGLOBALHASHTAG = 24;

  private static final int LAYOUT_ITEMSEARCHGLOBALMUSIC = 25;

  private static final int LAYOUT_ITEMSEARCHGLOBALUSER = 26;

  private static final int LAYOUT_ITEMSEARCHGLOBALVIDEO = 27;

  private static final int LAYOUT_ITEMSEARCHRESULTHASHTAG = 28;

  private static final int LAYOUT_ITEMSEARCHRESULTMUSIC = 29;

  private static final int LAYOUT_ITEMSEARCHRESULTPAGEHASHTAG = 30;

  private static final int LAYOUT_ITEMSEARCHRESULTPAGEMUSIC = 31;

  private static final int LAYOUT_ITEMSTREAKINFOITEM = 32;

  private static final int LAYOUT_LAYERAUDIO = 33;

  private static final int LAYOUT_LAYEREMPTY = 34;

  private static final int LAYOUT_LAYERNAVIGATION = 35;

  private static final int LAYOUT_LAYERSFX = 36;

  private static final int LAYOUT_LAYERVIDEO = 37;

  private static final int LAYOUT_LAYOUTGGTVFEEDVIEW = 38;

  private static final int LAYOUT_LISTITEMGAMEHEADER = 39;

  private static final int LAYOUT_LISTITEMGAMESELECTION = 40;

  private static final int LAYOUT_LISTITEMGAMESELECTIONMINI = 41;

  private static final int LAYOUT_LISTITEMGAMESELECTIONONBOARDING = 42;

  private static final int LAYOUT_LIVECLIPSETTTINGPREFLAYOUT = 43;

  private static final int LAYOUT_MUSICPLAYERWITHTRIMMER = 44;

  private static final int LAYOUT_PREFAUDIOSETTINGS = 45;

  /**
   * This is the highest internal number, and it equals the count of layouts and the initial
   * capacity of the lookup table. If more layouts are added, the table grows past that capacity,
   * so the capacity does not limit entries.
   */
  private static final int LAYOUT_RECORDERSETTTINGPREFLAYOUT = 46;

  // Maps layout resource ids to the internal ids used in getDataBinder
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Each put pairs a resource id with an internal number. For example,
    // R.layout.fragment_comments maps to 7, and getDataBinder then takes case
    // LAYOUT_FRAGMENTCOMMENTS. A layout that is never put here gets null from both getDataBinder
    // overloads and 0 from getLayoutId, even if its R.layout field exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_selection, LAYOUT_ACTIVITYGAMESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_glipping_setup, LAYOUT_ACTIVITYMOBILEGLIPPINGSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_settings, LAYOUT_ACTIVITYVIDEOSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_game_selection, LAYOUT_BOTTOMSHEETGAMESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_music_picker, LAYOUT_BOTTOMSHEETMUSICPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_profile_fragment, LAYOUT_EDITPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comments, LAYOUT_FRAGMENTCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit, LAYOUT_FRAGMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_likes, LAYOUT_FRAGMENTLIKES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_clip_settings, LAYOUT_FRAGMENTLIVECLIPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_local, LAYOUT_FRAGMENTMUSICLOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_post_interaction, LAYOUT_FRAGMENTPOSTINTERACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recorder_settings, LAYOUT_FRAGMENTRECORDERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_component_feed, LAYOUT_FRAGMENTVIDEOCOMPONENTFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_trim, LAYOUT_FRAGMENTVIDEOTRIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_comment, LAYOUT_ITEMCHATCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_favorite_hashtag, LAYOUT_ITEMFAVORITEHASHTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_favorite_music, LAYOUT_ITEMFAVORITEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_glip_streak_day_item, LAYOUT_ITEMGLIPSTREAKDAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_list, LAYOUT_ITEMGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_interaction_comment, LAYOUT_ITEMINTERACTIONCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_interaction_like, LAYOUT_ITEMINTERACTIONLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_global_hashtag, LAYOUT_ITEMSEARCHGLOBALHASHTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_global_music, LAYOUT_ITEMSEARCHGLOBALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_global_user, LAYOUT_ITEMSEARCHGLOBALUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_global_video, LAYOUT_ITEMSEARCHGLOBALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_hashtag, LAYOUT_ITEMSEARCHRESULTHASHTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_music, LAYOUT_ITEMSEARCHRESULTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_page_hashtag, LAYOUT_ITEMSEARCHRESULTPAGEHASHTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_page_music, LAYOUT_ITEMSEARCHRESULTPAGEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_streak_info_item, LAYOUT_ITEMSTREAKINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_audio, LAYOUT_LAYERAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_empty, LAYOUT_LAYEREMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_navigation, LAYOUT_LAYERNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_sfx, LAYOUT_LAYERSFX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_video, LAYOUT_LAYERVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ggtv_feed_view, LAYOUT_LAYOUTGGTVFEEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_game_header, LAYOUT_LISTITEMGAMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_game_selection, LAYOUT_LISTITEMGAMESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_game_selection_mini, LAYOUT_LISTITEMGAMESELECTIONMINI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_game_selection_onboarding, LAYOUT_LISTITEMGAMESELECTIONONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_clip_settting_pref_layout, LAYOUT_LIVECLIPSETTTINGPREFLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_player_with_trimmer, LAYOUT_MUSICPLAYERWITHTRIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pref_audio_settings, LAYOUT_PREFAUDIOSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recorder_settting_pref_layout, LAYOUT_RECORDERSETTTINGPREFLAYOUT);
  }

  /**
   * Builds a new list of four mapper instances on every call, so callers may keep or change the
   * returned list without affecting later calls. The first is the androidx base adapters mapper,
   * and the rest are mappers from three other packages, added in this order.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the number of adds below, so the list never has to resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyderen.base.DataBinderMapperImpl());
    result.add(new com.cyderen.heyocam.DataBinderMapperImpl());
    result.add(new paytm.assist.easypay.easypay.appinvoke.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves in two steps: resource id to internal number through the lookup table, then internal
   * number and tag string to a binding class. For example, layoutId
   * R.layout.fragment_video_component_feed gives 15. A view tagged
   * "layout-land/fragment_video_component_feed_0" then yields a VideoGridBinding, and one tagged
   * "layout/fragment_video_component_feed_0" yields a VideoGridScreenBindingImpl. Any other tag
   * throws IllegalArgumentException. The component and view are passed unchanged to the chosen
   * constructor, and an id not in the table returns null without touching the view.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An unknown layoutId gives 0 here, the SparseIntArray default, which sends control straight
    // to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours. An untagged view of one of
      // these layouts therefore fails here with RuntimeException, before any case could report
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every tag has the form "<resource folder>/<layout name>_0" and is compared with
        // String.equals, so case and suffix must match exactly. A non-String tag never equals the
        // literal and reaches the throw.
        case  LAYOUT_ACTIVITYGAMESELECTION: {
          if ("layout/activity_game_selection_0".equals(tag)) {
            return new GamePickerBindingImpl(component, view);
          }
          // The message is built by passing the received tag to HashUtils.concat after the
          // layout-specific text, so the failing value shows up in the exception.
          throw new IllegalArgumentException(HashUtils.concat("The tag for activity_game_selection is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMOBILEGLIPPINGSETUP: {
          if ("layout/activity_mobile_glipping_setup_0".equals(tag)) {
            return new RecorderSettingsBinding4(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for activity_mobile_glipping_setup is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYVIDEOSETTINGS: {
          if ("layout/activity_video_settings_0".equals(tag)) {
            return new StreamSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for activity_video_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_BOTTOMSHEETGAMESELECTION: {
          if ("layout/bottom_sheet_game_selection_0".equals(tag)) {
            return new GameSearchBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for bottom_sheet_game_selection is invalid. Received: ", tag));
        }
        case  LAYOUT_BOTTOMSHEETMUSICPICKER: {
          if ("layout/bottom_sheet_music_picker_0".equals(tag)) {
            return new BottomSheetMusicPickerBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for bottom_sheet_music_picker is invalid. Received: ", tag));
        }
        // This layout has two accepted tags, one from the "layout-land" folder and one from
        // "layout", and each builds a different binding class. The two strings differ, so the
        // order of the checks does not change which one matches.
        case  LAYOUT_EDITPROFILEFRAGMENT: {
          if ("layout-land/edit_profile_fragment_0".equals(tag)) {
            return new ProfileEditHeaderBinding(component, view);
          }
          if ("layout/edit_profile_fragment_0".equals(tag)) {
            return new ProfileEditBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for edit_profile_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCOMMENTS: {
          if ("layout/fragment_comments_0".equals(tag)) {
            return new FragmentCommentsBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_comments is invalid. Received: ", tag));
        }
        // Here the plain "layout" tag is checked before the "layout-land" one, the reverse of
        // edit_profile_fragment. Because the matching is exact, the result is the same either way.
        case  LAYOUT_FRAGMENTEDIT: {
          if ("layout/fragment_edit_0".equals(tag)) {
            return new EditorFragmentBinding(component, view);
          }
          if ("layout-land/fragment_edit_0".equals(tag)) {
            return new VideoEditorFragmentBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_edit is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLIKES: {
          if ("layout/fragment_likes_0".equals(tag)) {
            return new LikesListBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_likes is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLIVECLIPSETTINGS: {
          if ("layout/fragment_live_clip_settings_0".equals(tag)) {
            return new BraleVexSettingPrefBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_live_clip_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMUSICLOCAL: {
          if ("layout/fragment_music_local_0".equals(tag)) {
            return new MusicListBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_music_local is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPOSTINTERACTION: {
          if ("layout/fragment_post_interaction_0".equals(tag)) {
            return new CommentSheetBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_post_interaction is invalid. Received: ", tag));
        }
        // A landscape tag gives RecorderSettingsAltBinding and a plain tag gives
        // RecorderSettingsBinding. Both derive from the same layout name,
        // fragment_recorder_settings.
        case  LAYOUT_FRAGMENTRECORDERSETTINGS: {
          if ("layout-land/fragment_recorder_settings_0".equals(tag)) {
            return new RecorderSettingsAltBinding(component, view);
          }
          if ("layout/fragment_recorder_settings_0".equals(tag)) {
            return new RecorderSettingsBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_recorder_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          if ("layout/fragment_search_result_0".equals(tag)) {
            return new SearchResultsBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_search_result is invalid. Received: ", tag));
        }
        // As with the other two-variant layouts, both tags map to the same internal number 15, and
        // only the tag text decides between the grid bindings.
        case  LAYOUT_FRAGMENTVIDEOCOMPONENTFEED: {
          if ("layout-land/fragment_video_component_feed_0".equals(tag)) {
            return new VideoGridBinding(component, view);
          }
          if ("layout/fragment_video_component_feed_0".equals(tag)) {
            return new VideoGridScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_video_component_feed is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVIDEOTRIM: {
          if ("layout/fragment_video_trim_0".equals(tag)) {
            return new ClipEditorBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for fragment_video_trim is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMCHATCOMMENT: {
          if ("layout/item_chat_comment_0".equals(tag)) {
            return new CommentItemBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_chat_comment is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMFAVORITEHASHTAG: {
          if ("layout/item_favorite_hashtag_0".equals(tag)) {
            return new HashtagBookmarkBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_favorite_hashtag is invalid. Received: ", tag));
        }
        // Layout item_favorite_music builds HashtagBookmarkBinding2, so the class name alone does
        // not show which layout a binding belongs to. Trust this switch for the pairing.
        case  LAYOUT_ITEMFAVORITEMUSIC: {
          if ("layout/item_favorite_music_0".equals(tag)) {
            return new HashtagBookmarkBinding2(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_favorite_music is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMGLIPSTREAKDAYITEM: {
          if ("layout/item_glip_streak_day_item_0".equals(tag)) {
            return new ThumbnailSubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_glip_streak_day_item is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMGROUPLIST: {
          if ("layout/item_group_list_0".equals(tag)) {
            return new GroupItemBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_group_list is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMINTERACTIONCOMMENT: {
          if ("layout/item_interaction_comment_0".equals(tag)) {
            return new CommentItemBinding2(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_interaction_comment is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMINTERACTIONLIKE: {
          if ("layout/item_interaction_like_0".equals(tag)) {
            return new UserProfileItemBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_interaction_like is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCHGLOBALHASHTAG: {
          if ("layout/item_search_global_hashtag_0".equals(tag)) {
            return new HashtagSearchBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_search_global_hashtag is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCHGLOBALMUSIC: {
          if ("layout/item_search_global_music_0".equals(tag)) {
            return new MusicSearchBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_search_global_music is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCHGLOBALUSER: {
          if ("layout/item_search_global_user_0".equals(tag)) {
            return new UserSearchBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_search_global_user is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCHGLOBALVIDEO: {
          if ("layout/item_search_global_video_0".equals(tag)) {
            return new VideoSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_search_global_video is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCHRESULTHASHTAG: {
          if ("layout/item_search_result_hashtag_0".equals(tag)) {
            return new HashtagBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_search_result_hashtag is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCHRESULTMUSIC: {
          if ("layout/item_search_result_music_0".equals(tag)) {
            return new MusicThumbnailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_search_result_music is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCHRESULTPAGEHASHTAG: {
          if ("layout/item_search_result_page_hashtag_0".equals(tag)) {
            return new HashtagHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_search_result_page_hashtag is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCHRESULTPAGEMUSIC: {
          if ("layout/item_search_result_page_music_0".equals(tag)) {
            return new MusicSectionBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_search_result_page_music is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSTREAKINFOITEM: {
          if ("layout/item_streak_info_item_0".equals(tag)) {
            return new ThumbnailItemBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for item_streak_info_item is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYERAUDIO: {
          if ("layout/layer_audio_0".equals(tag)) {
            return new AudioEditorBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for layer_audio is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYEREMPTY: {
          if ("layout/layer_empty_0".equals(tag)) {
            return new SingleTextBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for layer_empty is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYERNAVIGATION: {
          if ("layout/layer_navigation_0".equals(tag)) {
            return new LayerNavigationBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for layer_navigation is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYERSFX: {
          if ("layout/layer_sfx_0".equals(tag)) {
            return new RootLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for layer_sfx is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYERVIDEO: {
          if ("layout/layer_video_0".equals(tag)) {
            return new VideoTrimmerBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for layer_video is invalid. Received: ", tag));
        }
        // A third two-variant layout: the plain tag gives VideoPlayerBinding and the landscape tag
        // gives PlayerItemBindingImpl.
        case  LAYOUT_LAYOUTGGTVFEEDVIEW: {
          if ("layout/layout_ggtv_feed_view_0".equals(tag)) {
            return new VideoPlayerBinding(component, view);
          }
          if ("layout-land/layout_ggtv_feed_view_0".equals(tag)) {
            return new PlayerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for layout_ggtv_feed_view is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGAMEHEADER: {
          if ("layout/list_item_game_header_0".equals(tag)) {
            return new GameNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for list_item_game_header is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGAMESELECTION: {
          if ("layout/list_item_game_selection_0".equals(tag)) {
            return new GameImageCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for list_item_game_selection is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGAMESELECTIONMINI: {
          if ("layout/list_item_game_selection_mini_0".equals(tag)) {
            return new GameNameCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for list_item_game_selection_mini is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMGAMESELECTIONONBOARDING: {
          if ("layout/list_item_game_selection_onboarding_0".equals(tag)) {
            return new GameItemBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for list_item_game_selection_onboarding is invalid. Received: ", tag));
        }
        // The layout names live_clip_settting_pref_layout and recorder_settting_pref_layout must
        // stay spelled exactly as their R.layout fields and tags, since the lookup and the tag
        // strings depend on those names.
        case  LAYOUT_LIVECLIPSETTTINGPREFLAYOUT: {
          if ("layout/live_clip_settting_pref_layout_0".equals(tag)) {
            return new RecorderSettingsBinding3(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for live_clip_settting_pref_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_MUSICPLAYERWITHTRIMMER: {
          if ("layout/music_player_with_trimmer_0".equals(tag)) {
            return new MusicPlayerBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for music_player_with_trimmer is invalid. Received: ", tag));
        }
        case  LAYOUT_PREFAUDIOSETTINGS: {
          if ("layout/pref_audio_settings_0".equals(tag)) {
            return new PrefAudioSettingsBinding(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for pref_audio_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_RECORDERSETTTINGPREFLAYOUT: {
          if ("layout/recorder_settting_pref_layout_0".equals(tag)) {
            return new RecorderSettingsBinding2(component, view);
          }
          throw new IllegalArgumentException(HashUtils.concat("The tag for recorder_settting_pref_layout is invalid. Received: ", tag));
        }
        // Every number from 1 to 46 that the lookup table can return has its own case above, so
        // this branch is reached only if a new entry is added to the table without a matching
        // case. That entry would then silently return null.
        default:
          break;
      }
    }
    // Reached only for layout ids missing from the lookup table, because every case either returns
    // a binding or throws.
    return null;
  }

  // No merged layouts here: only checks that the first view carries a tag
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component,
      View[] views, int layoutId) {
    // Returning early on an empty array keeps views[0] below from going out of bounds. An empty
    // array gives null even for a known layout id.
    if(views.length == 0) {
      return null;
    }
    // This uses the same table as the single-view overload. Unknown ids return null without
    // reading any view's tag.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId <= 0) {
      return null;
    }
    // Only the first view's tag is examined, and the other entries of the array are never read.
    Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A known layout whose first view is tagged still yields null, because no branch here
    // constructs a binding from several root views.
    return null;
  }

  /** Maps a view tag such as "layout/fragment_comments_0" to that layout's id, 0 when not ours. */
  @Override
  public int getLayoutId(String tag) {
    // Three guards reject a tag before substring could be given bad bounds: null, no '/', or no
    // '_' after the '/'. A tag like "layout/x" with no underscore returns 0 here.
    if (tag == null || tag.indexOf('/') < 0 || tag.lastIndexOf('_') <= tag.indexOf('/')) {
      return 0;
    }
    try {
      // The layout name is the text between the first '/' and the last '_'. For
      // "layout/fragment_comments_0", the '/' is at index 6 and the last '_' at index 24, so
      // substring(7, 24) gives "fragment_comments". Underscores inside the name survive, and a
      // "layout-land/" prefix gives the same name and id as "layout/". getInt(null) works because
      // R.layout fields are static.
      int id = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'))).getInt(null);
      // An R.layout field can exist for a layout that has no binding here. Such ids are missing
      // from the table, so they return 0 rather than the raw resource id.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(id) > 0 ? id : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * Only two BR ids are recognised: glip.gg.BR._all gives "_all" and glip.gg.BR.user gives "user".
   * Any other id, including ids the dependency mappers use, returns null. The _all test comes
   * first, so it wins if both constants ever held the same value.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == glip.gg.BR._all ? "_all" : localId == glip.gg.BR.user ? "user" : null;
  }
}
