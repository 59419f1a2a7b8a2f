/*
 * Fragment base that creates its ViewModel from the subclass's first type argument. onCreateView
 * then inflates the layout id returned by initContentView into a binding, passes it to initView
 * and returns its root.
 */
package com.zenlemex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
public abstract class BaseBindingFragment<T extends BaseViewModel, DataBinding extends ViewDataBinding> extends BaseFragment {
  public T viewModel;
  public DataBinding binding;

  /**
   * 视图初始化
   */
  public abstract void initView(DataBinding binding);

  /**
   * 视图点击事件
   */
  public abstract void onViewClick(View view);

  public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    initViewModel();
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
    View root = binding.getRoot();
    initView(binding);

    return root;
  }
  private void initViewModel(){
    // An existing view model is kept, so a recreated view reuses it.
    if(this.viewModel==null){
      // 取子类声明的第一个泛型参数作为ViewModel类型
      Type superclass = this.getClass().getGenericSuperclass();
      Class<T> curClassType = superclass instanceof ParameterizedType ? (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0] : (Class<T>) BaseViewModel.class;
      viewModel= createViewModel(this, curClassType);
    }
  }
  public <T extends ViewModel> T createViewModel(Fragment fragment, Class<T> modelClass) {
    // The AndroidViewModelFactory built on MyApplication can construct view models that take an
    // Application; the provider scopes them to this fragment.
    ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(MyApplication.getMyApplication());
    return new ViewModelProvider(fragment, factory).get(modelClass);
  }
}
