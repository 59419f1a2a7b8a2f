/*
 * Declares the typed view holder for the activity_edit_message layout. It exposes a frame
 * container, a CommonTabLayout tab strip and the included base title binding as final fields. The
 * static inflate overloads build the layout through ViewDataBinding.inflateInternal, and bind
 * attaches to a view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the ones that take one.
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.zenlemex.R;

public abstract class ActivityEditMessageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentLl;

  @NonNull
  public final CommonTabLayout tab;

  @NonNull
  public final LayoutBaseTitleBinding title;

  protected ActivityEditMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentLl, CommonTabLayout tab, LayoutBaseTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLl = fragmentLl;
    this.tab = tab;
    this.title = title;
    // Links the included title binding to this one, so a rebind the title requests is routed
    // through this binding. It must come after title is assigned, because it reads that field.
    setContainedBinding(this.title);
  }

  @NonNull
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_edit_message under root. When attachToRoot is false, root only
    // supplies layout parameters for the new view.
    return ViewDataBinding.<ActivityEditMessageBinding>inflateInternal(inflater, R.layout.activity_edit_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditMessageBinding>inflateInternal(inflater, R.layout.activity_edit_message, null, false, component);
  }

  public static ActivityEditMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditMessageBinding)bind(component, view, R.layout.activity_edit_message);
  }
}
