/*
 * Sets the brightness of the current Unity activity's window from a 0–255 value when run.
 */
package com.solrolin.netgame.arpg.main.receiver;

import android.app.Activity;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class ChangeBrightness implements Runnable {
    public int brightness;

    public void run(){
        Activity activity = UnityPlayer.currentActivity;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dividing by 255 maps the value onto the window's 0.0–1.0 range, so 128 gives about 0.5.
        lp.screenBrightness = brightness/255f;
        activity.getWindow().setAttributes(lp);
    }
}
