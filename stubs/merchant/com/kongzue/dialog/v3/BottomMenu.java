// Stand-in for Kongzue dialogs' BottomMenu (com.kongzue.dialog.v3, not served): a menu at the
// bottom of the screen with one row per entry and a cancel row; a tapped entry is reported with
// its text and index and closes the menu.
package com.kongzue.dialog.v3;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {

    private final String[] items;
    private final OnMenuItemClickListener listener;

    private BottomMenu(AppCompatActivity activity, String[] items, OnMenuItemClickListener listener) {
        super(activity);
        this.items = items;
        this.listener = listener;
    }

    public static BottomMenu show(AppCompatActivity activity, String[] items, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(activity, items, listener);
        menu.showDialog();
        return menu;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected View createView(boolean dark) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(background(dark));
        bg.setCornerRadii(new float[]{dp(10), dp(10), dp(10), dp(10), 0, 0, 0, 0});
        box.setBackground(bg);
        int fg = foreground(dark);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView row = text(items[i], 16, fg);
            row.setOnClickListener(v -> {
                doDismiss();
                if (listener != null) listener.onClick(items[index], index);
            });
            box.addView(row);
        }
        TextView cancel = text("取消", 16, 0xFF999999);
        cancel.setOnClickListener(v -> doDismiss());
        box.addView(cancel);
        return box;
    }
}
