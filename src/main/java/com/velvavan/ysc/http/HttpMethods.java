/*
 * Builds one shared Retrofit client and its ApiService on top of a single OkHttp configuration,
 * created on the first getInstance call. The constructor fills the OkHttp builder with a header
 * interceptor, connection pool, logging and timeouts, then calls changeBaseUrl, which builds the
 * client and Retrofit against the environment's current base URL. Callers take the ApiService or
 * create other service interfaces from the same Retrofit, so every service shares those headers,
 * timeouts and pool.
 */
package com.velvavan.ysc.http;

import android.text.TextUtils;

import com.velvavan.ysc.api.ApiService;
import com.velvavan.ysc.common.EnvironHttpConstant;
import com.velvavan.ysc.common.LogUtils;
import com.velvavan.ysc.utils.mmkv.MMKVConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {
    private static final int DEFAULT_CONNECT_TIMEOUT = 10;
    private static final int DEFAULT_READ_TIMEOUT = 20;
    private static final int DEFAULT_WRITE_TIMEOUT = 20;


    private static final String CACHE_NAME = "project";

    private Retrofit retrofit;
    private ApiService apiService;
    private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder only when getInstance first reads INSTANCE, and class
     * initialisation is thread-safe, so exactly one HttpMethods is built.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * 改变请求域名
     */
    private void changeBaseUrl() {
        // okHttpBuilder.build() takes a snapshot of the builder, so this must run after the
        // constructor has added everything; builder changes made later would not reach this
        // client. The base URL is read at the moment of the call.
        retrofit = new Retrofit.Builder().client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(EnvironHttpConstant.Companion.getInstance().getBaseUrl())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 获取泛型服务
     */
    public <T> T getApi(Class<T> clazz) {
        // Each call creates a new service proxy, but it runs on the same client and base URL as
        // apiService.
        return retrofit.create(clazz);
    }

    public ApiService getApiService() {
        return apiService;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private HttpMethods() {

        //添加拦截器
        okHttpBuilder.addInterceptor(chain -> {
            // Interceptors run in the order they were added, so these headers are already on the
            // request when the logging interceptor sees it.
            Request request = chain.request();
            Request.Builder ongoing = request.newBuilder();
            //设置请求头 token
            ongoing.addHeader("Accept", "application/json");
            ongoing.addHeader("Content-Type", "application/json");
            ongoing.addHeader("x-version", "1.0.7");
            ongoing.addHeader("platform", "android");
            ongoing.addHeader("Accept-Encoding", "identity");
            ongoing.addHeader("Proxy-Connection", "close");
            // The token is read again for every request, so a login or logout takes effect without
            // rebuilding the client. The x-token header is left out while the token is null or
            // empty.
            if (!TextUtils.isEmpty(MMKVConstant.Companion.getInstance().getToken()))
                ongoing.addHeader("x-token", MMKVConstant.Companion.getInstance().getToken());
            ongoing.method(request.method(), request.body());
            return chain.proceed(ongoing.build());
        });

        // The pool keeps at most 10 idle connections and closes each one after 30 seconds idle.
        okHttpBuilder.connectionPool(new ConnectionPool(10, 30, TimeUnit.SECONDS));

        //log拦截器 输出一些调试信息
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.d("okhttp--HttpMethods: " + message));
        // BODY logs headers and full request and response bodies. The redacted header keeps the
        // token value out of that output.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 日志中不输出 token
        loggingInterceptor.redactHeader("x-token");
        okHttpBuilder.addInterceptor(loggingInterceptor);

        //超时时间
        okHttpBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        // Lets OkHttp retry a request on another route or connection after a connection-level
        // failure.
        okHttpBuilder.retryOnConnectionFailure(true);

        changeBaseUrl();
    }


}
