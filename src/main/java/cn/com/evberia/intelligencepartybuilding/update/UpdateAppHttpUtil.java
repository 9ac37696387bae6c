package cn.com.evberia.intelligencepartybuilding.update;

import android.support.annotation.NonNull;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新的网络请求 (UpdateAppManager 使用), 基于 okhttp
 */
public class UpdateAppHttpUtil implements HttpManager {

    private static final long TIMEOUT = 30;

    private static OkHttpClient okHttpClient;

    /**
     * Created on first use and then shared. It is synchronized so two threads cannot both build a
     * client.
     */
    private static synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 代码里写死的服务器地址 (http://203.0.113.10:8184/ 等) 改为 RetrofitFactory.BASE_IP
     */
    static String serverUrl(String url) {
        if (url == null) {
            return null;
        }
        // Only a match at the very start of the url is replaced. The optional (0) lets both
        // address forms with port 8184 map to BASE_IP. Any other url comes back unchanged.
        return url.replaceFirst("^http://203\\.0\\.113\\.1(0)?:8184/", RetrofitFactory.BASE_IP);
    }

    private static Request.Builder request(String url) {
        // Every request, downloads included, carries the current token, user id and version. A
        // null version is sent as "" because OkHttp rejects null header values.
        return new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + MyApp.access_token)
                .header("sUserId", String.valueOf(MyApp.user_id))
                .header("version", MyApp.version == null ? "" : MyApp.version);
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // HttpUrl.parse returns null for a url it cannot parse, and that is reported through
        // onError instead of crashing.
        HttpUrl httpUrl = HttpUrl.parse(serverUrl(url));
        if (httpUrl == null) {
            callBack.onError("无效的地址: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter percent-encodes both keys and values.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(request(builder.build().toString()).get().build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values become "", since FormBody does not accept null.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        try {
            // Request.Builder.url throws IllegalArgumentException for an unparsable url, which is
            // turned into onError here.
            enqueue(request(serverUrl(url)).post(body.build()).build(), callBack);
        } catch (IllegalArgumentException e) {
            callBack.onError("无效的地址: " + url);
        }
    }

    private void enqueue(Request request, final Callback callBack) {
        // OkHttp runs these callbacks on its own worker thread, not on the main thread.
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    ResponseBody body = response.body();
                    // The body is read in full even for an error status, and the finally block
                    // closes the response on every path.
                    String text = body == null ? "" : body.string();
                    // isSuccessful means a 2xx status, e.g. a 404 gives "服务器异常: 404".
                    if (response.isSuccessful()) {
                        callBack.onResponse(text);
                    } else {
                        callBack.onError("服务器异常: " + response.code());
                    }
                } catch (IOException e) {
                    callBack.onError(String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 下载安装包到 path/fileName
     */
    @Override
    public void download(@NonNull String url, @NonNull final String path, @NonNull final String fileName, @NonNull final FileCallback callback) {
        // onBefore always comes first, even when the url turns out invalid and onError follows at
        // once.
        callback.onBefore();
        Request request;
        try {
            request = request(serverUrl(url)).get().build();
        } catch (IllegalArgumentException e) {
            callback.onError("无效的地址: " + url);
            return;
        }
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                // Each early return closes the response itself, since the try block below is never
                // reached.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    callback.onError("下载失败: " + response.code());
                    return;
                }
                File dir = new File(path);
                if (!dir.exists() && !dir.mkdirs()) {
                    response.close();
                    callback.onError("无法创建目录: " + path);
                    return;
                }
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported. With a length, 4096 of 8192 bytes gives 0.5.
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            callback.onProgress(done * 1.0f / total, total);
                        }
                    }
                    out.flush();
                    // Reached only after the whole body has been written and flushed. The streams
                    // close before the finally block closes the response.
                    callback.onResponse(file);
                } catch (IOException e) {
                    callback.onError(String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }
}
