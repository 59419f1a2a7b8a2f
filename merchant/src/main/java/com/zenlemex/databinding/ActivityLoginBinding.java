/*
 * Declares the typed view holder for the activity_login layout. It exposes the layout's text
 * views, edit fields, two SuperTextView buttons, a LinearLayout and the included base title
 * binding as final fields. It also holds one bindable variable, a LoginActivity stored as the
 * click manager, whose setter the subclass implements. The static inflate and bind methods create
 * the binding from R.layout.activity_login or attach it to an existing view. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.zenlemex.R;
import com.zenlemex.ui.login.LoginActivity;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView clearTv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final EditText commEt;

  @NonNull
  public final SuperTextView getCodeTv;

  @NonNull
  public final TextView goRegisterTv;

  @NonNull
  public final EditText loginPhoneEt;

  @NonNull
  public final TextView loginWithCode;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final LinearLayout registerLl;

  @NonNull
  public final SuperTextView submitTv;

  @NonNull
  public final LayoutBaseTitleBinding title;

  @NonNull
  public final TextView toLoginTv;

  @NonNull
  public final TextView typeTv;

  @Bindable
  protected LoginActivity mClickManager;

  /**
   * The fields arrive in the order the subclass extracts them from its view array. Each is
   * assigned once here, and the title binding is linked right after its own assignment.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clearTv, EditText codeEt, EditText commEt, SuperTextView getCodeTv,
      TextView goRegisterTv, EditText loginPhoneEt, TextView loginWithCode, EditText passwordEt,
      EditText phoneEt, LinearLayout registerLl, SuperTextView submitTv,
      LayoutBaseTitleBinding title, TextView toLoginTv, TextView typeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearTv = clearTv;
    this.codeEt = codeEt;
    this.commEt = commEt;
    this.getCodeTv = getCodeTv;
    this.goRegisterTv = goRegisterTv;
    this.loginPhoneEt = loginPhoneEt;
    this.loginWithCode = loginWithCode;
    this.passwordEt = passwordEt;
    this.phoneEt = phoneEt;
    this.registerLl = registerLl;
    this.submitTv = submitTv;
    this.title = title;
    // Links the included title binding so its rebind requests go through this binding. It needs
    // title already assigned, which is why it sits between the field assignments.
    setContainedBinding(this.title);
    this.toLoginTv = toLoginTv;
    this.typeTv = typeTv;
  }

  /**
   * Abstract so that the concrete binding decides how a new click manager is stored and applied;
   * getClickManager only returns the stored field.
   */
  public abstract void setClickManager(@Nullable LoginActivity clickManager);

  @Nullable
  public LoginActivity getClickManager() {
    return mClickManager;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_login under root. When attachToRoot is false, root only supplies layout
    // parameters for the new view.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
