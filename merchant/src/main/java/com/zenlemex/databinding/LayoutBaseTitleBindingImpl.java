/*
 * Concrete title binding that only locates views: it maps five slots, with the Toolbar in slot 0
 * and ids in slots 1 to 4, and passes them to the parent. With no variables or observed fields,
 * its dirty mask holds one bit, 0x1, set by invalidateAll. executeBindings only clears that bit,
 * so hasPendingBindings turns false after the first pass.
 */
package com.zenlemex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlemex.R;

public class LayoutBaseTitleBindingImpl extends LayoutBaseTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // This layout has no nested includes.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.common_title_back, 1);
    sViewsWithIds.put(R.id.common_title_title, 2);
    sViewsWithIds.put(R.id.common_title_manager, 3);
    sViewsWithIds.put(R.id.showMenu, 4);
  }

  public LayoutBaseTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutBaseTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes zero local fields, matching the empty switch in onFieldChange.
    super(bindingComponent, root, 0
      , (com.coorchice.library.SuperTextView) bindings[1]
      , (androidx.appcompat.widget.Toolbar) bindings[0]
      , (com.coorchice.library.SuperTextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.ImageView) bindings[4]
      );
    this.commonTitleLayout.setTag(null);
    setRootTag(root);
    // Sets bit 0x1 so hasPendingBindings reports true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to apply, so clearing the mask is all that marks the bindings as
      // done.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): null
  flag mapping end*/
}
