// Stand-in for Kongzue dialogs' WaitDialog (com.kongzue.dialog.v3, not served): a spinner with a
// message in DialogSettings.tipTheme; the static dismiss() closes the one currently shown.
package com.kongzue.dialog.v3;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class WaitDialog extends BaseDialog {

    private static WaitDialog current;
    private String message;

    private WaitDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static WaitDialog build(AppCompatActivity activity) {
        return new WaitDialog(activity);
    }

    public WaitDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public WaitDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public WaitDialog show() {
        dismiss();
        current = this;
        showDialog();
        return this;
    }

    /** Closes the wait dialog that is showing, if any. */
    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }

    @Override
    protected DialogSettings.THEME theme() {
        return DialogSettings.tipTheme;
    }

    @Override
    protected View createView(boolean dark) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(24), dp(20), dp(24), dp(12));
        box.setMinimumWidth(dp(120));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(background(dark));
        bg.setCornerRadius(dp(10));
        box.setBackground(bg);
        box.addView(new ProgressBar(activity));
        if (message != null) box.addView(text(message, 14, foreground(dark)));
        return box;
    }
}
