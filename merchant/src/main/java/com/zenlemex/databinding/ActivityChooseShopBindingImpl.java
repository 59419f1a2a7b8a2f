/*
 * Concrete binding for activity_choose_shop: it maps the inflated tree into thirteen slots, with
 * the root DrawerLayout at 0, a LinearLayout at 1 holding the title include at 6, the four click
 * targets at 2 to 5, and the radio, tab and frame views found by id at 7 to 12. Setting
 * clickManager sets bit 0x2 and requests a rebind; executeBindings then wraps the activity's
 * onViewClick in one reused OnClickListenerImpl, installs it on exitTv, feedBack, product and
 * sureTv, and runs the title binding last. Bit 0x1 records whole-object changes from the title,
 * and bit 0x4 a full invalidation.
 */
package com.zenlemex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlemex.BR;
import com.zenlemex.R;

public class ActivityChooseShopBindingImpl extends ActivityChooseShopBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"layout_base_title"}, new int[]{6}, new int[]{R.layout.layout_base_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup, 7);
        sViewsWithIds.put(R.id.foodBtn, 8);
        sViewsWithIds.put(R.id.retailBtn, 9);
        sViewsWithIds.put(R.id.serviceBtn, 10);
        sViewsWithIds.put(R.id.tab, 11);
        sViewsWithIds.put(R.id.fragment_ll, 12);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private OnClickListenerImpl mClickManagerOnViewClickAndroidViewViewOnClickListener;

    public ActivityChooseShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityChooseShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RadioGroup) bindings[7]
                , (android.widget.RadioButton) bindings[9]
                , (android.widget.RadioButton) bindings[10]
                , (com.coorchice.library.SuperTextView) bindings[2]
                , (com.flyco.tablayout.CommonTabLayout) bindings[11]
                , (com.zenlemex.databinding.LayoutBaseTitleBinding) bindings[6]
        );
        this.drawerLayout.setTag(null);
        this.exitTv.setTag(null);
        this.feedBack.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.product.setTag(null);
        this.sureTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4 is set here, but executeBindings tests it through the 0x6 mask, so a full
            // invalidation also reinstalls the click listeners.
            mDirtyFlags = 0x4L;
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
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the clickManager variable, the same id setClickManager passes to
        // notifyPropertyChanged; any other id is refused with false.
        if (1 == variableId) {
            setClickManager((com.zenlemex.ui.chooseShop.ChooseShopActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickManager(@Nullable com.zenlemex.ui.chooseShop.ChooseShopActivity ClickManager) {
        this.mClickManager = ClickManager;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings rebuild and reassign the click listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is read and cleared under the lock, so a change made while this pass runs
            // sets bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenlemex.ui.chooseShop.ChooseShopActivity clickManager = mClickManager;
        android.view.View.OnClickListener clickManagerOnViewClickAndroidViewViewOnClickListener = null;

        // 0x6 covers a clickManager change (0x2) or a full invalidation (0x4); a title-only change
        // (0x1) skips listener work. For example, a new binding holds 0x4 after its constructor
        // calls invalidateAll, and 0x4 & 0x6 is 0x4, so the listeners are set.
        if ((dirtyFlags & 0x6L) != 0) {



                // The OnClickListenerImpl is created on first use and reused afterwards, with only
                // its activity replaced. With a null clickManager the listener stays null, and the
                // step below clears any listener installed before.
                if (clickManager != null) {
                    // read clickManager::onViewClick
                    clickManagerOnViewClickAndroidViewViewOnClickListener = (((mClickManagerOnViewClickAndroidViewViewOnClickListener == null) ? (mClickManagerOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickManagerOnViewClickAndroidViewViewOnClickListener).setValue(clickManager));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The same listener instance goes on all four views, so onViewClick must tell them
            // apart by the view it receives.
            this.exitTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.feedBack.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.product.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
            this.sureTv.setOnClickListener(clickManagerOnViewClickAndroidViewViewOnClickListener);
        }
        // Runs the included title binding after this binding's own views, in every pass.
        executeBindingsOn(title);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenlemex.ui.chooseShop.ChooseShopActivity value;
        /**
         * Returns itself for a non-null value and null otherwise, so a caller can use the result
         * directly as the listener.
         */
        public OnClickListenerImpl setValue(com.zenlemex.ui.chooseShop.ChooseShopActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is never null here, because executeBindings only calls setValue with a
            // non-null activity.
            this.value.onViewClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): clickManager
        flag 2 (0x4L): null
    flag mapping end*/
}
