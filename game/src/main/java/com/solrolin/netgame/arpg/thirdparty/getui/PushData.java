/*
 * Record of one received push: text, title, arrival millis, plus notification id and height, both
 * -1 until set.
 */
package com.solrolin.netgame.arpg.thirdparty.getui;

public class PushData {
    public int height = -1;
    public String msg;
    public int notifyId = -1;
    public String title;
    public long tick;

    public PushData(String pMsg, String pTitle, long pTick) {
        msg = pMsg;
        title = pTitle;
        tick = pTick;
    }
}
