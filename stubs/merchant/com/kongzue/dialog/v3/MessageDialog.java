// Stand-in for Kongzue dialogs' MessageDialog (com.kongzue.dialog.v3, not served): title, message
// and an OK and a cancel button, laid out in the orientation set; a button's listener is read
// when it is tapped, and the dialog closes unless the listener returns true.
package com.kongzue.dialog.v3;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    private final String title, message, okText, cancelText;
    private LinearLayout buttons;
    private OnDialogButtonClickListener okListener, cancelListener;

    private MessageDialog(AppCompatActivity activity, String title, String message, String okText, String cancelText) {
        super(activity);
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okText, String cancelText) {
        MessageDialog d = new MessageDialog(activity, title, message, okText, cancelText);
        d.showDialog();
        return d;
    }

    /** LinearLayout.HORIZONTAL (side by side) or LinearLayout.VERTICAL (stacked). */
    public MessageDialog setButtonOrientation(int orientation) {
        buttons.setOrientation(orientation);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setLayoutParams(orientation == LinearLayout.VERTICAL
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    @Override
    protected View createView(boolean dark) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setMinimumWidth(dp(280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(background(dark));
        bg.setCornerRadius(dp(10));
        box.setBackground(bg);
        int fg = foreground(dark);
        if (title != null) box.addView(text(title, 18, fg));
        if (message != null) box.addView(text(message, 15, fg));
        buttons = new LinearLayout(activity);
        if (okText != null) buttons.addView(button(okText, 0xFF1E88E5, true));
        if (cancelText != null) buttons.addView(button(cancelText, fg, false));
        box.addView(buttons);
        setButtonOrientation(LinearLayout.HORIZONTAL);
        return box;
    }

    private TextView button(String label, int color, boolean ok) {
        TextView b = text(label, 16, color);
        b.setOnClickListener(v -> {
            OnDialogButtonClickListener l = ok ? okListener : cancelListener;
            if (l == null || !l.onClick(this, v)) doDismiss();
        });
        return b;
    }
}
