// Stand-in for okhttputils (com.zhy.http.okhttp): a small working replacement written from this app's callers, on okhttp3.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request: execute(callback) sends it; the callback's steps run on the main thread
 * (inProgress too), parseNetworkResponse on okhttp's thread.
 */
public class RequestCall {

    private final String url;
    private final int id;

    public RequestCall(String url, int id) {
        this.url = url;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Request request;
        // A bad or null url reaches onError here; okhttputils throws it to the caller instead.
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (final Exception e) {
            // a bad url: reported like a failed call
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e, id);
                    callback.onAfter(id);
                }
            });
            return;
        }
        // Posted when off the main thread; okhttputils calls onBefore directly on the caller's
        // thread.
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                fail(utils, callback, c, null, e);
            }

            @Override
            public void onResponse(final Call c, final Response response) {
                try {
                    if (c.isCanceled()) {
                        fail(utils, callback, c, response, new IOException("Canceled!"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        fail(utils, callback, c, response, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(utils, callback, c, response, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void fail(OkHttpUtils utils, final Callback<T> callback, final Call c, final Response response, final Exception e) {
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(c, response, e, id);
                callback.onAfter(id);
            }
        });
    }
}
