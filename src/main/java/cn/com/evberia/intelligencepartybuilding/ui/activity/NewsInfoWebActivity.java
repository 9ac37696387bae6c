/*
 * Feeds the shared JS web screen its URL, bottom-bar visibility and a fixed title, all read from
 * the launching Intent. When MyApp.isLocalH5 is set, article-content links are redirected to a
 * page bundled in the app's assets.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseJsWebActivity;

public class NewsInfoWebActivity extends BaseJsWebActivity {

    private String url;

    boolean isBottom = true;

    @Override
    public String getUrl() {
        try {
            url = getIntent().getStringExtra("URL");
            if(!TextUtils.isEmpty(url) && url.contains("#/newsContent?") && MyApp.isLocalH5){
                String base = url.substring(0,url.indexOf("?")+1);
                return url.replace(base,String.format("file:///android_asset/htmlApp/newsContent.html?webBaseUrl=%s&","http://203.0.113.10:8184/"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public boolean getVisibility() {
        isBottom = getIntent().getBooleanExtra("VISIBLE", true);
        return isBottom;
    }

    @Override
    public String getTitleContent(String title) {
        return "文章详情";
    }
}
