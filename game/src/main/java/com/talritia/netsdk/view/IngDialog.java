package com.talritia.netsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The account SDK's loading dialog: a spinner on a clear background that the user cannot
 * cancel; JoyNetSDK shows it during requests and dismisses it after.
 */
public class IngDialog extends Dialog {

    public IngDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public IngDialog create() {
            IngDialog dialog = new IngDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
