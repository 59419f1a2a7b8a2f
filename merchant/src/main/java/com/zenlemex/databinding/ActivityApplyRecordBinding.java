/*
 * Gives typed access to the views of the activity_apply_record layout: a CommonTabLayout, a
 * RecyclerView and an included title layout with its own binding. Each static inflate and bind
 * method ends in ViewDataBinding's inflateInternal or bind with that layout id, using
 * DataBindingUtil's default component unless one is passed, and returns the concrete binding class
 * for the layout.
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.zenlemex.R;

public abstract class ActivityApplyRecordBinding extends ViewDataBinding {

  @NonNull
  public final CommonTabLayout myOrderTab;

  @NonNull
  public final RecyclerView recordRv;

  @NonNull
  public final LayoutBaseTitleBinding title;

  protected ActivityApplyRecordBinding(
    Object _bindingComponent,
    View _root,
    int _localFieldCount,
    CommonTabLayout myOrderTab,
    RecyclerView recordRv,
    LayoutBaseTitleBinding title
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myOrderTab = myOrderTab;
    this.recordRv = recordRv;
    this.title = title;
    // Marks the title binding as contained in this one, so it is run as part of this binding's
    // passes.
    setContainedBinding(this.title);
  }

  @NonNull
  public static ActivityApplyRecordBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup root,
    boolean attachToRoot
  ) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyRecordBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup root,
    boolean attachToRoot,
    @Nullable Object component
  ) {
    return ViewDataBinding.<ActivityApplyRecordBinding>inflateInternal(
      inflater,
      R.layout.activity_apply_record,
      root,
      attachToRoot,
      component
    );
  }

  @NonNull
  public static ActivityApplyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyRecordBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable Object component
  ) {
    // Inflates with no parent, so the root view gets no layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<ActivityApplyRecordBinding>inflateInternal(
      inflater,
      R.layout.activity_apply_record,
      null,
      false,
      component
    );
  }

  public static ActivityApplyRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplyRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_apply_record layout.
    return (ActivityApplyRecordBinding)bind(component, view, R.layout.activity_apply_record);
  }
}
