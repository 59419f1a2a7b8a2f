// Stand-in for the Getui push SDK's PushManager (the push service itself is not rebuilt here):
// the feedback about a received message is logged, as there is no push server to take it.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int action) {
        if (taskId == null || messageId == null) return false;
        Log.i("PushManager", "feedback " + taskId + "/" + messageId + "/" + action);
        return true;
    }
}
