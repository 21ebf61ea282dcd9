/*
 * Builds the OkHttp clients and Retrofit services for the core API layer. Every client gets the
 * same timeouts and a logging interceptor. Era and completion clients may also get a disk cache,
 * and the completion client a charset interceptor. The era and completion base URLs are static
 * state from the two setters, which must run before createEraApi or createCompletionApi, because
 * the URL is read when Retrofit is built. Each create call builds a new Retrofit with a Gson
 * converter and an RxJava2 adapter that subscribes on the io scheduler.
 */
package com.gardenor.evcore.api.base;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.gardenor.evcore.BuildConfig;
import com.gardenor.evcore.api.adara.AdaraApi;
import com.gardenor.evcore.api.completion.EVCompletionApi;
import com.gardenor.evcore.api.era.EVEraApi;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EVApiBuilder {
    private static final String ADARA_ENDPOINT = "https://mtag.yieldoptimizer.com/modata/";

    private static final int API_ERA_VERSION = 2;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of cached responses before OkHttp evicts old entries.
     */
    private static final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    private static final int READ_TIMEOUT_MILLIS = 20 * 1000;
    private static final int CONNECT_TIMEOUT_MILLIS = 30 * 1000;

    /**
     * Read only when a service is built, so setting it later leaves services already created on
     * the old URL.
     */
    private static String sEraBaseUrl;
    private static String sCompletionBaseUrl;

    public static EVEraApi createEraApi(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getEraBaseUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(getAsyncRxAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(EVEraApi.class);
    }

    private static String getEraBaseUrl() {
        // A base of "base" gives "base/fr_FR/2/". The trailing slash matters because Retrofit
        // rejects a base URL whose path does not end in one. If setEraBaseUrl was never called,
        // the string starts with "null".
        return sEraBaseUrl + "/" + BuildConfig.API_ERA_LANG + "/" + API_ERA_VERSION + "/";
    }

    public static EVCompletionApi createCompletionApi(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getCompletionBaseUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(getAsyncRxAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(EVCompletionApi.class);
    }

    /**
     * Uses its own client with no disk cache and always targets the fixed endpoint constant, not
     * the configured base URLs.
     */
    public static AdaraApi createAdaraApi() {
        OkHttpClient.Builder httpClient = getBaseHttpClientBuilder();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ADARA_ENDPOINT)
                .client(httpClient.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(AdaraApi.class);
    }

    private static String getCompletionBaseUrl() {
        return sCompletionBaseUrl;
    }

    private static RxJava2CallAdapterFactory getAsyncRxAdapterFactory() {
        return RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());
    }

    public static OkHttpClient createOkHttpClient(File baseCacheDir) {
        return getBaseHttpClientBuilder(baseCacheDir).build();
    }

    public static OkHttpClient createCompletionHttpClient(File baseCacheDir) {
        OkHttpClient.Builder builder = getBaseHttpClientBuilder(baseCacheDir);

        addCharsetInterceptor(builder);

        return builder.build();
    }

    private static OkHttpClient.Builder getBaseHttpClientBuilder(File baseCacheDir) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        addTimeout(builder);
        addLoggingInterceptor(builder);
        addCacheDirectory(builder, baseCacheDir);

        return builder;
    }

    private static OkHttpClient.Builder getBaseHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        addTimeout(builder);
        addLoggingInterceptor(builder);

        return builder;
    }

    private static void addCharsetInterceptor(OkHttpClient.Builder builder) {
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                ResponseBody body = response.body();
                // Only 200 responses whose content type names no charset are rewritten. OkHttp
                // would decode such bodies as UTF-8 when the Gson converter reads them, so
                // ISO-8859-1 is set explicitly.
                if (response.code() == 200 && body.contentType().charset() == null) {
                    MediaType newContentType = MediaType.parse("application/json; charset=iso-8859-1");
                    // bytes() reads the whole body into memory and consumes the original stream,
                    // so the response has to be rebuilt around the new body.
                    ResponseBody newResponseBody = ResponseBody.create(newContentType, body.bytes());
                    response = response.newBuilder().body(newResponseBody).build();
                }
                return response;
            }
        });
    }

    private static void addTimeout(OkHttpClient.Builder builder) {
        builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    private static void addLoggingInterceptor(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BuildConfig.DEBUG selects full body logging; otherwise the interceptor stays in place
        // but logs nothing.
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Added before the charset interceptor, so as the outer interceptor it logs the response
        // after that interceptor has rewritten it.
        builder.interceptors().add(interceptor);
    }

    private static void addCacheDirectory(OkHttpClient.Builder builder, File baseCacheDir) {
        // A null directory leaves the client with no response cache.
        if (baseCacheDir != null) {
            File cacheDir = new File(baseCacheDir, "HttpResponseCache");
            builder.cache(new Cache(cacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }
    }

    public static void setEraBaseUrl(String baseUrl) {
        sEraBaseUrl = baseUrl;
    }

    public static void setCompletionBaseUrl(String completionBaseUrl) {
        sCompletionBaseUrl = completionBaseUrl;
    }
}
