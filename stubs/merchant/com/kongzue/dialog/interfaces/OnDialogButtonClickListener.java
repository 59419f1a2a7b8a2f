// Stand-in for Kongzue dialogs' button callback (com.kongzue.dialog.interfaces, not served):
// returning false lets the dialog close after the click, true keeps it open.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
