/*
 * Fragment helpers for a wait dialog, the immersive status bar and direct edits to a view's layout
 * params. The layout helpers return early on a null view. Several of them cast the params to the
 * RelativeLayout or LinearLayout type, so the view must sit in a parent of the matching kind.
 */
package com.zenlemex.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.WaitDialog;

@SuppressWarnings("unchecked")
public class BaseFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  protected void hideLoading() {
    // Dismisses through the library's static call, so it closes the wait dialog opened by
    // showLoading without holding a reference to it.
    WaitDialog.dismiss();
  }

  protected void showLoading() {
    // These are static settings of the dialog library, so they also change every dialog it shows
    // afterwards in the process.
    DialogSettings.style = DialogSettings.STYLE.STYLE_IOS; //设置对话框的风格 style，具体对比可在源码中查看
    DialogSettings.tipTheme = DialogSettings.THEME.DARK; //设置对话框的主题，具体对比可在源码中查看
    DialogSettings.theme = DialogSettings.THEME.DARK;
    // Requires the fragment to be attached to an AppCompatActivity; the cast fails otherwise.
    WaitDialog.build((AppCompatActivity) getActivity())
            .setCancelable(true)
            .setMessage("请稍候...").show();
  }

  /**
   * 沉浸式状态栏 fragment
   *
   * @param topView：状态栏下面的一个view，会根据该view的高度设置状态栏高度
   * @param isDarkFont：状态栏字体颜色是否是深色
   */
  public void adaptarStatusBar(Activity activity,View topView, boolean isDarkFont) {
    ImmersionBar.with(activity)
            .titleBar(topView)
            .statusBarDarkFont(isDarkFont)  //状态栏字体是深色，不写默认为亮色
            .init();  //必须调用方可应用以上所配置的参数
  }




  /**
   * 设置控件的外边距
   *
   * @param v  控件
   * @param l  左边距
   * @param r  右边距
   * @param t  上边距
   * @param b  下边距
   * @return 修改后的控件的LayoutParams对象
   */
  public RelativeLayout.LayoutParams setViewMargin(View v, int l, int r, int t, int b) {
    if (v == null) {
      return null;
    }
    // Throws ClassCastException unless the view's parent gives it RelativeLayout params.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
    // setMargins takes left, top, right, bottom while this method takes l, r, t, b, so
    // setViewMargin(v, 1, 2, 3, 4) gives left 1, top 3, right 2, bottom 4.
    layoutParams.setMargins(l, t, r, b);
    v.setLayoutParams(layoutParams);
    return layoutParams;
  }

  /**
   * 获取控件的相对布局参数
   *
   * @param v 控件
   * @return 控件的LayoutParams对象
   */
  protected RelativeLayout.LayoutParams getRLayoutParams(View v) {
    if (v == null) {
      return null;
    }
    return (RelativeLayout.LayoutParams)v.getLayoutParams();
  }




  /**
   * 测量控件并将其高度设为0
   *
   * @param v 控件
   */
  protected void setViewWithStatusBarHeight(View v) {
    if (v == null) {
      return;
    }
    // UNSPECIFIED lets the view report its natural height, which is only logged; the height
    // applied below is 0 whatever the measurement.
    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    Log.e(getClass().getName(), "view.getMeasuredHeight()=" + v.getMeasuredHeight());
    Log.e(getClass().getName(), "height=" + 0);

    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
    // Both branches return the same object already held, so params of other types also reach the
    // assignment, since height belongs to ViewGroup.LayoutParams.
    if (layoutParams instanceof RelativeLayout.LayoutParams) {
      layoutParams = getRLayoutParams(v);
    } else if (layoutParams instanceof LinearLayout.LayoutParams) {
      layoutParams = getLLayoutParams(v);
    }
    layoutParams.height = 0;
    Log.e(getClass().getName(), "layoutParams.height=" + layoutParams.height);
    v.setLayoutParams(layoutParams);
  }

  /**
   * 重新设置控件的布局参数
   *
   * @param v 控件
   */
  protected void setPaddingStatusBarHeight(View v) {
    if (v == null) {
      return;
    }
    // Re-applies the view's current params unchanged, which makes the view lay out again; the cast
    // requires RelativeLayout params.
    RelativeLayout.LayoutParams params = getRLayoutParams(v);

    v.setLayoutParams(params);
  }

  /**
   * 设置控件的padding并重新设置布局参数
   *
   * @param v 控件
   * @param l 左边的padding值
   * @param t 上面的padding值
   * @param r 右边的padding值
   * @param b 下面的padding值
   */
  protected void setPaddingStatusBarHeight(View v, int l, int t, int r, int b) {
    if (v == null) {
      return;
    }
    v.setPadding(l, t, r, b);
    // Padding is set first, so the re-layout triggered next picks it up.
    setPaddingStatusBarHeight(v);
  }


  /**
   * 获取控件的线性布局参数
   *
   * @param v 控件
   * @return 控件的LayoutParams对象
   */
  protected LinearLayout.LayoutParams getLLayoutParams(View v) {
    if (v == null) {
      return null;
    }
    return (LinearLayout.LayoutParams) v.getLayoutParams();
  }

  /**
   * 将控件宽度设为match_parent
   *
   * @param v 控件
   */
  protected void setStatusViewHeight(View v) {
    if (v == null) {
      return;
    }
    ViewGroup.LayoutParams params = v.getLayoutParams();
    if (params instanceof RelativeLayout.LayoutParams) {
      params = getRLayoutParams(v);
    } else if (params instanceof LinearLayout.LayoutParams) {
      params = getLLayoutParams(v);
    }
    // It sets the width, not the height.
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;

    v.setLayoutParams(params);
  }
}
