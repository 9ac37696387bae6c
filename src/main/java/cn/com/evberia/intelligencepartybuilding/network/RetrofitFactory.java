/*
 * Builds, once at class load, a shared OkHttp client and the ApiConfig proxy used through
 * getInstance. Every request passes through an interceptor that redirects the listed fixed hosts
 * to BASE_IP and adds auth headers. Those header values are read from MyApp's static fields on
 * each request.
 */
package cn.com.evberia.intelligencepartybuilding.network;

import android.support.annotation.NonNull;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {

    /**
     * Read once at class load from the party.server system property. It must end in a slash,
     * because "app/" is appended directly and local() substitutes it for a prefix that ends in
     * one.
     */
    public static final String BASE_IP = System.getProperty("party.server", "http://203.0.113.10:8184/");
    public static final String BASE_URL = BASE_IP + "app/";

    /**
     * Not final, so other code may reassign it at run time.
     */
    public static  String WEB_BASE_URL= "http://party-web.example:8081/zhdj-pre/#/";

    public static final String AZ_BASE_URL = BASE_IP+ "appletsConfig";

    private static final long TIMEOUT = 30;


    /**
     * 带header头拦截器
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT,TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(@NonNull Chain chain) throws IOException {
                    // header() replaces any same-named value the caller set. Because the token is
                    // read per request, a new MyApp.access_token takes effect without rebuilding
                    // the client. OkHttp rejects a null header value, so MyApp.version must be set
                    // before any call.
                    Request authorised = chain.request().newBuilder().url(local(chain.request().url().toString()))
                            .header("Content-Type", "application/x-www-form-urlencoded")
                            .header("Authorization", "Bearer " + MyApp.access_token)
                            .header("sUserId", String.valueOf( MyApp.user_id))
                            .header("version", MyApp.version)
                            .build();
                    Response response = chain.proceed(authorised);
                    return response;
                }
            }).build();




    /**
     * This field is declared after okHttpClient, so static initialisation order guarantees the
     * client exists here. Scalars is registered first so String results stay raw text.
     */
    private static ApiConfig retrofitService = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(ApiConfig.class);


    /**
     * 代码中写死的服务器地址（接口、远程状态、错误页配置）指向 BASE_IP（party.server 设置）
     */
    public static String local(String url) {
        // The pattern is anchored, so it only rewrites an http URL starting with one of the listed
        // host:port pairs. It swaps that prefix, slash included, for BASE_IP and keeps the rest.
        return url.replaceFirst("^http://(203\\.0\\.113\\.1(0)?:8184|status\\.example:8080|config\\.example:8080)/", BASE_IP);
    }

    /**
     * 返回获取的接口网络请求的对象
     */
    public static ApiConfig getInstance() {
        return retrofitService;
    }


}
