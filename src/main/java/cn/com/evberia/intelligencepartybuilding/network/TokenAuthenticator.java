/*
 * Handles OkHttp authentication challenges. The overridden authenticate gives up by returning
 * null, while a separate Proxy overload rebuilds the failed request with its "token" header
 * replaced.
 */
package cn.com.evberia.intelligencepartybuilding.network;

import java.io.IOException;
import java.lang.reflect.Proxy;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {
    public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
        return null;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Returning null tells OkHttp not to retry, so the unauthorized response reaches the
        // caller.
        return null;
    }

    public Request authenticate(Proxy proxy, Response response) throws IOException {
        return response.request().newBuilder()
                .header("token", "")
                .build();
    }
}
