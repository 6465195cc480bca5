package com.lorsanex.xinhua_ja.network.request;

/**
 * ResponseSubscriber calls neither method on a timeout or an unparseable reply.
 */
public interface ResultCallback {
    //请求失败
    void onFault(String errorMsg);

    //请求成功
    void onSuccess(String res);

}
