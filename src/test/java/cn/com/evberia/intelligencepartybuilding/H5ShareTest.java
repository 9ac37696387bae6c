package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import io.dcloud.H5B1841EE.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Screenshot share: the dues receipt page's "截图分享" and the page's "screen" message. */
@RunWith(RobolectricTestRunner.class)
public class H5ShareTest {

    @Test
    public void receiptPageSharesItsScreenshotToWeChat() {
        Activity page = H5Flow.openNoticePage();
        H5Flow.send(page, "{\"type\":\"url\",\"url\":\"http://x/h5/#/receipt\",\"title\":\"交纳凭证\"}");
        Activity receipt = AppRunner.start(H5Flow.started(page));
        H5Flow.pageLoaded(receipt);
        CustomTitleView title = receipt.findViewById(R.id.activity_branch_title);
        assertEquals("截图分享", title.getRightText());
        H5Flow.send(receipt, "{\"type\":\"screen\"}");

        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        assertEquals(3, board.getListView().getAdapter().getCount());
        File[] shots = new File(receipt.getCacheDir(), "screenshot").listFiles();
        assertTrue(shots != null && shots.length == 1 && shots[0].length() > 0);
        shadowOf(board).clickOnItem(0);
        AppRunner.settle();
    }
}
