/*
 * Maps the activity_prepare view tree and routes taps on both buttons to
 * PrepareActivity.onViewClick through one shared listener. It has no included layout and observes
 * no fields, so there are only two dirty bits: 0x1 for clickManager and 0x2 for a full invalidate.
 * setClickManager and invalidateAll set bits and request a rebind, and executeBindings consumes
 * them under the lock and resets both buttons' listeners.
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
 * Slots: 0 root, 1 loginTv, 2 registerTv; one listener serves both buttons.
 */
public class ActivityPrepareBindingImpl extends ActivityPrepareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views found only by id; mapBindings fills its three slots
        // from the tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mClickManagerOnViewClickAndroidViewViewOnClickListener;

    public ActivityPrepareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityPrepareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.coorchice.library.SuperTextView) bindings[1]
            , (com.coorchice.library.SuperTextView) bindings[2]
            );
        this.loginTv.setTag(null);
        this.registerTv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets only 0x2, which lies inside the 0x3 mask used in
                // executeBindings.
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
        // No included bindings exist, so only this binding's own bits decide.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickManager == variableId) {
            setClickManager((com.zenlemex.ui.prepare.PrepareActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickManager(@Nullable com.zenlemex.ui.prepare.PrepareActivity ClickManager) {
        this.mClickManager = ClickManager;
        synchronized(this) {
            // Here bit 0x1 is clickManager, unlike the 0x2 used by the bindings that include a
            // title.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenlemex.ui.prepare.PrepareActivity clickManager = mClickManager;
        android.view.View.OnClickListener clickManagerOnViewClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers clickManager (0x1) and full refresh (0x2). After the constructor's
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the first pass attaches the
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a clickManager the listener stays null and both buttons lose their click
            // handler.
            if (clickManager != null) {
                // read clickManager::onViewClick
                clickManagerOnViewClickAndroidViewViewOnClickListener = (((mClickManagerOnViewClickAndroidViewViewOnClickListener == null) ? (mClickManagerOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickManagerOnViewClickAndroidViewViewOnClickListener).setValue(clickManager));
            }

            this.loginTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.registerTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * One instance serves both buttons; setValue returns null for a null activity, so no listener
     * is attached then.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenlemex.ui.prepare.PrepareActivity value;
        public OnClickListenerImpl setValue(com.zenlemex.ui.prepare.PrepareActivity value) {
            this.value = value;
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
