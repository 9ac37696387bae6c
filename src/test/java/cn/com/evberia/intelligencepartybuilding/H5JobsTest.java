package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;

import com.citic.openbank.sdk.sjxf.PaySdkTesting;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PartyData;

/** QR sign-in, party dues, download and PDF image. */
@RunWith(RobolectricTestRunner.class)
public class H5JobsTest {

    /**
     * The payment stub's paid state is static. Resetting it keeps a paid run from leaking into
     * later tests.
     */
    @After
    public void unpaid() {
        PaySdkTesting.setPaid(false);
    }

    /**
     * The result intent as the scanner returns it, with the code's text under "codedContent".
     */
    private static Intent scanned(String content) {
        return new Intent().putExtra("codedContent", content);
    }

    @Test
    public void qrSignInChecksTheCodeAndSignsInAtTheServer() {
        Activity page = H5Flow.openNoticePage();
        String sign = "{\"type\":\"saomiao\",\"confid\":\"m2001\",\"successUrl\":\"http://x/h5/#/signed\"}";
        H5Flow.send(page, sign);
        Intent scan = H5Flow.started(page);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertNotNull(scan.getSerializableExtra("zxingConfig"));

        // a code of another meeting
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, scanned(ServerRule.server().url() + "app/meeting/sign/m9999"));
        AppRunner.settle();
        assertEquals("非本次会议", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        JsonObject meeting = ServerRule.server().data().array("h5Meetings").get(0).getAsJsonObject();
        assertEquals(0, meeting.getAsJsonArray("signed").size());

        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, scanned(ServerRule.server().url() + "app/meeting/sign/m2001"));
        AppRunner.settle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // member01 (user 1001) is added to the meeting's signed list.
        assertTrue(meeting.getAsJsonArray("signed").contains(new JsonPrimitive(1001)));
        Intent success = H5Flow.started(page);
        assertEquals(WebViewH5Activity.class.getName(), success.getComponent().getClassName());
        assertEquals("http://x/h5/#/signed", success.getStringExtra("URL"));
        // After signing in, the success URL opens in WebViewH5Activity and the scanning page
        // finishes.
        assertTrue(page.isFinishing());
    }

    /**
     * Finds the dues order with the given itemId, and fails if there is none.
     */
    private static JsonObject order(String itemId) {
        for (com.google.gson.JsonElement e : ServerRule.server().data().array("duesOrders")) {
            if (itemId.equals(PartyData.str(e.getAsJsonObject(), "itemId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(itemId);
    }

    /**
     * checkCode is the order's itemId and orderAmount its amount. The pay SDK is driven by
     * PaySdkTesting.
     */
    private static final String BANK = "{\"type\":\"bank\",\"checkCode\":\"D202407-1001\",\"orderAmount\":\"12.5\","
            + "\"payways\":\"2\",\"payCount\":\"1\",\"tips\":\"\",\"orderDetails\":{\"ptnrtKey\":\"key\",\"ptnrtPwd\":\"pwd\","
            + "\"fromUserName\":\"张党员\",\"payAccountId\":\"ACC111\"}}";

    @Test
    public void partyDuesArePaidOnlyWhenTheBankSaysPaid() {
        Activity page = H5Flow.openNoticePage();
        H5Flow.send(page, "{\"type\":\"moneyUrl\",\"url\":\"http://x/h5/#/dues\",\"title\":\"党费交纳\","
                + "\"orderDetails\":[{\"itemId\":\"D202407-1001\"}]}");
        Intent duesIntent = H5Flow.started(page);
        assertEquals("D202407-1001", duesIntent.getStringExtra("OrderIDS"));
        assertTrue(duesIntent.getStringExtra("0rderDetails").contains("D202407-1001"));
        Activity dues = AppRunner.start(duesIntent);

        // The reset makes a null toast below prove the matching amount showed nothing.
        ShadowToast.reset();
        H5Flow.send(dues, "{\"type\":\"money\",\"orderAmount\":\"12.5\",\"checktype\":\"1\"}");
        assertNull(ShadowToast.getTextOfLatestToast());
        // 12.5 passed silently above; 99 differs and is refused.
        H5Flow.send(dues, "{\"type\":\"money\",\"orderAmount\":\"99\",\"checktype\":\"1\"}");
        assertEquals("订单信息有误!", ShadowToast.getTextOfLatestToast());

        H5Flow.send(dues, BANK);
        // While the bank reports unpaid, the order stays "unpaid" and the screen stays open.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("unpaid", PartyData.str(order("D202407-1001"), "status"));
        assertFalse(dues.isFinishing());

        PaySdkTesting.setPaid(true);
        H5Flow.send(dues, BANK);
        assertEquals("paid", PartyData.str(order("D202407-1001"), "status"));
        // Once paid, the screen finishes with result code 2001.
        assertEquals(2001, shadowOf(dues).getResultCode());
        assertTrue(dues.isFinishing());
    }

    @Test
    public void downloadedFileIsOfferedToOpen() {
        Activity page = H5Flow.openNoticePage();
        File target = new File(Environment.getExternalStorageDirectory(), "study-guide.doc");
        // Deleted first so that isFile() proves the download wrote it.
        target.delete();
        H5Flow.send(page, "{\"type\":\"download\",\"url\":\"" + ServerRule.server().url() + "files/study-guide.doc\",\"name\":\"study-guide.doc\"}");
        AppRunner.settle();
        assertTrue(target.isFile());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When the download completes, a dialog offers to open the file.
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void pdfPageImageIsSaved() {
        Activity page = H5Flow.openNoticePage();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps line breaks out of the base64, which is placed inside a JSON string.
        String data = "data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP);
        H5Flow.send(page, "{\"type\":\"pdf_img\",\"data\":\"" + data + "\"}");
        AppRunner.settle();
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // Exactly one file in Pictures means the image was saved once.
        assertTrue(dir.listFiles() != null && dir.listFiles().length == 1);
    }
}
