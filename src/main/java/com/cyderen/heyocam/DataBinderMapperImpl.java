/*
 * Maps Android data binding layout resource ids to their generated binding classes, and binding
 * tags back to layout ids. A resource id is first translated by layoutIds into a local case number
 * from 1 to 11. getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string before constructing the matching binding. getLayoutId does the reverse
 * lookup through the InnerLayoutIdLookup map. collectDependencies returns two further mappers for
 * layouts this class does not know.
 */
package com.cyderen.heyocam;

import android.util.SparseIntArray;
import android.view.View;

import glip.gg.R;

import app.binding.ActivityTrimBinding;
import app.binding.FragmentMusicExplorerBinding;
import app.binding.ItemHashtagBinding;
import app.binding.ItemCategoryBinding;
import app.binding.SoundTracksItemBinding;
import app.binding.SoundsItemBinding;
import app.binding.TrendingSoundBinding;
import app.binding.UserNameBinding;
import app.binding.ItemCategoryCheckBinding;
import app.binding.ActivityNewRecordingPreviewBinding;
import app.binding.FragmentFilterSelectionBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Resource id to local case number; SparseIntArray.get returns 0 for an id that was never put,
   * which getDataBinder treats as a layout outside this mapper.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    layoutIds.put(R.layout.activity_new_recording_preview, 1);
    layoutIds.put(R.layout.activity_trim, 2);
    layoutIds.put(R.layout.fragment_filter_selection, 3);
    layoutIds.put(R.layout.fragment_music_explorer, 4);
    layoutIds.put(R.layout.item_hashtag, 5);
    layoutIds.put(R.layout.item_music_layout, 6);
    layoutIds.put(R.layout.item_music_search, 7);
    layoutIds.put(R.layout.item_post_layout, 8);
    layoutIds.put(R.layout.item_trading_clips, 9);
    layoutIds.put(R.layout.item_users, 10);
    layoutIds.put(R.layout.item_video_category, 11);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below; a new one is appended after them.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyderen.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_trim yields 2 and reaches case 2, while an id from another module
    // yields 0, skips the block and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views belonging to other mappers are never
      // required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts a single "_0" tag string and throws on any other tag instead of
      // returning null. Layout names here do not always match binding class names, so this switch
      // is where each layout is paired with its class; keep it in step with InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_new_recording_preview_0".equals(tag)) {
            return new ActivityNewRecordingPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_recording_preview is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_trim_0".equals(tag)) {
            return new ActivityTrimBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trim is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_filter_selection_0".equals(tag)) {
            return new FragmentFilterSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_selection is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_music_explorer_0".equals(tag)) {
            return new FragmentMusicExplorerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music_explorer is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_hashtag_0".equals(tag)) {
            return new ItemHashtagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hashtag is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/item_music_layout_0".equals(tag)) {
            return new SoundsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_layout is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/item_music_search_0".equals(tag)) {
            return new SoundTracksItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_search is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/item_post_layout_0".equals(tag)) {
            return new ItemCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_layout is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/item_trading_clips_0".equals(tag)) {
            return new TrendingSoundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trading_clips is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/item_users_0".equals(tag)) {
            return new UserNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_users is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/item_video_category_0".equals(tag)) {
            return new ItemCategoryCheckBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_category is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returning early keeps views[0] from throwing ArrayIndexOutOfBoundsException on an empty
    // array.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // This overload only checks that the first view has a tag; no case builds a binding from
    // several views, so every call that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // tag is "layout/<name>_0", as set on the root of an inflated binding layout.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys runs InnerLayoutIdLookup's static initializer, so the map is filled
    // only when a tag lookup is first needed.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // Keeps a null Integer from being unboxed; a tag that is not in the map gives 0, the same
    // result as a null tag.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, whatever value is passed.
    return null;
  }

  /**
   * Holder class whose static block runs on first use of sKeys, which is inside getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * One entry per layout, so capacity 11; the keys must equal the tag strings tested in
     * getDataBinder, or a tag would resolve here but fail there.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_new_recording_preview_0", R.layout.activity_new_recording_preview);
      sKeys.put("layout/activity_trim_0", R.layout.activity_trim);
      sKeys.put("layout/fragment_filter_selection_0", R.layout.fragment_filter_selection);
      sKeys.put("layout/fragment_music_explorer_0", R.layout.fragment_music_explorer);
      sKeys.put("layout/item_hashtag_0", R.layout.item_hashtag);
      sKeys.put("layout/item_music_layout_0", R.layout.item_music_layout);
      sKeys.put("layout/item_music_search_0", R.layout.item_music_search);
      sKeys.put("layout/item_post_layout_0", R.layout.item_post_layout);
      sKeys.put("layout/item_trading_clips_0", R.layout.item_trading_clips);
      sKeys.put("layout/item_users_0", R.layout.item_users);
      sKeys.put("layout/item_video_category_0", R.layout.item_video_category);
    }
  }
}
