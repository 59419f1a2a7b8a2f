// Stand-in for the Umeng share SDK's ShareAction (the share service is not rebuilt here).
// open() shows a panel listing the display list. WeChat, the host program that would take the
// share, is not here: picking a target reports onStart and then onError through the listener;
// dismissing the panel reports onCancel. It never reports a share as done.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;
    private final List<Object> content = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        content.add("text " + text);
        return this;
    }

    public ShareAction withSubject(String subject) {
        content.add("subject " + subject);
        return this;
    }

    public ShareAction withMedia(Object media) {
        content.add(media);
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) names[i] = displayList[i].toString();
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(displayList[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onCancel(null);
                    }
                })
                .show();
    }

    private void share(SHARE_MEDIA media) {
        Log.i("ShareAction", "share to " + media + ": " + content + " (app id " + PlatformConfig.weixinId + ")");
        if (listener == null) return;
        listener.onStart(media);
        listener.onError(media, new IllegalStateException(media + " is not installed on this device"));
    }
}
