/*
 * Creates and caches Retrofit service proxies that share one lazily built Retrofit instance.
 * setBaseUrl must be called before the first createService. That call builds Retrofit with Gson
 * conversion, main-thread callback delivery and an OkHttp client whose interceptor adds common
 * headers to every request. Proxies are cached by class name, so repeated calls for one interface
 * return the same object. The interceptor also adds the stored teacher's token to every request
 * whose path is not whitelisted.
 */
package com.elrenor.teacher.utils.api;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.Utils;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.service.UserRepository;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <pre>
 *     desc   : 请求客户端
 * </pre>
 */


public class ApiClient {

    /**
     * 登录接口不需要Token的地址
     */
    static final Set<String> WHITELIST = new LinkedHashSet<>();

    static {
        // Matched against the request URL's encoded path, so the entry must keep its leading
        // slash.
        WHITELIST.add("/" + "teacher/postTeacherLogin");
    }

    private static String baseUrl;
    private static Retrofit retrofit;
    private static Map<String, Object> serviceCache = new ConcurrentHashMap<>();

    ApiClient() {
    }

    /**
     * 配置网络请求的host
     *
     * @param baseUrl 地址
     */
    public static void setBaseUrl(String baseUrl) {
        ApiClient.baseUrl = baseUrl;
    }

    /**
     * 通过Retrofit动态代理实现的网络请求接口
     *
     * @param service Class
     * @param <T>     T
     * @return 动态代理
     */
    public static <T> T createService(Class<T> service) {
        if (EmptyUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("RequestUtils.init()?");
        }

        // Built only on the first call, so a later setBaseUrl does not change the existing
        // instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .client(buildClient().build())
                    // Callbacks on the main thread even where Retrofit does not detect Android.
                    .callbackExecutor(new Executor() {
                        // Posting to a Handler on the main Looper delivers every response callback
                        // on the UI thread.
                        private final Handler mainThread = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .build();
        }

        // Keyed by fully qualified class name; the unchecked cast holds because only
        // retrofit.create(service) output is stored under that name.
        Object o = serviceCache.get(service.getName());
        if (o == null) {
            T raw = retrofit.create(service);
            serviceCache.put(service.getName(), raw);
            return raw;
        } else {
            return (T) o;
        }
    }

    // 构建带公共header的OkHttp客户端
    private static OkHttpClient.Builder buildClient() {
        // API添加公共header
        class AppendQueryHeader implements Interceptor {

            /**
             * These fields are read once when the interceptor is created, so they stay fixed for
             * the client's lifetime; for example, version 2.1.0 becomes the header value 210.
             */
            String appVersion = AppUtils.getAppVersionName().replaceAll("\\.", "");
            String deviceId = resolveDeviceId();
            String sdkVersion = String.valueOf(DeviceUtils.getSDKVersion());
            String model = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel();

            // 设备码
            String resolveDeviceId() {
                String androidID = DeviceUtils.getAndroidID();
                // Falls back to the IMEI when the Android ID is empty.
                if (EmptyUtils.isEmpty(androidID)) {
                    androidID = PhoneUtils.getIMEI();
                }
                return androidID;
            }

            // 添加公共header
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Only the timestamp is recomputed for each request.
                Request.Builder reqBuilder = chain.request().newBuilder()
                        .addHeader("timeStamp", String.valueOf(System.currentTimeMillis()))
                        .addHeader("version", appVersion)
                        .addHeader("appId", "1")
                        .addHeader("sysVer", sdkVersion)
                        .addHeader("deviceId", deviceId)
                        .addHeader("model", model);

                // The profile is looked up on each request, so a change of stored user takes
                // effect on the next call without rebuilding the client.
                TeacherProfile profile = UserRepository.getInstance(Utils.getApp()).getUser();
                if (profile != null && !WHITELIST.contains(chain.request().url().encodedPath())) {
                    reqBuilder.addHeader("token", profile.getToken());
                }
                return chain.proceed(reqBuilder.build());
            }

        }

        return new OkHttpClient.Builder()
                .addInterceptor(new AppendQueryHeader());
    }

}
