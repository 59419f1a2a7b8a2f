/*
 * Base activity that pairs a ViewModel with a data binding, both typed by the subclass's generic
 * arguments. onCreate registers the activity with AppManager and builds the view model from the
 * first type argument. The subclass then calls initDataBinding, which sets the content view and
 * hands the binding to initView. The loading, error and empty helpers add or remove overlay
 * layouts on the root of the content view and place each one below a Toolbar when that root is a
 * RelativeLayout. onDestroy unbinds the binding, so initDataBinding must have run before the
 * activity is destroyed.
 */
package com.zenlemex.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import com.zenlemex.R;
import com.zenlemex.utils.AppManager;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.CustomDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<T extends BaseViewModel, DataBinding extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Set by initDataBinding and unbound in onDestroy; null before the first call.
     */
    public DataBinding binding;
    public T viewModel;

    /**
     * 初始化布局
     */
    public abstract void initView(DataBinding binding);

    /**
     * 视图点击事件
     */
    public abstract void onViewClick(View view);

    /**
     * 错误重新加载
     */
    public abstract void reload();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        initViewModel();
    }

    /**
     * Holds the last dialog from showLoadingGif so hideLoading can dismiss it; a second
     * showLoadingGif replaces the reference without dismissing the first dialog.
     */
    private CustomDialog gifDialog;

    private void initViewModel() {
        if (this.viewModel == null) {
            // 取子类声明的第一个泛型参数作为ViewModel类型
            Type superclass = this.getClass().getGenericSuperclass();
            // For a subclass declared as extending BaseActivity<V, B>, argument 0 is V. If the
            // direct superclass carries no type arguments, as for a subclass of an already-typed
            // subclass, BaseViewModel is used instead.
            Class<T> curClassType = superclass instanceof ParameterizedType ? (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0] : (Class<T>) BaseViewModel.class;
            viewModel = createViewModel(this, curClassType);
        }
    }

    public <T extends ViewModel> T createViewModel(AppCompatActivity activity, Class<T> modelClass) {
        // ViewModelProviders.of scopes the instance to the activity, so the same object is
        // returned across configuration changes.
        return ViewModelProviders.of(activity).get(modelClass);
    }

    /**
     * 沉浸式状态栏 activity
     *
     * @param topView：状态栏下面的一个view，会根据该view的高度设置状态栏高度
     * @param isDarkFont：状态栏字体颜色是否是深色
     */
    public void adapterStatusBar(Activity activity, View topView, boolean isDarkFont) {
        // titleBar makes the library offset topView by the status-bar height, and keyboardEnable
        // lets it adjust the layout when the soft keyboard opens.
        ImmersionBar.with(activity)
                .titleBar(topView)
                .keyboardEnable(true)
                .statusBarDarkFont(isDarkFont)  //状态栏字体是深色，不写默认为亮色
                .init();
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(Activity activity,int color) {
        // fitsSystemWindows keeps content out from under the coloured bar, and the auto dark-mode
        // option lets the library choose the status-bar font shade from the colour.
        ImmersionBar.with(activity)
                .statusBarColor(color)
                .fitsSystemWindows(true)
                .autoStatusBarDarkModeEnable(true, 0.1f)
                .init();
    }

    /**
     * 初始化binding
     *
     * @param layoutID 布局文件的id
     * @return 生成特定的binding
     */
    public DataBinding initDataBinding(Activity activity,int layoutID) {
        // setContentView replaces the activity's layout and returns its binding; initView runs
        // only after the field is set, so subclasses can use either the argument or this.binding.
        binding = DataBindingUtil.setContentView(activity, layoutID);
        initView(binding);
        return binding;
    }

    /**
     * 加载动画
     */
    public void showLoading(ViewGroup parentView) {
        // The overlay is appended as the last child. If the parent is a RelativeLayout with a
        // Toolbar, the overlay fills the area below it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
        // The overlay is added as the last child, which hideLoading(ViewGroup) relies on when it
        // removes it.
        parentView.addView(view);
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childView = parentView.getChildAt(i);
            // Every child is checked, so with several Toolbars the last one wins; the copied
            // params are widened to fill the parent and then anchored below that Toolbar's id.
            if (childView instanceof Toolbar && parentView instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childView.getLayoutParams());
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.addRule(RelativeLayout.BELOW, parentView.getChildAt(i).getId());
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public void hideLoading(ViewGroup parentView) {
        // Only the last child is inspected. View.toString includes the id's resource name, so this
        // matches when that child is the loading overlay; if another view was added after the
        // overlay, nothing is removed.
        if (parentView.getChildAt(parentView.getChildCount() - 1).toString().contains("loading_layout")) {
            parentView.removeViewAt(parentView.getChildCount() - 1);
        }
    }

    /**
     * 加载等待框
     */
    public void showLoading() {

        // android.R.id.content is the frame that holds the content view, and its first child is
        // the root set by initDataBinding, so this assumes a layout has already been set.
        View screen = getWindow().getDecorView().findViewById(android.R.id.content);

        ViewGroup content = (ViewGroup) ((ViewGroup) screen).getChildAt(0);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
        content.addView(view);
        for (int i = 0; i < content.getChildCount(); i++) {
            View childView = content.getChildAt(i);
            if (childView instanceof Toolbar && content instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childView.getLayoutParams());// 复制子控件的布局参数

                // 设置layoutParams相关属性 , 如果没有会出现无法显示的情况
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                layoutParams.addRule(RelativeLayout.BELOW, content.getChildAt(i).getId());
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 显示gif加载框
     */
    public void showLoadingGif() {
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;

        // The style is written to the dialog library's static settings just before the dialog is
        // built, so it also applies to later dialogs from that library.
        gifDialog = CustomDialog.build(BaseActivity.this, R.layout.layout_gif_loading, (dialog, v) -> {
        });
        gifDialog.setAlign(BaseDialog.ALIGN.DEFAULT).setCancelable(true).show();
    }

    public void hideLoading() {

        View screen = getWindow().getDecorView().findViewById(android.R.id.content);

        ViewGroup content = (ViewGroup) ((ViewGroup) screen).getChildAt(0);

        // findViewById returns the first match, so one call removes only one loading overlay even
        // if showLoading ran twice.
        View loadingLayout = content.findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            content.removeView(loadingLayout);
        }
        if (gifDialog != null && gifDialog.isShow) {
            gifDialog.doDismiss();
        }
    }

    /**
     * 显示错误页
     */
    public void showError(int i) {

        // The other overlays are cleared first, so the error page is the only one of these
        // overlays left on screen.
        hideLoading();
        hideEmpty();

        View screen = getWindow().getDecorView().findViewById(android.R.id.content);

        // Unlike the other helpers, this casts the root to RelativeLayout, so a root of any other
        // type throws ClassCastException here.
        RelativeLayout content = (RelativeLayout) ((ViewGroup) screen).getChildAt(0);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_error, null);
        content.addView(view);
        for (int j = 0; j < content.getChildCount(); j++) {
            View childView = content.getChildAt(j);
            if (childView instanceof Toolbar && content instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childView.getLayoutParams());// 复制子控件的布局参数

                // 设置layoutParams相关属性 , 如果没有会出现无法显示的情况
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                layoutParams.addRule(RelativeLayout.BELOW, content.getChildAt(j).getId());
                view.setLayoutParams(layoutParams);
            }
        }

        View reloadButton = view.findViewById(R.id.error_reload);
        // Retry goes to the subclass's reload; the error page stays until hideError removes it.
        reloadButton.setOnClickListener((v) -> {
            reload();
        });

    }

    public void hideError() {
        View screen = getWindow().getDecorView().findViewById(android.R.id.content);

        ViewGroup content = (ViewGroup) ((ViewGroup) screen).getChildAt(0);
        View errorLayout = content.findViewById(R.id.error_layout);
        if (errorLayout != null) {
            content.removeView(errorLayout);
        }
    }

    public void showEmpty() {
        // This follows the same order as showError: the other overlays are removed first, then the
        // empty page is added as the last child and placed below a Toolbar if one is found.
        hideLoading();
        hideError();
        View screen = getWindow().getDecorView().findViewById(android.R.id.content);

        ViewGroup content = (ViewGroup) ((ViewGroup) screen).getChildAt(0);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_data_empty, null);
        content.addView(view);
        for (int i = 0; i < content.getChildCount(); i++) {
            View childView = content.getChildAt(i);
            if (childView instanceof Toolbar && content instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childView.getLayoutParams());// 复制子控件的布局参数

                // 设置layoutParams相关属性 , 如果没有会出现无法显示的情况
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                layoutParams.addRule(RelativeLayout.BELOW, content.getChildAt(i).getId());
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public void hideEmpty() {
        View screen = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) ((ViewGroup) screen).getChildAt(0);
        View emptyLayout = content.findViewById(R.id.empty_layout);
        if (emptyLayout != null) {
            content.removeView(emptyLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; if initDataBinding was never called, the null binding makes
        // this throw NullPointerException.
        binding.unbind();
    }
}
