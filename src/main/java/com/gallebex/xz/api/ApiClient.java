/*
 * Keeps one Retrofit client and ApiService for the app and rebuilds them only when the base URL
 * changes. get assembles a lenient Jackson mapper and an OkHttp client that uses one timeout value
 * for connect, read and write and adds the session token in an interceptor. It then caches the
 * service together with the URL it was built for. create reuses that same Retrofit for other
 * endpoint interfaces. Both entry points are static synchronized methods, so the cached fields are
 * only changed while holding the class lock.
 */
package com.gallebex.xz.api;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.config.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the ApiService. The base URL is the system property "api.url" when set, else
 * AppConfig.API_METHOD_URL. Requests carry the signed-in user's token as the "token" header.
 */
public class ApiClient {

    private static ApiService service;
    private static Retrofit retrofit;
    private static String serviceUrl;

    public static String getBaseUrl() {
        String url = System.getProperty("api.url");
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.API_METHOD_URL;
        }
        // A trailing slash is added because Retrofit rejects a base URL whose path does not end in
        // one. For example, "host/api" becomes "host/api/".
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized ApiService get() {
        String url = getBaseUrl();
        // Comparing against serviceUrl lets a changed api.url property take effect on the next
        // call; otherwise the cached service is returned.
        if (service == null || !url.equals(serviceUrl)) {
            // Unknown JSON fields are ignored, and an empty string or empty array where an object
            // is expected reads as null, so loose server payloads still parse.
            ObjectMapper mapper = new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
                    .configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(AppConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(AppConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(AppConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The user is read for each request, not when the client is built, so
                        // signing in or out applies to the next call without a rebuild.
                        UserInfo user = AMTApplication.getUserInfo();
                        // With no user or an empty token the request goes out unchanged; header()
                        // replaces any token header the request already had.
                        if (user != null && !TextUtils.isEmpty(user.getToken())) {
                            request = request.newBuilder().header("token", user.getToken()).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(JacksonConverterFactory.create(mapper))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(ApiService.class);
            // Recorded only once the service exists, so if anything above throws, the next call
            // finds a mismatch or a null service and tries again.
            serviceUrl = url;
        }
        return service;
    }

    /**
     * Another interface of endpoints on the same client, for payloads ApiService types otherwise.
     */
    public static synchronized <T> T create(Class<T> type) {
        get();
        // get() runs first so that retrofit exists and matches the current base URL before another
        // interface is created from it.
        return retrofit.create(type);
    }
}
