package com.norvofen.union.common;

import org.json.JSONObject;

/**
 * Result of one step of a channel adapter: the adapter's own code (10 ok, 11 failed, 12
 * cancelled; 20/21 for pay, 30-33 for quit), a message and optional data.
 */
public interface DefaultCallback {
    void onCallback(int code, String msg, JSONObject data);
}
