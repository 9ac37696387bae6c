// Stand-in for zxinglibrary (com.yzq.zxinglibrary): a plain stand-in that lets the app's code run; there is no camera scanner, the scan screen returns no code.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Scan screen: no camera scanner here, so it closes at once with RESULT_CANCELED and no
 * "codedContent".
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
