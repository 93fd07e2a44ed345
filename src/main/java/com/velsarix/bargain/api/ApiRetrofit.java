/*
 * Builds one shared Retrofit client whose ApiService proxy makes the app's HTTP calls, with
 * responses returned as RxJava Observables. The OkHttp client uses the same cache interceptor both
 * as an application interceptor and as a network interceptor, and sets a 20-second connect and
 * read timeout. getInstance creates the instance lazily with double-checked locking on the
 * volatile field. The constructor builds the proxy from mRetrofit, which Java field-initializer
 * order makes ready before the constructor body runs.
 */
package com.velsarix.bargain.api;

import com.google.gson.GsonBuilder;
import com.velsarix.bargain.AppContext;
import com.velsarix.bargain.util.NetWorkUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Description: 创建请求队列
 */
public class ApiRetrofit {

    private String TAG = ApiRetrofit.class.getSimpleName();

    private static volatile ApiRetrofit mApiRetrofit;
    private ApiService mApiService;

    private static final int TIME_OUT = 20;

    // 缓存拦截器
    private Interceptor mCacheInterceptor = (Interceptor.Chain chain) -> {
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();
        Request request = chain.request();
        // When offline, the outgoing request gets max-age 0 and max-stale of 365 days, so a stored
        // response of almost any age may be used instead of a network fetch.
        if (!NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            int maxAge = 0;
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ," + "max-age=" + maxAge)
                    .build();
        } else {
            // 28 days in seconds: 60*60*24*28 = 2,419,200.
            int maxStale = 60 * 60 * 24 * 28;
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
    };

    // 设置同时兼备Cache和网络请求
    private OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(mCacheInterceptor)
            .addNetworkInterceptor(mCacheInterceptor)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build();

    /**
     * Scalars is registered before Gson, so endpoints declared as Observable<String> receive the
     * raw body; entity types fall through to Gson.
     */
    private final Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(ApiConstant.BASE_SERVER_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(mClient).build();

    public static ApiRetrofit getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance. Volatile makes the fully built instance visible to other threads.
        if (mApiRetrofit == null) {
            synchronized (Object.class) {
                if (mApiRetrofit == null) {
                    mApiRetrofit = new ApiRetrofit();
                }
            }
        }
        return mApiRetrofit;
    }

    public ApiRetrofit() {
        mApiService = mRetrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return this.mApiService;
    }
}
