/*
 * An immutable EventBus event made of an int type code that tells receivers what kind of event it
 * is, plus a text.
 */
package com.lorsanex.xinhua_ja.bean;

public class EventBusMessage {
    private final int type;
    private final String msg;

    public EventBusMessage(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
