package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.AudioPublishActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.BranchAudioPublishActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import io.dcloud.H5B1841EE.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PartyData;

/** A branch admin publishes a short video from the admin workbench. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {

    static RecyclerView tab(Activity publish, int index) {
        ViewPager pager = publish.findViewById(R.id.branchaudio_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.branchaudio_recyclerview);
    }

    /** A video file of the given length, as the device's picker would hand it back. */
    static Intent picked(long millis) throws Exception {
        File file = File.createTempFile("party", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        VideoFile video = new VideoFile();
        video.setPath(file.getAbsolutePath());
        ArrayList<VideoFile> videos = new ArrayList<>();
        videos.add(video);
        return new Intent().putParcelableArrayListExtra("ResultPickVideo", videos);
    }

    @Test
    public void adminUploadsAVideoThatWaitsUnpublishedThenPublishesIt() throws Exception {
        Activity publish = publishScreen();
        assertEquals(BranchAudioPublishActivity.class, publish.getClass());
        MineFlow.layout(publish);
        assertEquals("[党员志愿服务进社区]", CollectionsTest.titles(tab(publish, 0)).toString());
        publish.findViewById(R.id.branchaudio_unpublish).performClick();
        AppRunner.settle();
        assertEquals("[七一主题党日（待发布）]", CollectionsTest.titles(tab(publish, 1)).toString());

        publish.findViewById(R.id.branchaudio_add).performClick();
        AppRunner.settle();
        Intent open = AppRunner.nextStarted(publish);
        assertEquals(AudioPublishActivity.class.getName(), open.getComponent().getClassName());
        Activity upload = AppRunner.start(open);
        MineFlow.layout(upload);
        assertEquals("the types came from the server", "类型 : 党建活动", text(upload, R.id.audiopublish_type));
        // the type field opens the server's types; the second one is picked
        upload.findViewById(R.id.audiopublish_type).performClick();
        MineFlow.clickRow(upload.findViewById(R.id.audiopublish_typelist), 1);
        assertEquals("类型 : 学习心得", text(upload, R.id.audiopublish_type));

        // a video over five minutes is refused, a shorter one is uploaded
        upload.findViewById(R.id.audiopublish_zz).performClick();
        shadowOf(upload).receiveResult(AppRunner.nextStarted(upload), Activity.RESULT_OK, picked(301_000));
        AppRunner.settle();
        assertEquals("视频长度不能超过5分钟", ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.audiopublish_zz).performClick();
        Intent pick = AppRunner.nextStarted(upload);
        assertEquals(VideoPickActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, picked(60_000));
        AppRunner.settle();
        assertEquals("100%", text(upload, R.id.progressBar_text));

        ((EditText) upload.findViewById(R.id.audiopublish_title)).setText("支部学习交流会");
        ((EditText) upload.findViewById(R.id.audiopublish_edczz)).setText("李管理");
        ((EditText) upload.findViewById(R.id.audiopublish_edshy)).setText("王审核");
        ((EditText) upload.findViewById(R.id.audiopublish_edphone)).setText("13800000009");
        // no location yet: the code refuses to submit
        upload.findViewById(R.id.audiopublish_cg).performClick();
        AppRunner.settle();
        assertEquals("请添加位置信息", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());

        // the location service reports a fix to the listener the screen gave it
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(37.87);
        fix.setLongitude(112.55);
        fix.setAddress("山西省太原市迎泽区迎泽大街1号");
        Field listener = AudioPublishActivity.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        ((AMapLocationListener) listener.get(upload)).onLocationChanged(fix);
        assertEquals("山西省太原市迎泽区迎泽大街1号", text(upload, R.id.audiopublish_localtext));

        upload.findViewById(R.id.audiopublish_cg).performClick();
        AppRunner.settle();
        assertTrue("saved as a draft, the screen closes", upload.isFinishing());
        JsonObject saved = ServerRule.server().data().array("shortVideos").get(0).getAsJsonObject();
        assertEquals("支部学习交流会", PartyData.str(saved, "title"));
        assertEquals("山西省太原市迎泽区迎泽大街1号", PartyData.str(saved, "address"));
        assertEquals("2", PartyData.str(saved, "videoType"));
        assertEquals(0, PartyData.integer(saved, "status", -1));
        int id = PartyData.integer(saved, "id", 0);

        shadowOf(publish).receiveResult(open, 1000, null);
        AppRunner.settle();
        MineFlow.layout(publish);
        assertEquals("[支部学习交流会, 七一主题党日（待发布）]", CollectionsTest.titles(tab(publish, 1)).toString());

        // the unpublished video opens with the publish button; publishing moves it to the published tab
        MineFlow.clickRow(tab(publish, 1), 0);
        Intent watch = AppRunner.nextStarted(publish);
        assertTrue(watch.getBooleanExtra("PUBLISH", false));
        Activity play = AppRunner.start(watch);
        MineFlow.layout(play);
        play.findViewById(R.id.play_tv_qdfb).performClick();
        AppRunner.settle();
        assertTrue(play.isFinishing());
        assertEquals(1, PartyData.integer(PartyData.findBy(ServerRule.server().data().array("shortVideos"), "id", id), "status", -1));
        shadowOf(publish).receiveResult(watch, Activity.RESULT_CANCELED, null);
        AppRunner.settle();
        assertEquals("[七一主题党日（待发布）]", CollectionsTest.titles(tab(publish, 1)).toString());

        // delete mode: the remaining draft is deleted on the server
        publish.findViewById(R.id.branchaudio_shancu).performClick();
        AppRunner.settle();
        MineFlow.layout(publish);
        RecyclerView drafts = tab(publish, 1);
        drafts.getChildAt(0).findViewById(R.id.branchaudio_item_del).performClick();
        AppRunner.settle();
        assertEquals(0, CollectionsTest.titles(drafts).size());
        assertNull(PartyData.findBy(ServerRule.server().data().array("shortVideos"), "id", 4005));
    }

    @Test
    public void aRefusedUploadTokenEndsTheProgressAndLetsAVideoBePickedAgain() throws Exception {
        Activity publish = publishScreen();
        publish.findViewById(R.id.branchaudio_add).performClick();
        AppRunner.settle();
        Activity upload = AppRunner.start(AppRunner.nextStarted(publish));
        MineFlow.layout(upload);

        ServerRule.server().data().root().addProperty("shortVideoTokenRefusal", "上传服务暂不可用");
        try {
            upload.findViewById(R.id.audiopublish_zz).performClick();
            shadowOf(upload).receiveResult(AppRunner.nextStarted(upload), Activity.RESULT_OK, picked(60_000));
            AppRunner.settle();
        } finally {
            ServerRule.server().data().root().remove("shortVideoTokenRefusal");
        }
        assertEquals("上传视频失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, upload.findViewById(R.id.audiopublish_pgl).getVisibility());
        upload.findViewById(R.id.audiopublish_zz).performClick();
        Intent again = AppRunner.nextStarted(upload);
        assertEquals("the picker opens again", VideoPickActivity.class.getName(), again == null ? null : again.getComponent().getClassName());
    }

    /** The admin workbench's 短视频发布 screen, reached from the workbench's full app list. */
    private static Activity publishScreen() {
        Activity admin = AdminWorkbenchTest.workbench();
        admin.findViewById(R.id.activity_admin_app).findViewById(R.id.new_fragment_item_more).performClick();
        AppRunner.settle();
        MineFlow.layout(admin);
        AppRunner.tapText(admin.getWindow().getDecorView(), "短视频发布");
        return AppRunner.start(AppRunner.nextStarted(admin));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
