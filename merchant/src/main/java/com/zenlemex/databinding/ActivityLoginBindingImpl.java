/*
 * Maps the inflated login/register layout into the binding's fields and routes taps on the six
 * clickable views to LoginActivity.onViewClick through one shared listener. A long of dirty bits
 * records what needs rebinding: 0x1 title changed, 0x2 clickManager set, 0x4 full invalidate. The
 * setters and invalidateAll set bits and request a rebind, and executeBindings later takes and
 * clears them under the lock. The included title binding is invalidated, checked for pending work,
 * given the lifecycle owner and executed together with this one.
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
 * Login/register binding. Slots: 0 root, 1-6 the clickable views (clearTv, getCodeTv,
 * submitTv, loginWithCode, goRegisterTv, toLoginTv), 7 the included title, 8-14 the views found
 * by id.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 15 to match the slot count passed to mapBindings; slot 7 under root slot 0
        // receives the included title binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_base_title"},
            new int[] {7},
            new int[] {R.layout.layout_base_title});
        // These views are only looked up by id and bound to no expression; each slot number must
        // match its cast position in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.typeTv, 8);
        sViewsWithIds.put(R.id.loginPhoneEt, 9);
        sViewsWithIds.put(R.id.passwordEt, 10);
        sViewsWithIds.put(R.id.registerLl, 11);
        sViewsWithIds.put(R.id.phoneEt, 12);
        sViewsWithIds.put(R.id.codeEt, 13);
        sViewsWithIds.put(R.id.commEt, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mClickManagerOnViewClickAndroidViewViewOnClickListener;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 15-entry array indexed by slot, which
        // the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means one observed field, the title binding, which is
        // localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (com.coorchice.library.SuperTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.coorchice.library.SuperTextView) bindings[3]
            , (com.zenlemex.databinding.LayoutBaseTitleBinding) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.clearTv.setTag(null);
        this.getCodeTv.setTag(null);
        this.goRegisterTv.setTag(null);
        this.loginWithCode.setTag(null);
        this.submitTv.setTag(null);
        this.toLoginTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the click listeners are attached once the pending bindings
        // run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone stands for a full refresh, and it falls
                // inside the 0x6 mask in executeBindings, so the listeners are set again.
                mDirtyFlags = 0x4L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any of this binding's own bits is set, or if the included
            // title has work of its own.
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
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable is not declared here; a
        // value of the wrong type fails at the cast.
        if (BR.clickManager == variableId) {
            setClickManager((com.zenlemex.ui.login.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickManager(@Nullable com.zenlemex.ui.login.LoginActivity ClickManager) {
        this.mClickManager = ClickManager;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings rebuild and reattach the click listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickManager);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title follows the same lifecycle as this binding.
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
    private boolean onChangeTitle(com.zenlemex.databinding.LayoutBaseTitleBinding Title, int fieldId) {
        // Only a whole-object change marks the title dirty. Bit 0x1 lies outside the 0x6 listener
        // mask, so the title rebinds itself through executeBindingsOn and the listeners stay as
        // they are.
        if (fieldId == BR._all) {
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
            // Copying and clearing under the lock means that a change arriving during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenlemex.ui.login.LoginActivity clickManager = mClickManager;
        android.view.View.OnClickListener clickManagerOnViewClickAndroidViewViewOnClickListener = null;

        // The mask 0x6 is clickManager (0x2) plus full invalidate (0x4). After setClickManager
        // alone, 0x2 & 0x6 = 0x2 and the listeners are reset; after only a title change, 0x1 & 0x6
        // = 0 and this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null clickManager the listener stays null, so every setOnClickListener call
            // below clears clicks on all six views.
            if (clickManager != null) {
                // read clickManager::onViewClick
                clickManagerOnViewClickAndroidViewViewOnClickListener = (((mClickManagerOnViewClickAndroidViewViewOnClickListener == null) ? (mClickManagerOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickManagerOnViewClickAndroidViewViewOnClickListener).setValue(clickManager));
            }

            this.clearTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.getCodeTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.goRegisterTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.loginWithCode.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.submitTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.toLoginTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
        }
        executeBindingsOn(title);
    }
    /**
     * A single instance is reused across rebinds. setValue returns null for a null activity, so
     * views receive no listener rather than one pointing at nothing.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenlemex.ui.login.LoginActivity value;
        public OnClickListenerImpl setValue(com.zenlemex.ui.login.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because executeBindings only
            // calls setValue with a non-null activity.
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
