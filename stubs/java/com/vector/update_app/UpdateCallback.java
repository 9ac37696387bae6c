// Stand-in for update-app (com.vector.update_app): a small working replacement written from this app's callers.
package com.vector.update_app;

/**
 * Steps of UpdateAppManager.checkNewApp: the app turns the server's reply into an UpdateAppBean
 * in parseJson; by default a newer version shows the update dialog.
 */
public class UpdateCallback {

    /** Turns the reply into a bean; null or isUpdate() == false means no new version. */
    protected UpdateAppBean parseJson(String json) {
        // Null here, so nothing is offered unless overridden; update-app's default reads the
        // reply's JSON into a bean.
        return null;
    }

    /** A newer version is there: shows the dialog. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog(updateApp);
    }

    /** The request is about to be sent. */
    protected void onBefore() {
    }

    /** The reply (or the error) came back. */
    protected void onAfter() {
    }

    /** No newer version, or the check failed (error says why). */
    protected void noNewApp(String error) {
    }
}
