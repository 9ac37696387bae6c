package com.lanvilio.gson;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * The SDK's Gson: a thin front of the served com.google.gson.Gson (a final class, so it is wrapped
 * rather than extended). Parse failures come out as the SDK's own JsonSyntaxException.
 */
public final class Gson {
    private final com.google.gson.Gson mGson;

    public Gson() {
        this(new com.google.gson.Gson());
    }

    /**
     * Package-private, because GsonBuilder.create hands in the configured instance.
     */
    Gson(com.google.gson.Gson gson) {
        mGson = gson;
    }

    /**
     * The wrapped Gson, for code that needs the full served API.
     */
    public com.google.gson.Gson unwrap() {
        return mGson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        try {
            return mGson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            // Only parse errors are converted; other runtime exceptions pass through as thrown.
            throw wrap(e);
        }
    }

    public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
        try {
            return mGson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            throw wrap(e);
        }
    }

    public String toJson(Object src) {
        return mGson.toJson(src);
    }

    public String toJson(Object src, Type typeOfSrc) {
        return mGson.toJson(src, typeOfSrc);
    }

    /**
     * An SDK exception passes through as it is. Any other, com.google.gson.JsonSyntaxException
     * included, is wrapped with its message and with itself as the cause.
     */
    private static JsonSyntaxException wrap(JsonParseException e) {
        if (e instanceof JsonSyntaxException) {
            return (JsonSyntaxException) e;
        }
        return new JsonSyntaxException(e.getMessage(), e);
    }

    @Override
    public String toString() {
        return mGson.toString();
    }
}
