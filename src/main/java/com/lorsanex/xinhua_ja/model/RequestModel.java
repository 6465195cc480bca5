/*
 * A static facade over the API. Each method builds the call on the shared ApiService and
 * subscribes the given ResponseSubscriber through RetrofitClient.subscribe2, which delivers the
 * result to it. Callers pass query values as a string map, such as channelId, page and size.
 */
package com.lorsanex.xinhua_ja.model;

import com.lorsanex.xinhua_ja.network.api.ApiService;
import com.lorsanex.xinhua_ja.network.request.ResponseSubscriber;
import com.lorsanex.xinhua_ja.network.request.RetrofitClient;

import java.util.Map;

public class RequestModel {

    /**
     * Looked up on every call instead of being cached, so each request uses the client's current
     * service.
     */
    private static ApiService api() {
        return RetrofitClient.getInstance().getApiService();
    }

    public static void getVersion(ResponseSubscriber subscriber) {
        RetrofitClient.getInstance().subscribe2(api().getVersion(), subscriber);
    }

    public static void getChannelList(ResponseSubscriber subscriber) {
        RetrofitClient.getInstance().subscribe2(api().getChannelList(), subscriber);
    }

    public static void getArticleList(Map<String, String> params, ResponseSubscriber subscriber) {
        RetrofitClient.getInstance().subscribe2(api().getArticleList(params), subscriber);
    }

    public static void searchArticles(Map<String, String> params, ResponseSubscriber subscriber) {
        RetrofitClient.getInstance().subscribe2(api().searchArticles(params), subscriber);
    }

    public static void addCollect(Map<String, String> params, ResponseSubscriber subscriber) {
        RetrofitClient.getInstance().subscribe2(api().addCollect(params), subscriber);
    }

    public static void deleteCollect(Map<String, String> params, ResponseSubscriber subscriber) {
        RetrofitClient.getInstance().subscribe2(api().deleteCollect(params), subscriber);
    }

    public static void getCollectList(Map<String, String> params, ResponseSubscriber subscriber) {
        RetrofitClient.getInstance().subscribe2(api().getCollectList(params), subscriber);
    }
}
