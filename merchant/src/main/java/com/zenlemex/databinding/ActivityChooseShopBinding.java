/*
 * Gives typed access to the views of the activity_choose_shop layout: a DrawerLayout, three
 * TextViews and a SuperTextView, a RadioGroup with three RadioButtons, a CommonTabLayout, a
 * FrameLayout and an included title binding. It also carries one layout variable, a
 * ChooseShopActivity named clickManager, whose setter is left to the concrete class so that
 * setting it can mark the binding dirty and schedule a rebind. The static inflate and bind methods
 * resolve to activity_choose_shop and use the default component when none is given.
 */
package com.zenlemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.coorchice.library.SuperTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.zenlemex.R;
import com.zenlemex.ui.chooseShop.ChooseShopActivity;

public abstract class ActivityChooseShopBinding extends ViewDataBinding {

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView exitTv;

  @NonNull
  public final TextView feedBack;

  @NonNull
  public final RadioButton foodBtn;

  @NonNull
  public final FrameLayout fragmentLl;

  @NonNull
  public final TextView product;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton retailBtn;

  @NonNull
  public final RadioButton serviceBtn;

  @NonNull
  public final SuperTextView sureTv;

  @NonNull
  public final CommonTabLayout tab;

  @NonNull
  public final LayoutBaseTitleBinding title;

  @Bindable
  protected ChooseShopActivity mClickManager;

  protected ActivityChooseShopBinding(
    Object _bindingComponent,
    View _root,
    int _localFieldCount,
    DrawerLayout drawerLayout,
    TextView exitTv,
    TextView feedBack,
    RadioButton foodBtn,
    FrameLayout fragmentLl,
    TextView product,
    RadioGroup radioGroup,
    RadioButton retailBtn,
    RadioButton serviceBtn,
    SuperTextView sureTv,
    CommonTabLayout tab,
    LayoutBaseTitleBinding title
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.exitTv = exitTv;
    this.feedBack = feedBack;
    this.foodBtn = foodBtn;
    this.fragmentLl = fragmentLl;
    this.product = product;
    this.radioGroup = radioGroup;
    this.retailBtn = retailBtn;
    this.serviceBtn = serviceBtn;
    this.sureTv = sureTv;
    this.tab = tab;
    this.title = title;
    // The title include is the only nested binding, and registering it makes this binding its
    // container.
    setContainedBinding(this.title);
  }

  /**
   * Implementations store the value and request a rebind; the listeners on the click targets are
   * built from it on the next pass.
   */
  public abstract void setClickManager(@Nullable ChooseShopActivity clickManager);

  @Nullable
  public ChooseShopActivity getClickManager() {
    // Returns whatever was last set, or null before any call to setClickManager.
    return mClickManager;
  }

  @NonNull
  public static ActivityChooseShopBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup root,
    boolean attachToRoot
  ) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseShopBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup root,
    boolean attachToRoot,
    @Nullable Object component
  ) {
    return ViewDataBinding.<ActivityChooseShopBinding>inflateInternal(
      inflater,
      R.layout.activity_choose_shop,
      root,
      attachToRoot,
      component
    );
  }

  @NonNull
  public static ActivityChooseShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseShopBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable Object component
  ) {
    return ViewDataBinding.<ActivityChooseShopBinding>inflateInternal(
      inflater,
      R.layout.activity_choose_shop,
      null,
      false,
      component
    );
  }

  public static ActivityChooseShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseShopBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_choose_shop layout.
    return (ActivityChooseShopBinding)bind(component, view, R.layout.activity_choose_shop);
  }
}
