/*
 * Declares the typed view fields and the inflate and bind entry points for the fragment_edit_two
 * layout, with a PhotoFragment as its only bindable variable. The static methods inflate the
 * layout or attach to an existing view and return the concrete binding. The subclass supplies the
 * views through the protected constructor and implements setClickManager, whose value
 * getClickManager reads back from mClickManager.
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.zenlemex.R;
import com.zenlemex.ui.editMessage.fragment.PhotoFragment;

/**
 * Binding for fragment_edit_two, the qualification page: licence photos, qualification photos,
 * ID card front and back, ID number, and the last-step and submit buttons.
 */
public abstract class FragmentEditTwoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardF;

  @NonNull
  public final ImageView cardZ;

  @NonNull
  public final EditText idNumberTv;

  @NonNull
  public final SuperTextView lastStep;

  @NonNull
  public final RecyclerView licenseRv;

  @NonNull
  public final LinearLayout qualificationLl;

  @NonNull
  public final TextView qualificationTv;

  @NonNull
  public final RecyclerView rightRv;

  @NonNull
  public final SuperTextView submitTv;

  @Bindable
  protected PhotoFragment mClickManager;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. Each view argument is
   * stored as given in its final field.
   */
  protected FragmentEditTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardF, ImageView cardZ, EditText idNumberTv, SuperTextView lastStep,
      RecyclerView licenseRv, LinearLayout qualificationLl, TextView qualificationTv,
      RecyclerView rightRv, SuperTextView submitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardF = cardF;
    this.cardZ = cardZ;
    this.idNumberTv = idNumberTv;
    this.lastStep = lastStep;
    this.licenseRv = licenseRv;
    this.qualificationLl = qualificationLl;
    this.qualificationTv = qualificationTv;
    this.rightRv = rightRv;
    this.submitTv = submitTv;
  }

  /**
   * Implementations store the fragment and schedule a rebind that routes taps on the clickable
   * views to it.
   */
  public abstract void setClickManager(@Nullable PhotoFragment clickManager);

  @Nullable
  public PhotoFragment getClickManager() {
    // Returns the last value passed to setClickManager, or null if none was set.
    return mClickManager;
  }

  @NonNull
  public static FragmentEditTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentEditTwoBinding>inflateInternal(inflater, R.layout.fragment_edit_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentEditTwoBinding>inflateInternal(inflater, R.layout.fragment_edit_two, null, false, component);
  }

  public static FragmentEditTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditTwoBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated fragment_edit_two; the result is cast to this
    // type.
    return (FragmentEditTwoBinding)bind(component, view, R.layout.fragment_edit_two);
  }
}
