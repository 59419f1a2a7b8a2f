/*
 * Concrete binding for activity_guide that maps the view tree into seven slots and routes clicks
 * on both agreement buttons to the activity's onViewClick. It has no included layout and no
 * observed fields, so its state is just the click manager and a two-bit dirty mask:
 * setClickManager sets 0x1 and invalidateAll sets 0x2. executeBindings snapshots and clears the
 * mask under the lock. If either bit is set, it points one shared listener at the current activity
 * and assigns it to both buttons.
 */
package com.zenlemex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlemex.R;

public class ActivityGuideBindingImpl extends ActivityGuideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included here. Four views are found by id into slots 3 to 6, while the
        // root and the two buttons, which carry binding expressions, take slots 0 to 2.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_icon, 3);
        sViewsWithIds.put(R.id.guide_tag, 4);
        sViewsWithIds.put(R.id.register_agreement_dialog_content, 5);
        sViewsWithIds.put(R.id.guide_permission, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mClickManagerOnViewClickAndroidViewViewOnClickListener;

    public ActivityGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches an onFieldChange that returns false for every
        // field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.coorchice.library.SuperTextView) bindings[2]
            , (com.zenlemex.ui.guide.MultiLinkTextView) bindings[5]
            , (com.coorchice.library.SuperTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.registerAgreementDialogCancel.setTag(null);
        this.registerAgreementDialogOk.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, so the first rebind runs even with no click
                // manager and sets both listeners to null.
                mDirtyFlags = 0x2L;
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
        // variable id 1 is clickManager
        if (1 == variableId) {
            setClickManager((com.zenlemex.ui.guide.GuideActivity) variable);
        }
        else {
            // Ids other than 1 are ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickManager(@Nullable com.zenlemex.ui.guide.GuideActivity ClickManager) {
        this.mClickManager = ClickManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenlemex.ui.guide.GuideActivity clickManager = mClickManager;
        android.view.View.OnClickListener clickManagerOnViewClickAndroidViewViewOnClickListener = null;

        // 0x3 is the union of the clickManager bit and the full-invalidation bit. This binding has
        // no other bits, so any pending rebind reaches this block.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickManager != null) {
                // read clickManager::onViewClick
                clickManagerOnViewClickAndroidViewViewOnClickListener = (((mClickManagerOnViewClickAndroidViewViewOnClickListener == null) ? (mClickManagerOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickManagerOnViewClickAndroidViewViewOnClickListener).setValue(clickManager));
            }

            this.registerAgreementDialogCancel.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            // Both buttons get the same listener object, so clicks on either reach the same
            // onViewClick, with the clicked view as its argument.
            this.registerAgreementDialogOk.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenlemex.ui.guide.GuideActivity value;
        public OnClickListenerImpl setValue(com.zenlemex.ui.guide.GuideActivity value) {
            this.value = value;
            // Null in gives null out, so a cleared click manager clears both buttons' handlers.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onViewClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickManager
        flag 1 (0x2L): null
    flag mapping end*/
}
