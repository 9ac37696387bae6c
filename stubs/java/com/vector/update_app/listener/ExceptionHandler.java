// Stand-in for update-app (com.vector.update_app): a small working replacement written from this app's callers.
package com.vector.update_app.listener;

/**
 * Receives the exceptions of an update check.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
