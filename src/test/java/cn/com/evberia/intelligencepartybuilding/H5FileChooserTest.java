package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.evberia.intelligencepartybuilding.webview.X5WebView;

import io.dcloud.H5B1841EE.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A page's file chooser: album, camera, cancel. */
@RunWith(RobolectricTestRunner.class)
public class H5FileChooserTest {

    /**
     * Only the accept type varies, so what the app does rests on that type alone.
     */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    @Test
    public void fileChooserAnswersThePageWithThePickedFileOrNothing() {
        Activity page = H5Flow.openNoticePage();
        X5WebView x5 = page.findViewById(R.id.activity_branch_webview);
        WebView web = (WebView) x5.getView();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Arrays let the lambda hand its results out. answered tells an answer of null apart from
        // no answer at all.
        final Uri[][] answer = new Uri[1][];
        final boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            answered[0] = true;
            answer[0] = value;
        };

        chrome.onShowFileChooser(web, callback, accepting("image/*"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button takes the album path, which starts a system chooser.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle();
        Intent chooser = H5Flow.started(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked content URI reaches the page unchanged, as the only element.
        assertEquals(picked, answer[0][0]);

        answered[0] = false;
        chrome.onShowFileChooser(web, callback, accepting("image/*"));
        // Cancelling the dialog still answers the page, with null.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        AppRunner.settle();
        assertTrue(answered[0]);
        assertNull(answer[0]);

        answered[0] = false;
        chrome.onShowFileChooser(web, callback, accepting("image/*"));
        // The positive button takes the camera path.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        Intent camera = H5Flow.started(page);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        // The camera result carries no data. The answer is the file the app named in EXTRA_OUTPUT,
        // ending in "_upload.png".
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(answered[0]);
        assertTrue(answer[0][0].getPath().endsWith("_upload.png"));
    }

    @Test
    public void webScreenRecordsAVideoOrPicksAFileForThePage() {
        Activity page = H5Flow.openNoticePage();
        H5Flow.send(page, "{\"type\":\"url_w\",\"url\":\"http://x/h5/#/upload\",\"title\":\"上传\"}");
        Activity web = AppRunner.start(H5Flow.started(page));
        X5WebView x5 = web.findViewById(R.id.x5WebView);
        WebView view = (WebView) x5.getView();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        final Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> answer[0] = value;

        // On the url_w screen, "video/camera" starts video capture directly with no dialog.
        chrome.onShowFileChooser(view, callback, accepting("video/camera"));
        Intent record = H5Flow.started(web);
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        Uri video = Uri.parse("content://media/external/video/media/3");
        shadowOf(web).receiveResult(record, Activity.RESULT_OK, new Intent().setData(video));
        assertEquals(video, answer[0][0]);

        chrome.onShowFileChooser(view, callback, accepting("image/*"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.settle();
        Intent chooser = H5Flow.started(web);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A cancelled chooser answers the page with null.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
    }
}
