/*
 * Concrete binding for activity_apply_record: it maps the inflated tree into a four-slot array,
 * with the root LinearLayout at slot 0, the title include at 1 and the tab and list found by id at
 * 2 and 3, then passes them to the base constructor. The layout has no variables, so a binding
 * pass only runs the included title binding. A two-bit dirty mask records a whole-object change
 * reported by the title (0x1) and a full invalidation (0x2).
 */
package com.zenlemex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlemex.BR;
import com.zenlemex.R;

public class ActivityApplyRecordBindingImpl extends ActivityApplyRecordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_base_title"}, new int[]{1}, new int[]{R.layout.layout_base_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_order_tab, 2);
        sViewsWithIds.put(R.id.recordRv, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityApplyRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityApplyRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, is the included title binding; onFieldChange receives
        // its changes under that id.
        super(bindingComponent, root, 1
                , (com.flyco.tablayout.CommonTabLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.zenlemex.databinding.LayoutBaseTitleBinding) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate-all bit, then invalidates the title too so the next pass
            // refreshes both.
            mDirtyFlags = 0x2L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title counts as pending here, since executeBindings runs it.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((com.zenlemex.databinding.LayoutBaseTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(com.zenlemex.databinding.LayoutBaseTitleBinding Title, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change from the title sets bit 0x1; any other field id returns
            // false.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The mask is cleared without being read, since no view here depends on it; the title
            // binding does its own checks.
            mDirtyFlags = 0;
        }
        executeBindingsOn(title);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
