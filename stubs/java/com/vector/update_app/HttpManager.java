// Stand-in for update-app (com.vector.update_app): a small working replacement written from this app's callers.
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * The HTTP work of an update check, supplied by the app (its UpdateAppHttpUtil).
 */
public interface HttpManager extends Serializable {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    /** Reply of asyncGet / asyncPost. */
    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    /** Progress of download. */
    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
