package android.http.response;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses fill data, code and exception from execute(); the base class only holds them.
 */
public abstract class HttpResponse<T> {

    protected T data;

    private int code;
    private String url;
    private Map<String, String> headers = new HashMap<>();

    protected Exception exception;

    public T getData() {
        return data;
    }

    public abstract OutputStream getOutputStream();

    public abstract void execute();

    /**
     * Only 200 and 201 count as success; every other code, including 204 and any other 2xx,
     * returns false.
     */
    public boolean isSuccess() {
        if (code == 200 || code == 201) {
            return true;
        }
        return false;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUrl(String urlString) {
        this.url = urlString;
    }

    public String putHeader(String name, String value) {
        // Returns the value previously stored under this name, or null; a repeated name replaces
        // the earlier value.
        return headers.put(name, value);

    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
                "code=" + code +
                ", url='" + url + '\'' +
                ", headers=" + headers +
                ", data=" + data +
                ", exception=" + exception +
                '}';
    }
}
