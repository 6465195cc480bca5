/*
 * Asks the server for the app version and hands the result to the attached VersionView.
 * checkVersion passes RequestModel.getVersion a ResponseSubscriber that wraps a ResultCallback. On
 * success the JSON text is parsed into a VersionUpdateBean and shown; on a fault the message
 * string goes to showVersionError.
 */
package com.lorsanex.xinhua_ja.mvp.presenter;

import com.lorsanex.xinhua_ja.base.BasePresenter;
import com.lorsanex.xinhua_ja.bean.VersionUpdateBean;
import com.lorsanex.xinhua_ja.model.RequestModel;
import com.lorsanex.xinhua_ja.mvp.view.VersionView;
import com.lorsanex.xinhua_ja.network.request.ResponseSubscriber;
import com.lorsanex.xinhua_ja.network.request.ResultCallback;
import com.lorsanex.xinhua_ja.utils.JsonUtils;
import com.lorsanex.xinhua_ja.utils.LogUtils;

public class VersionUpdatePresenter extends BasePresenter<VersionView> {
    public VersionUpdatePresenter(VersionView view) {
        super(view);
    }

    public void checkVersion() {
        RequestModel.getVersion(new ResponseSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print("result==" + result);
                VersionUpdateBean versionUpdateBean = JsonUtils.fromJson(result, VersionUpdateBean.class);
                // The reply arrives asynchronously, so the view is checked for null at that
                // moment, not when the request was started.
                if (view != null) {
                    view.showVersion(versionUpdateBean);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (view != null) {
                    view.showVersionError(errorMsg);
                }
            }
        }));
    }
}
