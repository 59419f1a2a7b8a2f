/*
 * Abstract binding for fragment_edit_one that gives the owning MessageFragment typed access to the
 * form's text fields, choice labels, the two photo RecyclerViews and the next-step button. It
 * carries a bindable MessageFragment as clickManager, and the generated subclass implements the
 * setter. All of the static inflate and bind overloads resolve to R.layout.fragment_edit_one,
 * using the default component when none is passed.
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.zenlemex.R;
import com.zenlemex.ui.editMessage.fragment.MessageFragment;

/**
 * Binding for fragment_edit_one, the shop information form: contact, address, shop name,
 * category and type, door and environment photos, and the next-step button.
 */
public abstract class FragmentEditOneBinding extends ViewDataBinding {
  @NonNull
  public final TextView chooseExpress;

  @NonNull
  public final TextView choosePct;

  @NonNull
  public final TextView chooseSales;

  @NonNull
  public final EditText detailAddressTv;

  @NonNull
  public final RecyclerView doorRv;

  @NonNull
  public final RecyclerView environmentRv;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final SuperTextView nextStep;

  @NonNull
  public final EditText shopNameTv;

  /**
   * Set through setClickManager; read back with getClickManager.
   */
  @Bindable
  protected MessageFragment mClickManager;

  /**
   * The views arrive already cast from the mapped slots, in the order the generated subclass
   * passes them. No included binding is registered here.
   */
  protected FragmentEditOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chooseExpress, TextView choosePct, TextView chooseSales, EditText detailAddressTv,
      RecyclerView doorRv, RecyclerView environmentRv, EditText mobileEt, EditText nameEt,
      SuperTextView nextStep, EditText shopNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseExpress = chooseExpress;
    this.choosePct = choosePct;
    this.chooseSales = chooseSales;
    this.detailAddressTv = detailAddressTv;
    this.doorRv = doorRv;
    this.environmentRv = environmentRv;
    this.mobileEt = mobileEt;
    this.nameEt = nameEt;
    this.nextStep = nextStep;
    this.shopNameTv = shopNameTv;
  }

  /**
   * The generated subclass stores the fragment and requests a rebind so the bound views pick it
   * up.
   */
  public abstract void setClickManager(@Nullable MessageFragment clickManager);

  @Nullable
  public MessageFragment getClickManager() {
    return mClickManager;
  }

  @NonNull
  public static FragmentEditOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated form is added to root or only uses it for layout
    // parameters.
    return ViewDataBinding.<FragmentEditOneBinding>inflateInternal(inflater, R.layout.fragment_edit_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent: null root and attachToRoot false.
    return ViewDataBinding.<FragmentEditOneBinding>inflateInternal(inflater, R.layout.fragment_edit_one, null, false, component);
  }

  public static FragmentEditOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditOneBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from fragment_edit_one, or the cast fails.
    return (FragmentEditOneBinding)bind(component, view, R.layout.fragment_edit_one);
  }
}
