// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, key-state checks and signing answer plainly (usable, signed), every other call reports "not available".
package cn.org.bjca.signet.component.core.activity;

import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.bean.results.SignetResult;
import cn.org.bjca.signet.component.core.callback.SignetCallBack;

/**
 * Runs a signet call. There is no service: the callback gets, on the main thread, a result with
 * errCode SignetResult.NOT_AVAILABLE.
 */
public class SignetCoreApi {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void useCoreFunc(final SignetCallBack callBack) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.answer();
            }
        });
    }
}
