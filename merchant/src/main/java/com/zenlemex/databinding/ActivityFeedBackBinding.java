/*
 * Declares the typed view holder for the activity_feed_back layout: a SuperTextView commit button,
 * an EditText for the message and the included base title binding. It also carries one bindable
 * variable, a FeedBackActivity stored as the click manager. The subclass implements its setter so
 * that the button's click listener follows it. The static inflate and bind methods build or attach
 * the binding, and the overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.zenlemex.R;
import com.zenlemex.ui.feedback.FeedBackActivity;

public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final SuperTextView commitTv;

  @NonNull
  public final EditText messageTv;

  @NonNull
  public final LayoutBaseTitleBinding title;

  /**
   * Written only through setClickManager in the subclass. A null value leaves the commit button
   * without a click listener after the next rebind.
   */
  @Bindable
  protected FeedBackActivity mClickManager;

  protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperTextView commitTv, EditText messageTv, LayoutBaseTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitTv = commitTv;
    this.messageTv = messageTv;
    this.title = title;
    // Links the included title binding so that its rebind requests are routed through this
    // binding. It needs title to be assigned already.
    setContainedBinding(this.title);
  }

  public abstract void setClickManager(@Nullable FeedBackActivity clickManager);

  @Nullable
  public FeedBackActivity getClickManager() {
    return mClickManager;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, null, false, component);
  }

  public static ActivityFeedBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFeedBackBinding)bind(component, view, R.layout.activity_feed_back);
  }
}
