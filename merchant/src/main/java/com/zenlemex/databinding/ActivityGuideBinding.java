/*
 * Declares the typed view holder for the activity_guide layout. It holds two image views, a
 * LinearLayout, a MultiLinkTextView for the agreement text and two SuperTextView buttons whose ids
 * mark them as cancel and OK. It has one bindable variable, a GuideActivity stored as the click
 * manager. Unlike the other bindings here it includes no title binding, so the constructor only
 * assigns fields. The static inflate and bind methods create or attach the binding, and the
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.zenlemex.R;
import com.zenlemex.ui.guide.GuideActivity;
import com.zenlemex.ui.guide.MultiLinkTextView;

public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView guideIcon;

  @NonNull
  public final LinearLayout guidePermission;

  @NonNull
  public final ImageView guideTag;

  @NonNull
  public final SuperTextView registerAgreementDialogCancel;

  @NonNull
  public final MultiLinkTextView registerAgreementDialogContent;

  @NonNull
  public final SuperTextView registerAgreementDialogOk;

  /**
   * The subclass reads this on each rebind to build the click listener for both dialog buttons. A
   * null value leaves both buttons without a handler.
   */
  @Bindable
  protected GuideActivity mClickManager;

  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView guideIcon, LinearLayout guidePermission, ImageView guideTag,
      SuperTextView registerAgreementDialogCancel,
      MultiLinkTextView registerAgreementDialogContent,
      SuperTextView registerAgreementDialogOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideIcon = guideIcon;
    this.guidePermission = guidePermission;
    this.guideTag = guideTag;
    this.registerAgreementDialogCancel = registerAgreementDialogCancel;
    this.registerAgreementDialogContent = registerAgreementDialogContent;
    this.registerAgreementDialogOk = registerAgreementDialogOk;
  }

  /**
   * The concrete binding stores the activity, marks it dirty and schedules a rebind that attaches
   * its click handler to the cancel and OK buttons.
   */
  public abstract void setClickManager(@Nullable GuideActivity clickManager);

  @Nullable
  public GuideActivity getClickManager() {
    return mClickManager;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_guide under root. When attachToRoot is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
  }

  public static ActivityGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
  }
}
