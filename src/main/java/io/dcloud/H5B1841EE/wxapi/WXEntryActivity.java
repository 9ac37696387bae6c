package io.dcloud.H5B1841EE.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 使用umeng-social库登录和分享微信需要用到WXEntryActivity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
