package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Work security card: the page's "secret" message signs through a server sign task and the card. */
@RunWith(RobolectricTestRunner.class)
public class H5SecurityCardTest {

    private static JsonObject member() {
        return ServerRule.server().data().userByAccount("member01");
    }

    @After
    public void noCard() {
        member().addProperty("msspId", "");
    }

    @Test
    public void secretIsSignedWithTheCardAndTheJobGoesBackToThePage() {
        ServerRule.server();
        member().addProperty("msspId", "mssp-1001");
        Activity page = H5Flow.openNoticePage();
        H5Flow.send(page, "{\"type\":\"secret\",\"data\":\"approve:42\"}");
        assertEquals("通过安全卡操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:receiveMsgFromApp('task1')", H5Flow.loadedUrl(page));
        JsonObject task = ServerRule.server().data().array("signTasks").get(0).getAsJsonObject();
        assertEquals("mssp-1001", task.get("msspId").getAsString());
        assertEquals("approve:42", task.get("data").getAsString());
    }

    @Test
    public void aUserWithoutACardSendsNoSignTask() {
        Activity page = H5Flow.openNoticePage();
        int before = ServerRule.server().data().array("signTasks").size();
        H5Flow.send(page, "{\"type\":\"secret\",\"data\":\"approve:43\"}");
        assertEquals(before, ServerRule.server().data().array("signTasks").size());
        assertNotEquals("javascript:receiveMsgFromApp", String.valueOf(H5Flow.loadedUrl(page)).split("\\(")[0]);
    }
}
