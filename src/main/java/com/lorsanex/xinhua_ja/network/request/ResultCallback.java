package com.lorsanex.xinhua_ja.network.request;

/**
 * ResponseSubscriber reports every failure through onFault, a timeout or an unreadable reply too.
 */
public interface ResultCallback {
    //请求失败
    void onFault(String errorMsg);

    //请求成功
    void onSuccess(String res);

}
