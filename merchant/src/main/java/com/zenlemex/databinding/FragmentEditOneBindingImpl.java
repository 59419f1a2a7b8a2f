/*
 * Connects the fragment_edit_one view tree to its binding. The constructor maps eleven slots,
 * hands ten views to the base class, keeps the root and marks everything dirty. A MessageFragment
 * given to setClickManager, or through setVariable, sets a dirty bit and asks for a rebind.
 * executeBindings later takes the bits under the lock and points the click listener of choosePct
 * and nextStep at that fragment's onViewClick. mDirtyFlags is the state these setters and
 * executeBindings share.
 */
package com.zenlemex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlemex.BR;
import com.zenlemex.R;

/**
 * Slots: 0 root, 1 choosePct and 2 nextStep (clicks go to clickManager.onViewClick), 3-10
 * the views found by id.
 */
public class FragmentEditOneBindingImpl extends FragmentEditOneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must agree with the bindings[] indexes cast in the private
        // constructor, or a view lands in the wrong field or the cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameEt, 3);
        sViewsWithIds.put(R.id.mobileEt, 4);
        sViewsWithIds.put(R.id.detailAddressTv, 5);
        sViewsWithIds.put(R.id.shopNameTv, 6);
        sViewsWithIds.put(R.id.choose_sales, 7);
        sViewsWithIds.put(R.id.choose_express, 8);
        sViewsWithIds.put(R.id.doorRv, 9);
        sViewsWithIds.put(R.id.environmentRv, 10);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mClickManagerOnViewClickAndroidViewViewOnClickListener;

    public FragmentEditOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, one more than the highest index, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEditOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example
        // choose_express (slot 8) comes first. The 0 is the number of observed local fields, which
        // is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.coorchice.library.SuperTextView) bindings[2]
            , (android.widget.EditText) bindings[6]
            );
        // Clears the tags mapBindings used to locate these views, now that they are captured in
        // fields.
        this.choosePct.setTag(null);
        this.nextStep.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Starts with a full rebind pending, so the first executeBindings sets the listeners even
        // if setClickManager is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It replaces the initial all-ones value, and
                // executeBindings tests it together with the clickManager bit through the 0x3
                // mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // setClickManager until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickManager is accepted, and any other id returns false; a value of another
        // type fails the cast.
        if (BR.clickManager == variableId) {
            setClickManager((com.zenlemex.ui.editMessage.fragment.MessageFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickManager(@Nullable com.zenlemex.ui.editMessage.fragment.MessageFragment ClickManager) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new fragment.
        this.mClickManager = ClickManager;
        synchronized(this) {
            // ORs in 0x1 rather than overwriting, so a pending full rebind (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickManager);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setClickManager that overlaps this pass
            // is either seen now or leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenlemex.ui.editMessage.fragment.MessageFragment clickManager = mClickManager;
        android.view.View.OnClickListener clickManagerOnViewClickAndroidViewViewOnClickListener = null;

        // Runs when either bit is set. For example, after setClickManager(f) the flags are 0x1,
        // and 0x1 & 0x3 = 1, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null clickManager the listener stays null, so both views lose their click
            // handler.
            if (clickManager != null) {
                // read clickManager::onViewClick
                clickManagerOnViewClickAndroidViewViewOnClickListener = (((mClickManagerOnViewClickAndroidViewViewOnClickListener == null) ? (mClickManagerOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickManagerOnViewClickAndroidViewViewOnClickListener).setValue(clickManager));
            }

            // Both views share one listener, so onViewClick receives the tapped view to tell them
            // apart.
            this.choosePct.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.nextStep.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * One instance is cached in the field and retargeted through setValue instead of being created
     * on each pass.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenlemex.ui.editMessage.fragment.MessageFragment value;
        public OnClickListenerImpl setValue(com.zenlemex.ui.editMessage.fragment.MessageFragment value) {
            this.value = value;
            // Returns null for a null target, so the caller installs no listener rather than one
            // that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only after setValue was given a non-null fragment, since a null one is never
            // installed.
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
