/*
 * Concrete binding for activity_feed_back that maps the view tree into four slots and wires the
 * commit button to the activity's onViewClick. setClickManager stores the activity, sets the 0x2
 * dirty bit and schedules a rebind. executeBindings then snapshots the mask under the lock. When
 * the click manager bit or the full-invalidation bit is set, it points a single reused listener at
 * the current activity. The included title binding shares invalidation, pending checks, the
 * lifecycle owner and each rebind with this one.
 */
package com.zenlemex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlemex.R;

public class ActivityFeedBackBindingImpl extends ActivityFeedBackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes layout_base_title as slot 2, and messageTv is found by id as
        // slot 3. commitTv is listed in neither table, so it fills slot 1 through the layout's own
        // binding tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_base_title"},
            new int[] {2},
            new int[] {R.layout.layout_base_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageTv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mClickManagerOnViewClickAndroidViewViewOnClickListener;

    public ActivityFeedBackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFeedBackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.coorchice.library.SuperTextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (com.zenlemex.databinding.LayoutBaseTitleBinding) bindings[2]
            );
        // commitTv carries a binding expression, so its layout tag is cleared the same way as the
        // root's.
        this.commitTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. Combined with the 0x6 test in executeBindings,
                // it makes the first rebind install the click listener even before any click
                // manager is set.
                mDirtyFlags = 0x4L;
        }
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
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 1 is left unset and reported as false. A variable of the wrong type
        // for id 1 fails at the cast.
        boolean variableSet = true;
        // variable id 1 is clickManager
        if (1 == variableId) {
            setClickManager((com.zenlemex.ui.feedback.FeedBackActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickManager(@Nullable com.zenlemex.ui.feedback.FeedBackActivity ClickManager) {
        this.mClickManager = ClickManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.zenlemex.databinding.LayoutBaseTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.zenlemex.databinding.LayoutBaseTitleBinding TitleObj, int fieldId) {
        // field id 0 means all properties changed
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
            // Copying and zeroing the mask under the lock lets a setter on another thread add
            // fresh bits that the next pass will still see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenlemex.ui.feedback.FeedBackActivity clickManager = mClickManager;
        android.view.View.OnClickListener clickManagerOnViewClickAndroidViewViewOnClickListener = null;

        // 0x6 covers the clickManager bit (0x2) and the full-invalidation bit (0x4), so a
        // title-only change (0x1) skips the listener work. For example, a lone setClickManager
        // leaves 0x2, and 0x2 & 0x6 = 0x2, so the listener is rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {
            if (clickManager != null) {
                // read clickManager::onViewClick
                clickManagerOnViewClickAndroidViewViewOnClickListener = (((mClickManagerOnViewClickAndroidViewViewOnClickListener == null) ? (mClickManagerOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickManagerOnViewClickAndroidViewViewOnClickListener).setValue(clickManager));
            }

            // With a null click manager the listener stays null, and this removes any earlier
            // handler from the button.
            this.commitTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
        }
        executeBindingsOn(title);
    }
    /**
     * One instance is kept per binding and retargeted through setValue, so rebinding with a new
     * activity does not allocate a new listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenlemex.ui.feedback.FeedBackActivity value;
        public OnClickListenerImpl setValue(com.zenlemex.ui.feedback.FeedBackActivity value) {
            this.value = value;
            // Returning null for a null value lets the caller hand the result straight to
            // setOnClickListener.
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
        flag 0 (0x1L): title
        flag 1 (0x2L): clickManager
        flag 2 (0x4L): null
    flag mapping end*/
}
