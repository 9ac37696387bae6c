package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.FeedbackActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SettingActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.dcloud.H5B1841EE.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback with pictures from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    /**
     * Writes an 8×8 single-colour PNG into the public Pictures directory and returns the file. The
     * picker later hands back the files written here.
     */
    private static File picture(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored, because an existing directory also gives false.
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality 100 has no effect and the file's bytes are what the
            // server should serve back.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Fills the question and the phone, taps send, and settles so the toast and any request have
     * run.
     */
    private static void send(Activity feedback, String content, String phone) {
        AcctFlow.type(feedback, R.id.userinfo_question, content);
        AcctFlow.type(feedback, R.id.userinfo_feed_phone, phone);
        feedback.findViewById(R.id.userinfo_send).performClick();
        AppRunner.settle();
    }

    @Test
    public void feedbackWithPicturesIsStoredWithTheirAddresses() throws Exception {
        File first = picture("a.png", 0xFFD32F2F);
        picture("b.png", 0xFF1976D2);
        SettingActivity settings = AcctFlow.settings("member01", "Party@123");
        FeedbackActivity feedback = AcctFlow.tapAndStart(settings, settings.findViewById(R.id.userinfo_feednext_item));

        // the screen's checks
        send(feedback, "", "13800000001");
        assertEquals("问题反馈不能为空", AcctFlow.lastToast());
        // "1380000" has only seven digits and is refused as a phone number.
        send(feedback, "首页加载慢", "1380000");
        assertEquals("手机号不正确", AcctFlow.lastToast());

        // the "add" slot opens the picker, which hands back the two pictures
        RecyclerView images = feedback.findViewById(R.id.userinfo_add_image);
        // With no pictures the list holds only the "add" slot. Two picked pictures make it 3.
        assertEquals(1, images.getAdapter().getItemCount());
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = AppRunner.nextStarted(feedback);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The picker lets at most five pictures be chosen.
        assertEquals(5, pick.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        // The picker is built from the same intent, and its result is handed back to the feedback
        // screen by hand.
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        shadowOf(feedback).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(3, images.getAdapter().getItemCount());

        ((android.widget.RadioButton) feedback.findViewById(R.id.userinfo_feed_type_2)).performClick();
        // The count is taken first because the feedbacks list is shared server data and may
        // already hold entries.
        int before = ServerRule.server().data().array("feedbacks").size();
        send(feedback, "首页加载慢", "13800000001");
        assertEquals("提交成功", AcctFlow.lastToast());
        assertTrue(feedback.isFinishing());

        JsonArray stored = ServerRule.server().data().array("feedbacks");
        assertEquals(before + 1, stored.size());
        JsonObject item = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals(1001, item.get("userId").getAsInt());
        assertEquals("首页加载慢", item.get("content").getAsString());
        // The second radio button gives type 2; leaving the default gives 1, as the next test
        // shows.
        assertEquals(2, item.get("type").getAsInt());
        // Each uploaded picture becomes one address.
        assertEquals(2, item.getAsJsonArray("imgUrls").size());
        // the first address serves the first picture's bytes back
        assertArrayEquals(Files.readAllBytes(first.toPath()), fetch(item.getAsJsonArray("imgUrls").get(0).getAsString()));
    }

    @Test
    public void feedbackWithoutPicturesSkipsTheUploadAndAnEmptyPickKeepsTheScreen() {
        SettingActivity settings = AcctFlow.settings("member01", "Party@123");
        FeedbackActivity feedback = AcctFlow.tapAndStart(settings, settings.findViewById(R.id.userinfo_feednext_item));
        RecyclerView images = feedback.findViewById(R.id.userinfo_add_image);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = AppRunner.nextStarted(feedback);
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        // The picker, with nothing chosen, ends cancelled. That leaves the list at just the "add"
        // slot and the screen open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(feedback).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, images.getAdapter().getItemCount());
        assertFalse(feedback.isFinishing());

        send(feedback, "希望增加夜间模式", "13800000001");
        assertEquals("提交成功", AcctFlow.lastToast());
        JsonArray stored = ServerRule.server().data().array("feedbacks");
        JsonObject item = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("希望增加夜间模式", item.get("content").getAsString());
        assertEquals(1, item.get("type").getAsInt());
        // Without pictures the feedback is stored with an empty address list.
        assertEquals(0, item.getAsJsonArray("imgUrls").size());
    }

    /**
     * Reads the whole response body. disconnect() runs even when reading throws.
     */
    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read() gives -1 at the end; with a non-empty buffer it does not give 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            c.disconnect();
        }
    }
}
