/*
 * Resolves data binding objects for this module's fifteen layouts. A static block maps each
 * R.layout id to a local constant from 1 to 15. getDataBinder looks that constant up, checks that
 * the root view's tag equals the exact string for that layout, and constructs the matching binding
 * class. getLayoutId runs the mapping backwards, from tag string to layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a binding-variable id into its name through
 * InnerBrLookup. collectDependencies returns the data binding library's base-adapters mapper as
 * the single dependency, and ids missing from these tables give 0 or null.
 */
package com.zenlemex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlemex.databinding.ActivityApplyRecordBindingImpl;
import com.zenlemex.databinding.ActivityChooseShopBindingImpl;
import com.zenlemex.databinding.ActivityEditMessageBindingImpl;
import com.zenlemex.databinding.ActivityFeedBackBindingImpl;
import com.zenlemex.databinding.ActivityGuideBindingImpl;
import com.zenlemex.databinding.ActivityLoginBindingImpl;
import com.zenlemex.databinding.ActivityMainBindingImpl;
import com.zenlemex.databinding.ActivityPrepareBindingImpl;
import com.zenlemex.databinding.ActivityWebBindingImpl;
import com.zenlemex.databinding.FragmentEditOneBindingImpl;
import com.zenlemex.databinding.FragmentEditTwoBindingImpl;
import com.zenlemex.databinding.FragmentLessSaleBindingImpl;
import com.zenlemex.databinding.FragmentMainSaleBindingImpl;
import com.zenlemex.databinding.IncludeChooseShopBindingImpl;
import com.zenlemex.databinding.LayoutBaseTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout does not belong to this mapper; a new layout needs the next unused positive number.
   */
  private static final int LAYOUT_ACTIVITYAPPLYRECORD = 1;

  private static final int LAYOUT_ACTIVITYCHOOSESHOP = 2;

  private static final int LAYOUT_ACTIVITYEDITMESSAGE = 3;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 4;

  private static final int LAYOUT_ACTIVITYGUIDE = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYPREPARE = 8;

  private static final int LAYOUT_ACTIVITYWEB = 9;

  private static final int LAYOUT_FRAGMENTEDITONE = 10;

  private static final int LAYOUT_FRAGMENTEDITTWO = 11;

  private static final int LAYOUT_FRAGMENTLESSSALE = 12;

  private static final int LAYOUT_FRAGMENTMAINSALE = 13;

  private static final int LAYOUT_INCLUDECHOOSESHOP = 14;

  private static final int LAYOUT_LAYOUTBASETITLE = 15;

  /**
   * Sized for the fifteen entries put in the static block below; each layout listed here must also
   * appear in InnerLayoutIdLookup with the tag string its case checks.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_record, LAYOUT_ACTIVITYAPPLYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_shop, LAYOUT_ACTIVITYCHOOSESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_message, LAYOUT_ACTIVITYEDITMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prepare, LAYOUT_ACTIVITYPREPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_one, LAYOUT_FRAGMENTEDITONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_two, LAYOUT_FRAGMENTEDITTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_less_sale, LAYOUT_FRAGMENTLESSSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_sale, LAYOUT_FRAGMENTMAINSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_choose_shop, LAYOUT_INCLUDECHOOSESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_title, LAYOUT_LAYOUTBASETITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the switch and returns null at the end. Example:
    // R.layout.activity_login maps to 6, the case for LAYOUT_ACTIVITYLOGIN checks for the tag
    // layout/activity_login_0, and a new ActivityLoginBindingImpl is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view of a bound layout must carry its layout tag; a view without one is rejected
      // with a RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLYRECORD: {
          // The match is on the exact string, including the _0 suffix; equals is called on the
          // literal, so a tag of any other value or type falls through to the
          // IllegalArgumentException, whose message echoes the tag received.
          if ("layout/activity_apply_record_0".equals(tag)) {
            return new ActivityApplyRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSESHOP: {
          if ("layout/activity_choose_shop_0".equals(tag)) {
            return new ActivityChooseShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITMESSAGE: {
          if ("layout/activity_edit_message_0".equals(tag)) {
            return new ActivityEditMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREPARE: {
          if ("layout/activity_prepare_0".equals(tag)) {
            return new ActivityPrepareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prepare is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITONE: {
          if ("layout/fragment_edit_one_0".equals(tag)) {
            return new FragmentEditOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITTWO: {
          if ("layout/fragment_edit_two_0".equals(tag)) {
            return new FragmentEditTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLESSSALE: {
          if ("layout/fragment_less_sale_0".equals(tag)) {
            return new FragmentLessSaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_less_sale is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINSALE: {
          if ("layout/fragment_main_sale_0".equals(tag)) {
            return new FragmentMainSaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_sale is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHOOSESHOP: {
          if ("layout/include_choose_shop_0".equals(tag)) {
            return new IncludeChooseShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_choose_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASETITLE: {
          if ("layout/layout_base_title_0".equals(tag)) {
            return new LayoutBaseTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; every case either
    // returns or throws, so a known id never gets here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws as in the single-view
      // overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view this overload
      // returns null; none of the fifteen layouts is bound from a view array here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 instead of reaching the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags return 0; the null check stops an absent key's null Integer from being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get returns null for an id not put in InnerBrLookup, so any id other than 0 and
    // 1 gives null.
    return InnerBrLookup.sKeys.get(localizedId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 names _all and id 1 names clickManager; these keys are the binding-variable ids passed
     * to convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickManager");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so renaming a layout in
     * one table without the other makes tag lookups and binding creation disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_apply_record_0", R.layout.activity_apply_record);
      sKeys.put("layout/activity_choose_shop_0", R.layout.activity_choose_shop);
      sKeys.put("layout/activity_edit_message_0", R.layout.activity_edit_message);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_prepare_0", R.layout.activity_prepare);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/fragment_edit_one_0", R.layout.fragment_edit_one);
      sKeys.put("layout/fragment_edit_two_0", R.layout.fragment_edit_two);
      sKeys.put("layout/fragment_less_sale_0", R.layout.fragment_less_sale);
      sKeys.put("layout/fragment_main_sale_0", R.layout.fragment_main_sale);
      sKeys.put("layout/include_choose_shop_0", R.layout.include_choose_shop);
      sKeys.put("layout/layout_base_title_0", R.layout.layout_base_title);
    }
  }
}
