package cn.com.evberia.intelligencepartybuilding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebView;

import io.dcloud.H5B1841EE.R;

import org.json.JSONException;
import org.json.JSONObject;

/** The way a user reaches an H5 page (log in, tap an H5 icon on the home page) and what the page sends to the app. */
public final class H5Flow {

    private H5Flow() {
    }

    /** Logs member01 in and taps the home page's "通知公告" icon, which opens the H5 screen; returns that screen. */
    public static <T extends Activity> T openNoticePage() {
        // Logs in member01, then finds the home page's first pager fragment and its icon grid.
        HomeActivity home = AppRunner.login("member01", "Party@123");
        ViewPager pager = home.findViewById(R.id.activity_home_viewpager);
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView grid = first.getView().findViewById(R.id.fragment_new_party_provice);
        View icon = row(grid, "通知公告");
        icon.performClick();
        AppRunner.settle();
        return AppRunner.start(AppRunner.nextStarted(home));
    }

    /** Scrolls a list as a finger would until a row showing the text is on screen; returns that row. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppRunner.withText(list.getChildAt(c), text) != null) {
                    return list.getChildAt(c);
                }
            }
        }
        // Reached only when no position, once on screen, shows the text.
        throw new AssertionError("no row shows " + text);
    }

    /** The row of a list (a direct child) that shows the text. */
    public static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The page's bridge message {"handlerName":"uploadMsgToApp","data":data}, as the page's script sends it. */
    public static void send(Activity page, String data) {
        X5WebView webView = page.findViewById(R.id.activity_branch_webview);
        try {
            JSONObject message = new JSONObject();
            // "data" is a string field that holds the JSON as text, not a nested object, matching
            // what the page's script sends.
            message.put("handlerName", "uploadMsgToApp");
            message.put("data", data);
            message.put("callbackId", "cb_1");
            webView.dispatchMessage(message.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Settling lets the app finish handling the message before the caller checks its effects.
        AppRunner.settle();
    }

    /** What the WebView reports when the page has loaded (a WebView here runs no page). */
    public static void pageLoaded(Activity page) {
        X5WebView webView = page.findViewById(R.id.activity_branch_webview);
        android.webkit.WebView web = (android.webkit.WebView) webView.getView();
        // onPageFinished is called by hand with the last URL the view was asked to load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        AppRunner.settle();
    }

    public static String loadedUrl(Activity page) {
        X5WebView webView = page.findViewById(R.id.activity_branch_webview);
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    public static Intent started(Activity page) {
        return AppRunner.nextStarted(page);
    }
}
