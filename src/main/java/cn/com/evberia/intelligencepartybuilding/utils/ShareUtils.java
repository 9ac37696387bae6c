package cn.com.evberia.intelligencepartybuilding.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import io.dcloud.H5B1841EE.umeng.CustomShareListener;

/**
 * 友盟分享: opens the share board (WeChat friends, moments, favourites) for a web page.
 * The open board is kept in mShareAction so a screen can close it (on rotation).
 */
public class ShareUtils {

    /** 默认分享标题/描述 */
    public static final String DEFAULT_TEXT = "三晋先锋";

    public static ShareAction mShareAction;

    /**
     * Shares an article page: title and description (e.g. the department name), no thumbnail.
     */
    public static void getInstance(String url, String title, String description, Activity activity) {
        open(activity, url, title, description, null);
    }

    /**
     * Shares a video page with its cover image as the thumbnail.
     */
    public static void getInstance1(String url, String title, String cover, String description, Activity activity) {
        open(activity, url, title, description, cover);
    }

    private static void open(Activity activity, String url, String title, String description, String cover) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            MyToastUtils.showToast(activity, "分享地址有误");
            return;
        }
        try {
            UMWeb web = new UMWeb(url);
            web.setTitle(TextUtils.isEmpty(title) ? DEFAULT_TEXT : title);
            web.setDescription(TextUtils.isEmpty(description) ? DEFAULT_TEXT : description);
            if (!TextUtils.isEmpty(cover)) {
                web.setThumb(new UMImage(activity, cover));
            }
            if (mShareAction != null) {
                mShareAction.close();
            }
            mShareAction = new ShareAction(activity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .withMedia(web)
                    .setCallback(new CustomShareListener<>(activity));
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            mShareAction.open(config);
        } catch (Exception e) {
            e.printStackTrace();
            MyToastUtils.showToast(activity, "分享失败");
        }
    }
}
