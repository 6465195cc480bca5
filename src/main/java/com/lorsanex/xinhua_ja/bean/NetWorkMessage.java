/*
 * An immutable EventBus event that says whether the device is connected. MyApplication posts one
 * for each connectivity broadcast.
 */
package com.lorsanex.xinhua_ja.bean;

public class NetWorkMessage {
    private final NetWortkSatus satus;

    public NetWorkMessage(NetWortkSatus satus) {
        this.satus = satus;
    }

    public NetWortkSatus getSatus() {
        return satus;
    }

    @Override
    public String toString() {
        return "NetWorkMessage{" + satus + "}";
    }

    public enum NetWortkSatus {
        CONNECTIVITY, DISCONNECTED
    }
}
