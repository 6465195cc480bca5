/*
 * Receives the parsed channel list, or an error message in its place.
 */
package com.lorsanex.xinhua_ja.mvp.view;

import com.lorsanex.xinhua_ja.bean.ChannelIdBean;

public interface ChannelView {
    void showChannels(ChannelIdBean bean);
    void showChannelError(String error);
}
