/*
 * Sends a third-party login map to the API through RetrofitClient's thirdLogin request and reports
 * only success back to an optional ThreeloginCallBack. Failures are logged and nothing more.
 */
package com.library.umshare;

import com.lorsanex.xinhua_ja.network.request.ResponseSubscriber;
import com.lorsanex.xinhua_ja.network.request.ResultCallback;
import com.lorsanex.xinhua_ja.network.request.RetrofitClient;
import com.lorsanex.xinhua_ja.utils.LogUtils;

import java.util.Map;

public class MyUMAuthListener {
    private ThreeloginCallBack threeloginCallBack;

    /**
     * Returns this so the callback can be set in the same expression that creates the listener.
     * Null is accepted because onSuccess checks for it.
     */
    MyUMAuthListener setThreeloginCallBack(ThreeloginCallBack threeloginCallBack) {
        this.threeloginCallBack = threeloginCallBack;
        return this;
    }

    MyUMAuthListener() {
    }

    private void sendThirdData(Map<String, String> map) {
        RetrofitClient.getInstance().subscribe2(RetrofitClient.getInstance().getApiService().thirdLogin(map), new ResponseSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String backMsg) {
                LogUtils.i("三方登陆返回", backMsg);
                if (threeloginCallBack != null) {
                    threeloginCallBack.onComplete();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.i("errorMsg", errorMsg);
            }
        }));
    }

    /**
     * Only onComplete is invoked in this class, and only after a successful reply. onError and
     * onCancel are left for other callers.
     */
    public interface ThreeloginCallBack {
        void onComplete();

        void onError();

        void onCancel();
    }

}
