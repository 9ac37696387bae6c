// Stand-in for MultiType-FilePicker (com.vincent.filepicker): a plain stand-in that lets the app's code run; there is no media browser, the picker returns nothing.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Video picker: nothing to browse here, so it closes at once with RESULT_CANCELED.
 */
public class VideoPickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
