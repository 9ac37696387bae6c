package com.lanvilio.gson;

import com.google.gson.JsonParseException;

/**
 * JSON that does not fit the model it is read into. A JsonParseException of the served Gson, so a
 * handler for either type catches it.
 */
public class JsonSyntaxException extends JsonParseException {

    public JsonSyntaxException(String msg) {
        super(msg);
    }

    public JsonSyntaxException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * The message becomes cause.toString(), or null when the cause is null.
     */
    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
