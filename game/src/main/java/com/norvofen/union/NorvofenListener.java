package com.norvofen.union;

/**
 * Receives every result of the channel SDK as JSON text {"code":int,"info":String,"data":{...}}.
 */
public interface NorvofenListener {
    void onCallBack(String json);
}
