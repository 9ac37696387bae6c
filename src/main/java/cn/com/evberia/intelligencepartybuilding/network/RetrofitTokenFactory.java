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

/**
 * 登录前使用的接口 (登录, 找回密码, 隐私协议): 服务器与 RetrofitFactory 相同 (RetrofitFactory.BASE_URL), 请求不带 token
 */
public class RetrofitTokenFactory {

    private static final long TIMEOUT = 30;

    /**
     * Built once when the class loads and shared by every call. Connect and read timeouts are both
     * 30 seconds.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .authenticator(new TokenAuthenticator())
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(@NonNull Chain chain) throws IOException {
                    Request request = chain.request().newBuilder()
                            .url(RetrofitFactory.local(chain.request().url().toString()))
                            .header("version", MyApp.version == null ? "" : MyApp.version)
                            .build();
                    return chain.proceed(request);
                }
            }).build();

    private static TokenApiConfig retrofitService = new Retrofit.Builder()
            .baseUrl(RetrofitFactory.BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(TokenApiConfig.class);

    private RetrofitTokenFactory() {
    }

    public static TokenApiConfig getInstance() {
        return retrofitService;
    }
}
