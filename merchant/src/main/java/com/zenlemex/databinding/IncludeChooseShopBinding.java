/*
 * Declares the typed view holder for the include_choose_shop layout. Its public final fields
 * expose two radio buttons, a radio group, a frame container, the sureTv text view, a tab layout
 * and the nested title binding. A bindable click-manager variable holds the activity whose handler
 * the concrete subclass attaches to sureTv. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.include_choose_shop, so the data binding
 * library picks the concrete class from the layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.zenlemex.R;
import com.zenlemex.ui.chooseShop.ChooseShopActivity;

public abstract class IncludeChooseShopBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton foodBtn;

  @NonNull
  public final FrameLayout fragmentLl;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton retailBtn;

  @NonNull
  public final SuperTextView sureTv;

  @NonNull
  public final CommonTabLayout tab;

  @NonNull
  public final LayoutBaseTitleBinding title;

  @Bindable
  protected ChooseShopActivity mClickManager;

  protected IncludeChooseShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton foodBtn, FrameLayout fragmentLl, RadioGroup radioGroup, RadioButton retailBtn,
      SuperTextView sureTv, CommonTabLayout tab, LayoutBaseTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.foodBtn = foodBtn;
    this.fragmentLl = fragmentLl;
    this.radioGroup = radioGroup;
    this.retailBtn = retailBtn;
    this.sureTv = sureTv;
    this.tab = tab;
    this.title = title;
    // Marks title as contained in this binding, so rebind requests from the title are routed
    // through this parent instead of being scheduled on their own.
    setContainedBinding(this.title);
  }

  /**
   * The concrete subclass stores the activity, sets its dirty bit and schedules a rebind.
   */
  public abstract void setClickManager(@Nullable ChooseShopActivity clickManager);

  @Nullable
  public ChooseShopActivity getClickManager() {
    return mClickManager;
  }

  @NonNull
  public static IncludeChooseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; when attachToRoot is
    // true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChooseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeChooseShopBinding>inflateInternal(inflater, R.layout.include_choose_shop, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeChooseShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the caller must
    // attach the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChooseShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeChooseShopBinding>inflateInternal(inflater, R.layout.include_choose_shop, null, false, component);
  }

  public static IncludeChooseShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChooseShopBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated; the view must come from include_choose_shop, and
    // the cast assumes the returned binding is of this type.
    return (IncludeChooseShopBinding)bind(component, view, R.layout.include_choose_shop);
  }
}
