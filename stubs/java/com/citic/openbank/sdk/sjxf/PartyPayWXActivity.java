// Stand-in for the CITIC open-bank pay SDK (com.citic.openbank.sdk.sjxf): a plain stand-in that lets the app's code run; no bank is reached and every payment answers UNPAID.
package com.citic.openbank.sdk.sjxf;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat pay result screen (the app's wxapi.WXPayEntryActivity extends it). No WeChat here: it
 * closes at once.
 */
public class PartyPayWXActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
