/*
 * Wraps a JSONObject's serialized text in an OkHttp request body typed application/json, for the
 * presenters' POST payloads.
 */
package cn.com.evberia.intelligencepartybuilding.network.response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestBodyUtils {

    public static RequestBody getInstance(JSONObject jsonObject) {
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }
}
