/*
 * Web page activity whose title and address come from the launching Intent's TITLE and URL extras;
 * a null or empty title becomes an empty string and a missing address falls back to the base
 * class's getUrl.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.res.Configuration;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.base.BaseWebActivity;

public class WebViewActivity extends BaseWebActivity {
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public String getTitleContent(String title) {
		if(!TextUtils.isEmpty(getIntent().getStringExtra("TITLE"))){
			return getIntent().getStringExtra("TITLE");
		}else {
			return "";
		}
	}

	@Override
	public String getUrl() {
		if(!TextUtils.isEmpty(getIntent().getStringExtra("URL"))){
			return getIntent().getStringExtra("URL");
		}else {
			return super.getUrl();
		}
	}

}
