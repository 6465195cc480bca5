/*
 * Declares the server endpoints as Retrofit methods, each a POST that returns the raw ResponseBody
 * in an RxJava Observable. Parameters given through @QueryMap travel in the URL query string, not
 * in a body. The no-argument calls send only the headers RetrofitClient adds. Replies stay text
 * here and are checked later by ResponseSubscriber.parseResponse.
 */
package com.lorsanex.xinhua_ja.network.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {
    @POST("/ja/1.0/app/version")
    Observable<ResponseBody> getVersion();

    @POST("/1.0/article/detail2")
    Observable<ResponseBody> getArticleDetail2(@QueryMap Map<String, String> params);

    @POST("/ja/1.0/article/browse/delete")
    Observable<ResponseBody> deleteBrowseHistory();

    @POST("/1.0/login/third")
    Observable<ResponseBody> thirdLogin(@QueryMap Map<String, String> params);

    @POST("/ja/1.0/channel/list")
    Observable<ResponseBody> getChannelList();

    @POST("/1.0/push/jump")
    Observable<ResponseBody> pushJump(@QueryMap Map<String, String> params);

    @POST("/ja/1.0/article/list")
    Observable<ResponseBody> getArticleList(@QueryMap Map<String, String> params);

    @POST("/ja/1.0/article/search")
    Observable<ResponseBody> searchArticles(@QueryMap Map<String, String> params);

    @POST("/ja/1.0/article/collect/add")
    Observable<ResponseBody> addCollect(@QueryMap Map<String, String> params);

    @POST("/ja/1.0/article/collect/delete")
    Observable<ResponseBody> deleteCollect(@QueryMap Map<String, String> params);

    @POST("/ja/1.0/article/collect/list")
    Observable<ResponseBody> getCollectList(@QueryMap Map<String, String> params);

    @POST("/ja/1.0/article/detail")
    Observable<ResponseBody> getArticleDetail(@QueryMap Map<String, String> params);

    /**
     * Unlike the others, this path has no leading slash, so Retrofit resolves it against the base
     * URL's path. With a base URL that is only a host, the result is the same.
     */
    @POST("ja/1.0/article/browse/list")
    Observable<ResponseBody> getBrowseList(@QueryMap Map<String, String> params);

    @POST("/ja/1.0/article/browse/add")
    Observable<ResponseBody> addBrowse(@QueryMap Map<String, String> params);
}
