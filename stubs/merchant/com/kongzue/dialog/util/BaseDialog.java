// Stand-in for Kongzue dialogs' BaseDialog (com.kongzue.dialog.util, not served): wraps one
// android.app.Dialog on the activity; isShow is true from show() until the dialog is dismissed
// (by doDismiss, a button or back when cancelable).
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseDialog {

    public enum ALIGN { DEFAULT, TOP, BOTTOM }

    public boolean isShow;
    protected final AppCompatActivity activity;
    protected Dialog dialog;
    protected boolean cancelable = true;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Builds the dialog's content, in the given theme's colours. */
    protected abstract View createView(boolean dark);

    protected DialogSettings.THEME theme() {
        return DialogSettings.theme;
    }

    protected int gravity() {
        return Gravity.CENTER;
    }

    protected void showDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView(theme() == DialogSettings.THEME.DARK));
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> isShow = false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity());
            if (gravity() != Gravity.CENTER) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
        isShow = true;
    }

    public void doDismiss() {
        if (dialog != null) dialog.dismiss();
        isShow = false;
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    protected TextView text(CharSequence s, float sp, int color) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(16), dp(12), dp(16), dp(12));
        return t;
    }

    protected static int background(boolean dark) {
        return dark ? 0xEE333333 : Color.WHITE;
    }

    protected static int foreground(boolean dark) {
        return dark ? Color.WHITE : 0xFF333333;
    }
}
