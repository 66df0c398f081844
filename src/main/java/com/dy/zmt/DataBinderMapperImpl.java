/*
 * Resolves a layout resource id and an inflated root view to the generated binding class for that
 * layout, for the 21 layouts listed here. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP to a private number from 1 to 21. The root view's tag is then checked
 * against the one accepted string before the matching BindingImpl is built. getLayoutId runs the
 * reverse path from tag to layout id, convertBrIdToString turns BR ids into names, and
 * collectDependencies returns a further mapper. Layouts not in the table give null or 0 rather
 * than an error.
 */
package com.dy.zmt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.databinding.ActivityCollectBindingImpl;
import com.dy.zmt.databinding.ActivityMainBindingImpl;
import com.dy.zmt.databinding.ActivityRemoveBindingImpl;
import com.dy.zmt.databinding.ActivityStartBindingImpl;
import com.dy.zmt.databinding.FragmentCollectBindingImpl;
import com.dy.zmt.databinding.FragmentDetailMaterialsBindingImpl;
import com.dy.zmt.databinding.FragmentExtractVideoBindingImpl;
import com.dy.zmt.databinding.FragmentHomeItemBindingImpl;
import com.dy.zmt.databinding.FragmentHomePageBindingImpl;
import com.dy.zmt.databinding.FragmentMeBindingImpl;
import com.dy.zmt.databinding.FragmentModifyBgmBindingImpl;
import com.dy.zmt.databinding.FragmentNavigationBindingImpl;
import com.dy.zmt.databinding.FragmentPlayVideoBindingImpl;
import com.dy.zmt.databinding.FragmentSonPicBindingImpl;
import com.dy.zmt.databinding.FragmentSonVideoBindingImpl;
import com.dy.zmt.databinding.FragmentSonWordBindingImpl;
import com.dy.zmt.databinding.FragmentVideoRemoveBindingImpl;
import com.dy.zmt.databinding.FragmentWaterMarkBindingImpl;
import com.dy.zmt.databinding.FragmentWaterRemoveBindingImpl;
import com.dy.zmt.databinding.FragmentWebwiewBindingImpl;
import com.dy.zmt.databinding.MaterialsActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the layout id is not handled here. The values only matter inside getDataBinder's switch and
   * must stay unique.
   */
  private static final int LAYOUT_ACTIVITYCOLLECT = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYREMOVE = 3;

  private static final int LAYOUT_ACTIVITYSTART = 4;

  private static final int LAYOUT_FRAGMENTCOLLECT = 5;

  private static final int LAYOUT_FRAGMENTDETAILMATERIALS = 6;

  private static final int LAYOUT_FRAGMENTEXTRACTVIDEO = 7;

  private static final int LAYOUT_FRAGMENTHOMEITEM = 8;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 9;

  private static final int LAYOUT_FRAGMENTME = 10;

  private static final int LAYOUT_FRAGMENTMODIFYBGM = 11;

  private static final int LAYOUT_FRAGMENTNAVIGATION = 12;

  private static final int LAYOUT_FRAGMENTPLAYVIDEO = 13;

  private static final int LAYOUT_FRAGMENTSONPIC = 14;

  private static final int LAYOUT_FRAGMENTSONVIDEO = 15;

  private static final int LAYOUT_FRAGMENTSONWORD = 16;

  private static final int LAYOUT_FRAGMENTVIDEOREMOVE = 17;

  private static final int LAYOUT_FRAGMENTWATERMARK = 18;

  private static final int LAYOUT_FRAGMENTWATERREMOVE = 19;

  private static final int LAYOUT_FRAGMENTWEBWIEW = 20;

  private static final int LAYOUT_MATERIALSACTIVITY = 21;

  /**
   * Maps R.layout ids to the private numbers above; it is sized for the 21 entries put in the
   * static block below, so it never needs to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each layout added here needs a matching constant, a switch case in getDataBinder and a tag
    // entry in InnerLayoutIdLookup, or lookups in one direction will fail.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.activity_collect, LAYOUT_ACTIVITYCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.activity_remove, LAYOUT_ACTIVITYREMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_collect, LAYOUT_FRAGMENTCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_detail_materials, LAYOUT_FRAGMENTDETAILMATERIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_extract_video, LAYOUT_FRAGMENTEXTRACTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_home_item, LAYOUT_FRAGMENTHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_home_page, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_modify_bgm, LAYOUT_FRAGMENTMODIFYBGM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_navigation, LAYOUT_FRAGMENTNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_play_video, LAYOUT_FRAGMENTPLAYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_son_pic, LAYOUT_FRAGMENTSONPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_son_video, LAYOUT_FRAGMENTSONVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_son_word, LAYOUT_FRAGMENTSONWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_video_remove, LAYOUT_FRAGMENTVIDEOREMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_water_mark, LAYOUT_FRAGMENTWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_water_remove, LAYOUT_FRAGMENTWATERREMOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.fragment_webwiew, LAYOUT_FRAGMENTWEBWIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dy.zmt.R.layout.materials_activity, LAYOUT_MATERIALSACTIVITY);
  }

  /**
   * Builds the binding for a single root view. For example, R.layout.fragment_me looks up to 10,
   * the view tag must equal layout/fragment_me_0, and a FragmentMeBindingImpl over that view is
   * returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which skips the whole block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so untagged views from
      // other layouts do not throw.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is a hard error here, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag string ending in _0. Anything else throws
        // IllegalArgumentException carrying the received tag, so a view inflated from a different
        // layout is rejected instead of being bound to the wrong class.
        case  LAYOUT_ACTIVITYCOLLECT: {
          if ("layout/activity_collect_0".equals(tag)) {
            return new ActivityCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMOVE: {
          if ("layout/activity_remove_0".equals(tag)) {
            return new ActivityRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_remove is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECT: {
          if ("layout/fragment_collect_0".equals(tag)) {
            return new FragmentCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILMATERIALS: {
          if ("layout/fragment_detail_materials_0".equals(tag)) {
            return new FragmentDetailMaterialsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_materials is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTRACTVIDEO: {
          if ("layout/fragment_extract_video_0".equals(tag)) {
            return new FragmentExtractVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_extract_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEITEM: {
          if ("layout/fragment_home_item_0".equals(tag)) {
            return new FragmentHomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_home_page_0".equals(tag)) {
            return new FragmentHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODIFYBGM: {
          if ("layout/fragment_modify_bgm_0".equals(tag)) {
            return new FragmentModifyBgmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modify_bgm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVIGATION: {
          if ("layout/fragment_navigation_0".equals(tag)) {
            return new FragmentNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYVIDEO: {
          if ("layout/fragment_play_video_0".equals(tag)) {
            return new FragmentPlayVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONPIC: {
          if ("layout/fragment_son_pic_0".equals(tag)) {
            return new FragmentSonPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_son_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONVIDEO: {
          if ("layout/fragment_son_video_0".equals(tag)) {
            return new FragmentSonVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_son_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONWORD: {
          if ("layout/fragment_son_word_0".equals(tag)) {
            return new FragmentSonWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_son_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOREMOVE: {
          if ("layout/fragment_video_remove_0".equals(tag)) {
            return new FragmentVideoRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_remove is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERMARK: {
          if ("layout/fragment_water_mark_0".equals(tag)) {
            return new FragmentWaterMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_mark is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATERREMOVE: {
          if ("layout/fragment_water_remove_0".equals(tag)) {
            return new FragmentWaterRemoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_water_remove is invalid. Received: " + tag);
        }
        // The tag string, the message and the class name all follow the layout name
        // fragment_webwiew exactly; changing one without the others breaks the match.
        case  LAYOUT_FRAGMENTWEBWIEW: {
          if ("layout/fragment_webwiew_0".equals(tag)) {
            return new FragmentWebwiewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webwiew is invalid. Received: " + tag);
        }
        // Last of the 21 cases; a private number with no case would fall out of the switch and
        // return null.
        case  LAYOUT_MATERIALSACTIVITY: {
          if ("layout/materials_activity_0".equals(tag)) {
            return new MaterialsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for materials_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every mapped number
    // either returns or throws above.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views; null or empty input returns null before
   * any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a mapped layout this method only checks that views[0] has
      // a tag and then returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup for when only a tag is known: layout/fragment_me_0 gives R.layout.fragment_me,
   * while a null or unknown tag gives 0, the same no-match value that getDataBinder uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id into its variable name through InnerBrLookup: 0 gives _all, 1 gives fragment,
   * and any other id gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding the data binding library's base adapters
   * mapper so that layouts this class does not map can be looked up there.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder whose static block runs only when sKeys is first read, so the map is built on
   * the first convertBrIdToString call rather than when this mapper is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Index 0 as _all and index 1 as fragment mirror BR._all and BR.fragment, and must change
      // together with them.
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by view tag, also built lazily on the first
   * getLayoutId call; each string must equal the tag tested in the corresponding switch case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 21 rounds up to a 32-slot table with a resize threshold of 24 at the
     * default 0.75 load factor, so all 21 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Tags take the form layout/<layout name>_0, one per layout.
      sKeys.put("layout/activity_collect_0", com.dy.zmt.R.layout.activity_collect);
      sKeys.put("layout/activity_main_0", com.dy.zmt.R.layout.activity_main);
      sKeys.put("layout/activity_remove_0", com.dy.zmt.R.layout.activity_remove);
      sKeys.put("layout/activity_start_0", com.dy.zmt.R.layout.activity_start);
      sKeys.put("layout/fragment_collect_0", com.dy.zmt.R.layout.fragment_collect);
      sKeys.put("layout/fragment_detail_materials_0", com.dy.zmt.R.layout.fragment_detail_materials);
      sKeys.put("layout/fragment_extract_video_0", com.dy.zmt.R.layout.fragment_extract_video);
      sKeys.put("layout/fragment_home_item_0", com.dy.zmt.R.layout.fragment_home_item);
      sKeys.put("layout/fragment_home_page_0", com.dy.zmt.R.layout.fragment_home_page);
      sKeys.put("layout/fragment_me_0", com.dy.zmt.R.layout.fragment_me);
      sKeys.put("layout/fragment_modify_bgm_0", com.dy.zmt.R.layout.fragment_modify_bgm);
      sKeys.put("layout/fragment_navigation_0", com.dy.zmt.R.layout.fragment_navigation);
      sKeys.put("layout/fragment_play_video_0", com.dy.zmt.R.layout.fragment_play_video);
      sKeys.put("layout/fragment_son_pic_0", com.dy.zmt.R.layout.fragment_son_pic);
      sKeys.put("layout/fragment_son_video_0", com.dy.zmt.R.layout.fragment_son_video);
      sKeys.put("layout/fragment_son_word_0", com.dy.zmt.R.layout.fragment_son_word);
      sKeys.put("layout/fragment_video_remove_0", com.dy.zmt.R.layout.fragment_video_remove);
      sKeys.put("layout/fragment_water_mark_0", com.dy.zmt.R.layout.fragment_water_mark);
      sKeys.put("layout/fragment_water_remove_0", com.dy.zmt.R.layout.fragment_water_remove);
      sKeys.put("layout/fragment_webwiew_0", com.dy.zmt.R.layout.fragment_webwiew);
      sKeys.put("layout/materials_activity_0", com.dy.zmt.R.layout.materials_activity);
    }
  }
}
