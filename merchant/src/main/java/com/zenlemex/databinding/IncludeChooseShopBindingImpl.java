/*
 * Concrete binding for include_choose_shop. Its constructor maps the inflated views into nine
 * slots, hands them to the parent's fields and schedules a first full bind. A long bitmask,
 * guarded by synchronizing on this, records what changed: bit 0x1 is the nested title, 0x2 is the
 * click manager and 0x4 is a full invalidation. executeBindings snapshots and clears the mask,
 * then sets or clears the sureTv click listener when 0x2 or 0x4 is set, and finally runs the
 * title's pending bindings.
 */
package com.zenlemex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenlemex.R;

public class IncludeChooseShopBindingImpl extends IncludeChooseShopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots: slot 1, the LinearLayout, contains the layout_base_title include, and that
    // include's binding is stored in slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, 
            new String[] {"layout_base_title"},
            new int[] {3},
            new int[] {R.layout.layout_base_title});
    // These ids map to fixed slots 4 to 8, the same indexes the private constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.radioGroup, 4);
    sViewsWithIds.put(R.id.foodBtn, 5);
    sViewsWithIds.put(R.id.retailBtn, 6);
    sViewsWithIds.put(R.id.tab, 7);
    sViewsWithIds.put(R.id.fragment_ll, 8);
  }
  // views
  @NonNull
  private final RelativeLayout relativeLayout;
  @NonNull
  private final LinearLayout linearLayout;
  // variables
  @Nullable
  private OnClickListenerImpl mClickManagerOnClickListener;

  public IncludeChooseShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private IncludeChooseShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count because title is the only observed local field, id 0 in
    // onFieldChange.
    super(bindingComponent, root, 1
      , (android.widget.RadioButton) bindings[5]
      , (android.widget.FrameLayout) bindings[8]
      , (android.widget.RadioGroup) bindings[4]
      , (android.widget.RadioButton) bindings[6]
      , (com.coorchice.library.SuperTextView) bindings[2]
      , (com.flyco.tablayout.CommonTabLayout) bindings[7]
      , (com.zenlemex.databinding.LayoutBaseTitleBinding) bindings[3]
      );
    this.relativeLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the tags on views located by mapping.
    this.relativeLayout.setTag(null);
    this.linearLayout = (android.widget.LinearLayout) bindings[1];
    this.linearLayout.setTag(null);
    this.sureTv.setTag(null);
    setRootTag(root);
    // Sets the full-invalidation bit so the first pass runs the listener code even before
    // setClickManager is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so it drops other pending bits; 0x4 alone still passes the 0x6
        // test in executeBindings.
        mDirtyFlags = 0x4L;
    }
    // Also invalidates the nested title, so both bindings rebind together.
    title.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the nested title counts too, even when this binding's own mask is clear.
    if (title.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1: clickManager
    if (1 == variableId) {
      // A value that is not a ChooseShopActivity throws ClassCastException here.
      setClickManager((com.zenlemex.ui.chooseShop.ChooseShopActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickManager(@Nullable com.zenlemex.ui.chooseShop.ChooseShopActivity ClickManager) {
    this.mClickManager = ClickManager;
    synchronized(this) {
      // Bit 0x2 tells executeBindings to rebuild the sureTv listener.
      mDirtyFlags |= 0x2L;
    }
    // Notifies observers of this binding that property id 1 (clickManager) changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the same lifecycle owner to the nested title binding.
    title.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the title binding; only fieldId 0 (all properties) sets bit 0x1 and
        // returns true.
        return onChangeTitle((com.zenlemex.databinding.LayoutBaseTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitle(LayoutBaseTitleBinding Title, int fieldId) {
    // 0: all properties
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears under the lock, so a change made while binding sets fresh bits for the
      // next pass and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    com.zenlemex.ui.chooseShop.ChooseShopActivity clickManager = mClickManager;
    OnClickListenerImpl clickManagerOnClickListener = null;

    // 0x6 covers clickManager (0x2) and full invalidation (0x4); for example, after invalidateAll
    // the mask is 0x4, 0x4 & 0x6 = 0x4, so the listener is rebuilt.
    if ((dirtyFlags & 0x6L) != 0) {



            // With a null clickManager the listener stays null, so the call below removes any
            // earlier listener from sureTv.
            if (clickManager != null) {
                // read clickManager::onViewClick(android.view.View)
                clickManagerOnClickListener = (((mClickManagerOnClickListener == null) ? (mClickManagerOnClickListener = new OnClickListenerImpl()) : mClickManagerOnClickListener).setValue(clickManager));
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

            this.sureTv.setOnClickListener(clickManagerOnClickListener);
    }
    // Runs the nested title's pending bindings after this binding's own.
    executeBindingsOn(title);
  }
  // callback impls
  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.zenlemex.ui.chooseShop.ChooseShopActivity value;
        /**
         * One listener instance is reused; a null activity makes setValue return null, so no
         * listener is installed.
         */
        public OnClickListenerImpl setValue( com.zenlemex.ui.chooseShop.ChooseShopActivity _value) {
            value = _value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
              // Forwards each click on sureTv, with the clicked view, to the activity's
              // onViewClick.
              this.value.onViewClick(arg0); 
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): clickManager
      flag 2 (0x4L): null
    flag mapping end*/
}
