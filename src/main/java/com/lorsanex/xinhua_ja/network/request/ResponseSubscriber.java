/*
 * Turns each Retrofit reply or network error into one ResultCallback call carrying a string.
 * onNext reads the ResponseBody and routes it by the JSON "code" field through parseResponse.
 * onError maps exception types and HTTP statuses to fixed Chinese messages. A ProgressManager
 * indicator is shown at start only when the two-argument constructor enables it, but it is hidden
 * on completion and on error either way.
 */
package com.lorsanex.xinhua_ja.network.request;

import com.lorsanex.xinhua_ja.utils.LogUtils;
import com.lorsanex.xinhua_ja.utils.ProgressManager;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Declared raw, so onNext receives Object and casts it. Subscribe this only to Observables of
 * ResponseBody, or the cast fails.
 */
public class ResponseSubscriber extends DisposableObserver {

    private boolean showProgressEnabled = false;
    private ResultCallback callback;

    @Override
    public void onNext(Object o) {

        parseResponse((ResponseBody) o);


    }

    public ResponseSubscriber(ResultCallback callback) {
        this.callback = callback;
    }

    public ResponseSubscriber(ResultCallback callback, boolean showProgressEnabled) {
        this.callback = callback;
        this.showProgressEnabled = showProgressEnabled;
    }

    private void showProgress() {
        if (showProgressEnabled) {
            ProgressManager.getInstance().showProgress();
        }
    }

    /**
     * Unlike showProgress, this ignores the flag, so it runs even when this subscriber never
     * showed the indicator.
     */
    private void hideProgress() {
        ProgressManager.getInstance().hideProgress();
    }

    // 订阅开始时回调
    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onComplete() {
        hideProgress();
    }

    @Override
    public void onError(Throwable e) {

        // The try catches anything the callback itself throws, and the finally still logs and
        // hides progress afterwards.
        try {
            if (e instanceof SocketTimeoutException) {
                //超时
                callback.onFault("网络连接超时");
            } else if (e instanceof ConnectException) {
                //连接错误
                callback.onFault("网络连接超时");

            } else if (e instanceof SSLHandshakeException) {
                //安全证书异常
                callback.onFault("安全证书异常");
            } else if (e instanceof HttpException) {
                //按 HTTP 状态码区分
                int code = ((HttpException) e).code();
                // 504 also arrives offline, when the forced-cache request in RetrofitClient finds
                // nothing stored. 404 is a missing path. Every other status, such as 500, gets the
                // generic 请求失败.
                if (code == 504) {
                    callback.onFault("网络异常，请检查您的网络状态");
                } else if (code == 404) {
                    callback.onFault("请求的地址不存在");
                } else {
                    callback.onFault("请求失败");
                }
            } else if (e instanceof UnknownHostException) {
                //域名解析失败
                callback.onFault("域名解析失败");
            } else {
                // Other throwables pass their own message, which prints as "error:null" when the
                // message is null.
                callback.onFault("error:" + e.getMessage());
            }
        } catch (Exception throwable) {
            throwable.printStackTrace();
        } finally {
            LogUtils.printWithTag("OnSuccessAndFaultSub", "error:" + e.getMessage());
            hideProgress();
        }
    }

    /**
     * Codes 200 and 202 both pass the whole body as success, 201 is a fault, and any other code
     * reports "msg". A missing "code", a non-JSON body or a missing "msg" ends in the catch, which
     * reports the exception as a fault.
     */
    public void parseResponse(ResponseBody responseBody) {
        try {
            // bytes() reads the whole body into memory and closes it, so the body cannot be read a
            // second time.
            String result = new String(responseBody.bytes(), "utf-8");
            LogUtils.printWithTag("result", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                callback.onSuccess(result);
            } else if (code == 201) {
                // A 201 reply reports a fixed string instead of the server's msg.
                callback.onFault("xiaxiangaojian");
            } else if (code == 202) {
                callback.onSuccess(result);
            } else {
                String errorMsg = jsonObject.getString("msg");
                callback.onFault(errorMsg);
                LogUtils.printWithTag("OnSuccessAndFaultSub", "errorMsg: " + errorMsg);

            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFault("error:" + e.getMessage());
        }
    }
}
