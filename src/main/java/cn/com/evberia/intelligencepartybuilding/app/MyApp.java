package cn.com.evberia.intelligencepartybuilding.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.com.evberia.intelligencepartybuilding.bean.UserBean;
import cn.com.evberia.intelligencepartybuilding.bean.UserInfoBean;

import com.lanvilio.sdk.LanvilioApi;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 应用入口: 保存登录用户的全局状态, 初始化数据库和视频会议 SDK
 */
public class MyApp extends Application {

    private static final String TAG = "MyApp";

    /**
     * 视频会议 SDK 的 appKey. 这里只是占位字符串: SDK 会用它做授权校验, 校验不通过时会议功能不可用
     */
    private static final String LANVILIO_APP_KEY = "LANVILIO_APP_KEY";

    private static MyApp instance;

    //登录用户
    public static int user_id = 0;
    public static int dep_id = 0;
    public static String access_token = "";
    //用户类型 2: 管理员
    public static int UserType = 0;
    /**
     * exituser sets this back to null, so readers must handle null.
     */
    public static UserBean userBean;
    public static UserInfoBean.DataBean userInfoBean;

    //版本号 (请求头 version)
    public static String version = "";
    //H5 是否加载本地页面
    public static boolean isLocalH5 = false;
    //客服是否走机器人页面
    public static boolean isRoBot = false;
    //从管理员工作台进入
    public static boolean isAdmin = false;
    //当前用户是否会议发起人
    public static boolean isPush = false;
    public static boolean isHomeResume = false;
    //支部成员页面的打开方式, "2" 打开 H5 成员页
    public static String frontSelectMode = "1";

    //已读文章 id
    public static List<String> idList = new ArrayList<>();

    //学习计时提醒 (秒): 文章, 视频, 教育视频; 由 userTrack/getTrackAlarmTimes 更新
    public static int article = 60;
    public static int vedio = 300;
    public static int eduction = 300;

    /**
     * This is set only after a successful init, so a failed init is tried again on the next call.
     */
    private static boolean lanvilioInited = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first so that getContext() works during the initialisation below. Before
        // onCreate, getContext() returns null.
        instance = this;
        //数据库
        LitePal.initialize(this);
        //小鱼易连 SDK (H5 页面的 meetEvent 入会)
        com.ainemo.sdk.otf.NemoSDK.getInstance().init(this);
    }

    public static Context getContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    /**
     * 初始化视频会议 SDK. appKey 校验失败时 SDK 抛出 RuntimeException, 这里只记录下来, 应用照常运行
     */
    public static void initLanvilioSdk() {
        // Does nothing before onCreate has run or once init has succeeded.
        if (instance == null || lanvilioInited) {
            return;
        }
        try {
            LanvilioApi.instance().init(instance, LANVILIO_APP_KEY);
            lanvilioInited = true;
        } catch (RuntimeException e) {
            // appKey 校验未通过 ("无效的appKey")
            Log.e(TAG, "LanvilioApi init refused: " + e.getMessage());
        } catch (LinkageError e) {
            // 会议引擎的本地库不可用
            Log.e(TAG, "LanvilioApi native part unavailable: " + e);
        }
    }
}
