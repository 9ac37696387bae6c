package com.lanvilio.utils;

import com.lanvilio.base.util.YLog;
import com.lanvilio.gson.Gson;
import com.lanvilio.gson.GsonBuilder;
import com.lanvilio.gson.JsonSyntaxException;

/**
 * Gson转换工具类.
 */
public class YSonUtil {

    /** TAG.*/
    public static final String TAG = "YSonUtil";
    /** Gson.*/
    public static final Gson gson = new GsonBuilder().enableComplexMapKeySerialization().serializeNulls()
            .setPrettyPrinting().setVersion(1.0).create();

    public YSonUtil() {

    }

    /**
     * json convert to bean entity.
     *
     * @param json json字符串
     * @param cls 对象的CLASS
     * @param <T> Generic type
     * @return 返回对象，解析失败时返回null
     * @throws JsonSyntaxException on json invalid . 异常
     */
    public static <T> T convertJson2Model(String json, Class<T> cls) throws JsonSyntaxException {
        try {
            // Every parse failure, including invalid JSON, yields null instead of an exception,
            // despite the declared throws.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * bean entity convert to json .
     *
     * @param obj 需要转化的对象
     * @return 返回Json字符串
     * @throws JsonSyntaxException on bean invalid . 异常
     */
    public static String convertModel2Json(Object obj) throws JsonSyntaxException {
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
            // obj.getClass throws NullPointerException if obj is null, but gson.toJson(null)
            // returns "null" without reaching this branch.
            YLog.e(TAG, "json covert error:" + obj.getClass().getSimpleName());
            // Any serialization error is rethrown as JsonSyntaxException without the original
            // cause.
            throw new JsonSyntaxException("convert error");
        }
    }

}
