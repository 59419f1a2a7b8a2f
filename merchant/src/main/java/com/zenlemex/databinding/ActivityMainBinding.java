/*
 * Abstract binding for activity_main that holds the content TextView, the included title binding
 * and the bindable clickManager that receives taps. All of the static inflate and bind overloads
 * resolve to R.layout.activity_main through ViewDataBinding and fall back to the default component
 * when none is given. The concrete subclass supplies setClickManager and does the actual wiring.
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlemex.R;
import com.zenlemex.ui.main.MainActivity;

/**
 * Binding for activity_main: the content text, which reloads on a tap, under the included title.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @NonNull
  public final LayoutBaseTitleBinding title;

  @Bindable
  protected MainActivity mClickManager;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text, LayoutBaseTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.title = title;
    // Registers this binding as the container of the included title binding.
    setContainedBinding(this.title);
  }

  /**
   * The generated subclass stores the value, marks a dirty bit and requests a rebind so the text
   * view's listener is replaced.
   */
  public abstract void setClickManager(@Nullable MainActivity clickManager);

  @Nullable
  public MainActivity getClickManager() {
    return mClickManager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only uses it for layout
    // parameters.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the view is inflated without a parent.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that was inflated from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
