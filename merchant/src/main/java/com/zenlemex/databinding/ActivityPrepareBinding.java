/*
 * Abstract binding for activity_prepare that exposes the login and register SuperTextViews and a
 * bindable PrepareActivity that receives their clicks. Every static inflate and bind overload
 * resolves to R.layout.activity_prepare, using the default component when none is passed. The
 * generated subclass implements setClickManager and attaches the listeners.
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.zenlemex.R;
import com.zenlemex.ui.prepare.PrepareActivity;

/**
 * Binding for activity_prepare: the login and register buttons, whose clicks go to the
 * clickManager.
 */
public abstract class ActivityPrepareBinding extends ViewDataBinding {
  @NonNull
  public final SuperTextView loginTv;

  @NonNull
  public final SuperTextView registerTv;

  @Bindable
  protected PrepareActivity mClickManager;

  protected ActivityPrepareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperTextView loginTv, SuperTextView registerTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginTv = loginTv;
    // There is no included layout, so no contained binding is registered.
    this.registerTv = registerTv;
  }

  /**
   * The implementation marks its clickManager dirty bit and requests a rebind so that both buttons
   * get the new listener.
   */
  public abstract void setClickManager(@Nullable PrepareActivity clickManager);

  @Nullable
  public PrepareActivity getClickManager() {
    return mClickManager;
  }

  @NonNull
  public static ActivityPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to the given root.
    return ViewDataBinding.<ActivityPrepareBinding>inflateInternal(inflater, R.layout.activity_prepare, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent: null root and attachToRoot false.
    return ViewDataBinding.<ActivityPrepareBinding>inflateInternal(inflater, R.layout.activity_prepare, null, false, component);
  }

  public static ActivityPrepareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrepareBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from activity_prepare, or the cast fails.
    return (ActivityPrepareBinding)bind(component, view, R.layout.activity_prepare);
  }
}
