package com.zenlemex.common;

/**
 * EventBus message between screens; type 100 asks the info form to post its values, 101 tells that
 * the shop type was confirmed.
 */
public class MessageEventBean {
    private int type;

    public MessageEventBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
