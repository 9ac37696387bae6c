/*
 * Wraps one shared Gson instance that converts Models to and from JSON, logging any failure and
 * reporting it as a JsonSyntaxException.
 */
package com.lanvilio.vcm.logic.util;

import android.util.Log;

import com.lanvilio.gson.Gson;
import com.lanvilio.gson.GsonBuilder;
import com.lanvilio.gson.JsonSyntaxException;
import com.lanvilio.vcm.logic.common.Model;

public class YSonUtil {

    public final static String TAG = "YSonUtil";

    public final static Gson gson = new GsonBuilder().enableComplexMapKeySerialization().serializeNulls().setPrettyPrinting().setVersion(1.0).create();

    /**
     * Any parsing failure is replaced by a new JsonSyntaxException with the message "convert
     * error", which does not carry the original cause; the raw reply is logged instead.
     */
    public static <T extends Model> T convertJson2Model(String respone, Class<T> classOfT) throws JsonSyntaxException {
        try {
            T t = gson.fromJson(respone, classOfT);
            return t;
        } catch (Exception e) {
            Log.e(TAG, "json covert error:" + respone);
            throw new JsonSyntaxException("convert error");
        }
    }

    public static String convertModel2Json(Object request) throws JsonSyntaxException {
        try {
            // A null request gives the text "null" rather than an exception.
            String json = gson.toJson(request);
            return json;
        } catch (Exception e) {
            Log.e(TAG, "json covert error:" + request.getClass().getSimpleName());
            throw new JsonSyntaxException("convert error");
        }
    }
}
