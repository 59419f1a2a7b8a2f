/*
 * Runs a two-step timer on a Handler. Message 100, after jumpDelay, starts payment through
 * NetSDK.gotoPay and schedules 101; after finishDelay, 101 dismisses the dialog and finishes.
 * Static setters called from NetSDK before launch supply the dialog text, delays and pay JSON. The
 * jumped flag is saved with instance state so a recreated screen does not pay a second time.
 */
package com.solrolin.netgame.arpg.thirdparty.netsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Wait screen shown before payment. It shows a progress dialog, calls gotoPay after jumpDelay ms,
 * then dismisses itself and finishes finishDelay ms later. A screen recreated after the jump, e.g.
 * turned, only waits to finish; a destroyed one drops its pending messages and its dialog.
 */
public class PayLoadActivity extends Activity {

    /**
     * Static, so values set for one launch persist into later launches until overwritten.
     */
    private static String title = "";
    private static String content = "请稍候...";
    private static long jumpDelay = 1000;
    private static long finishDelay = 10000;
    private static String payInfo = null;

    public static void setTitle(String title) {
        PayLoadActivity.title = title;
    }

    public static void setContent(String content) {
        PayLoadActivity.content = content;
    }

    public static void setJumpDelay(long jumpDelay) {
        PayLoadActivity.jumpDelay = jumpDelay;
    }

    public static void setFinishDelay(long finishDelay) {
        PayLoadActivity.finishDelay = finishDelay;
    }

    public static void setPayInfo(String payInfo) {
        PayLoadActivity.payInfo = payInfo;
    }


    private ProgressDialog progressDialog;
    private PayloadHandler  handler = null;
    private boolean jumped = false;

    /**
     * Static with a weak reference so pending delayed messages do not hold the activity; onDestroy
     * removes them before the activity goes away.
     */
    static class PayloadHandler extends Handler {
        WeakReference<PayLoadActivity> mActivity;

        PayloadHandler(PayLoadActivity activity) {
            mActivity = new WeakReference<PayLoadActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayLoadActivity theActivity = mActivity.get();

            switch (msg.what) {
                case 100:
                    // The finish is scheduled and jumped set before paying, so a state save during
                    // payment records the jump.
                    this.sendEmptyMessageDelayed(101, finishDelay);
                    theActivity.jumped = true;
                    theActivity.gotoPay();
                    break;
                case 101:
                    theActivity.progressDialog.dismiss();
                    theActivity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new PayloadHandler(this);
        progressDialog = ProgressDialog.show(this, title, content, true, false);

        // Example: after rotation with jumped saved as true, the new instance schedules only 101,
        // so payment runs once per launch.
        if (savedInstanceState != null && savedInstanceState.getBoolean("jumped")) {
            jumped = true;
            handler.sendEmptyMessageDelayed(101, finishDelay);
        } else {
            handler.sendEmptyMessageDelayed(100, jumpDelay);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("jumped", jumped);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }



    private void gotoPay() {
        NetSDK.getInstance().gotoPay(payInfo);
    }
}
