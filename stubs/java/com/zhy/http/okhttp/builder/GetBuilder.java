// Stand-in for okhttputils (com.zhy.http.okhttp): a small working replacement written from this app's callers, on okhttp3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/**
 * A GET request being built.
 */
public class GetBuilder {

    private String url;
    private int id;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder id(int id) {
        this.id = id;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, id);
    }
}
