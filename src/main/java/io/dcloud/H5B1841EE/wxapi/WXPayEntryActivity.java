package io.dcloud.H5B1841EE.wxapi;

import com.citic.openbank.sdk.sjxf.PartyPayWXActivity;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends PartyPayWXActivity {
}
