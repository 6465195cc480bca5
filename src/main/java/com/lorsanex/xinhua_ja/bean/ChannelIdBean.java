/*
 * JSON model of the channel list reply: a data array of channel id and name pairs, filled by
 * JsonUtils and only read here.
 */
package com.lorsanex.xinhua_ja.bean;

import java.util.List;

public class ChannelIdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String channelId;
        private String name;

        public String getChannelId() {
            return channelId;
        }

        public String getName() {
            return name;
        }
    }
}
