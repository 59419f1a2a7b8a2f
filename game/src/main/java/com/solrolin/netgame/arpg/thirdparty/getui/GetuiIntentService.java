/*
 * Receives Getui push callbacks and turns pass-through payloads into a local notification plus an
 * alert screen. onReceiveMessageData first acknowledges the message. It then parses the payload as
 * a JSON object that must have title and msg fields. Next it posts a notification, appends a
 * PushData record to the shared static dataList, and starts AlertActivity. The client id is handed
 * to the game through PluginMsg, and the remaining callbacks only log or do nothing.
 */
package com.solrolin.netgame.arpg.thirdparty.getui;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.solrolin.netgame.arpg.main.AlertActivity;
import com.solrolin.netgame.arpg.plugin.PluginMsg;
import com.solrolin.netgame.arpg.plugin.UnityPlugin;
import com.solrolin.netgame.arpg.util.NotificationUtil;
import com.norvofen.union.extend.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiIntentService extends GTIntentService {
    /**
     * Static, so entries outlive any one service instance for the life of the process; each
     * accepted payload adds exactly one entry.
     */
    public static ArrayList<PushData> dataList = new ArrayList<>();
    public GetuiIntentService() {
        
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.i("onReceiveServicePid " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // The acknowledgement with feedback action 90001 is sent before any parsing, so payloads
        // later dropped for bad JSON or missing fields are still acknowledged.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        if (payload != null) {
            // Bytes are decoded with the platform default charset; text that is not a JSON object
            // throws JSONException, which is only printed.
            String pushData = new String(payload);
            try {
                JSONObject data = new JSONObject(pushData);
                // Both keys must be present or nothing is shown; a present but empty value still
                // passes.
                if (!data.has("title") || !data.has("msg")) {
                    return;
                }
                // The $[GameName] placeholder is replaced with the app name, e.g. "$[GameName]
                // event" becomes "<app name> event".
                String title = data.optString("title").replace("$[GameName]", UnityPlugin.getAppName(context));
                String text = data.optString("msg");
                // Kept with its notification id for the alert screen, which lists and clears them.
                PushData item = new PushData(text, title, System.currentTimeMillis());
                item.notifyId = NotificationUtil.sendNotification(context, title, text);
                dataList.add(item);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context here is a service, not an
                // activity, and Android refuses such a start without it.
                context.startActivity(new Intent(context, AlertActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.i("onReceiveClientId clientId = " + clientid);
        // The client id is the only value from these callbacks that is handed to the game, under
        // the message name OnReceiveGeTuiCid.
        PluginMsg.getInstance().pushMessage("OnReceiveGeTuiCid", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.i("onReceiveOnlineState " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.i("onReceiveCommandResult " + cmdMessage);
    }

    /**
     * Left empty, so notification-type messages trigger no game-side action on arrival or click.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
