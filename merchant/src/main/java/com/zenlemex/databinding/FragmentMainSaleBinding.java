/*
 * Holds the three RecyclerView columns of fragment_main_sale and offers the static inflate and
 * bind methods that return a concrete binding for that layout. It has no bindable variables, so
 * callers use only the three column fields after inflating or binding.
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

import com.zenlemex.R;

/**
 * Binding for fragment_main_sale: the three columns of the main-category picker.
 */
public abstract class FragmentMainSaleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView firstRv;

  @NonNull
  public final RecyclerView secondRv;

  @NonNull
  public final RecyclerView thirdRv;

  /**
   * The three columns arrive from the subclass in order and are kept in final fields without
   * change.
   */
  protected FragmentMainSaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView firstRv, RecyclerView secondRv, RecyclerView thirdRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstRv = firstRv;
    this.secondRv = secondRv;
    this.thirdRv = thirdRv;
  }

  @NonNull
  public static FragmentMainSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root receives the inflated view only when attachToRoot is true; otherwise it just provides
    // layout parameters.
    return ViewDataBinding.<FragmentMainSaleBinding>inflateInternal(inflater, R.layout.fragment_main_sale, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<FragmentMainSaleBinding>inflateInternal(inflater, R.layout.fragment_main_sale, null, false, component);
  }

  public static FragmentMainSaleBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainSaleBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated fragment_main_sale and casts the result to this type.
    return (FragmentMainSaleBinding)bind(component, view, R.layout.fragment_main_sale);
  }
}
