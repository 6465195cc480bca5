/*
 * Builds one OkHttp and Retrofit stack the first time getInstance is called, through a holder
 * class. It exposes the generated ApiService and a helper that runs an Observable off the main
 * thread. Each request passes through a cache interceptor, then a header interceptor adding app,
 * device and user headers, then a body-level logger. subscribe2 runs the call on the io scheduler,
 * delivers results on the Android main thread and resubscribes once on error.
 */
package com.lorsanex.xinhua_ja.network.request;

import com.orhanobut.logger.Logger;
import com.lorsanex.xinhua_ja.MyApplication;
import com.lorsanex.xinhua_ja.network.api.ApiConfig;
import com.lorsanex.xinhua_ja.network.api.ApiService;
import com.lorsanex.xinhua_ja.utils.AppVersion;
import com.lorsanex.xinhua_ja.utils.DeviceTokenManager;
import com.lorsanex.xinhua_ja.utils.UserManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

//通过建造者模式对Retrofit请求内容进行封装，这个类通过单例模式能够保证应用中只有一种请求。
public class RetrofitClient {
    /**
     * Copied from ApiConfig when this class loads; the constructor reads this field, not
     * ApiConfig.
     */
    public static String baseUrl = ApiConfig.baseUrl;
    public String tag = "HttpMethods";
    private ApiService apiService;
    private Retrofit retrofit;
    private OkHttpClient.Builder clientBuilder;

    /**
     * Passed to retry in subscribe2, so a failing request can reach the server twice before
     * onError runs.
     */
    private int retryCount = 1;

    private RetrofitClient() {
        clientBuilder = new OkHttpClient.Builder();

        String CACHE_CONTROL_AGE = "Cache-Control";
        File httpCacheDirectory = new File(MyApplication.getInstance().getExternalCacheDir(), "newsapp");
        int maxAge = 0;
        // maxStale is 60*60*24*28 = 2,419,200 seconds, which is four weeks; cacheSize is
        // 50*1024*1024 = 52,428,800 bytes.
        int maxStale = 60 * 60 * 24 * 28;
        long cacheSize = 50 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response originalResponse;
                // Offline, the request is forced to the cache. OkHttp then answers from stored
                // data or, with nothing stored, returns a 504 without using the network.
                if (!NetworkUtils.isConnected()) {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                originalResponse = chain.proceed(request);

                // Connectivity is checked again after the call, so the header chosen here can
                // differ from the request's choice if the network changed in between.
                if (!NetworkUtils.isConnected()) {
                    originalResponse = originalResponse.newBuilder()
                            .header(CACHE_CONTROL_AGE, "public, max-age=" + maxAge)
                            .removeHeader("newsapp")
                            .build();
                } else {
                    originalResponse = originalResponse.newBuilder()
                            .header(CACHE_CONTROL_AGE, "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("newsapp")
                            .build();
                }
                return originalResponse;
            }

        };

        // Added first, so this interceptor is outermost. The logger sees the request after both
        // earlier interceptors changed it, and sees the response before this one rewrites its
        // Cache-Control.
        clientBuilder.cache(cache).addInterceptor(cacheInterceptor);

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                String userUuid = "";
                // With no user info or no uuid, the header is sent as an empty string.
                if(UserManager.getInstance().getUserInfo()!=null){
                    if(UserManager.getInstance().getUserInfo().getUserUuid()!=null){
                        userUuid=UserManager.getInstance().getUserInfo().getUserUuid();
                    }
                }
                Request newRequest = originalRequest.newBuilder()
                        // Accept-Encoding is left to OkHttp, which then unzips gzip replies itself.
                        .addHeader("platform", "ANDROID")
                        .addHeader("version", AppVersion.getVersionName(MyApplication.getContext()))
                        .addHeader("device-token", DeviceTokenManager.getInstance().getDeviceToken())
                        .addHeader("user-uuid", userUuid)
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .method(originalRequest.method(), originalRequest.body()).build();

                return chain.proceed(newRequest);
            }
        };

        //设置头
        clientBuilder.addInterceptor(headerInterceptor);

        //log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> logMessage(message));
        // BODY level logs full request and response bodies, passed through logMessage to Logger.d.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(loggingInterceptor);

        //设置超时和重连
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        //设置出现错误进行重新连接
        clientBuilder.retryOnConnectionFailure(true);

        // The Gson converter is registered, but every declared method returns ResponseBody, which
        // Retrofit's built-in converter handles first.
        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    private static void logMessage(String msg) {
        Logger.d(msg + "------");
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * The observer's callbacks run on the main thread, so they can touch views. retry resubscribes
     * the whole chain, which repeats the HTTP call.
     */
    public <T> void subscribe2(Observable<T> o, DisposableObserver<T> subscriber) {

        o
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(retryCount)
                .subscribe(subscriber);
    }

    /*
        创建单例模式
         */
    private static class SingletonHolder {
        /**
         * Created when getInstance first touches SingletonHolder; JVM class initialization runs
         * this once even across threads.
         */
        private static final RetrofitClient instance = new RetrofitClient();
    }

}
