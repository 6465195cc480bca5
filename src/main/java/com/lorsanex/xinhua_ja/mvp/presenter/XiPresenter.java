/*
 * Each call to load starts a new request, so calling it again retries after an error. The reply is
 * parsed into ChannelIdBean before it reaches the view.
 */
package com.lorsanex.xinhua_ja.mvp.presenter;

import com.lorsanex.xinhua_ja.base.BasePresenter;
import com.lorsanex.xinhua_ja.bean.ChannelIdBean;
import com.lorsanex.xinhua_ja.model.RequestModel;
import com.lorsanex.xinhua_ja.mvp.view.ChannelView;
import com.lorsanex.xinhua_ja.network.request.ResponseSubscriber;
import com.lorsanex.xinhua_ja.network.request.ResultCallback;
import com.lorsanex.xinhua_ja.utils.JsonUtils;

/**
 * Fetches the channel list and hands it, or the error text, to the view.
 */
public class XiPresenter extends BasePresenter<ChannelView> {
    public XiPresenter(ChannelView view) {
        super(view);
    }

    public void load() {
        RequestModel.getChannelList(new ResponseSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Both callbacks check the view for null first, so a null view drops the reply
                // instead of throwing.
                if (view != null) {
                    view.showChannels(JsonUtils.fromJson(result, ChannelIdBean.class));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (view != null) {
                    view.showChannelError(errorMsg);
                }
            }
        }));
    }
}
