package cn.com.evberia.intelligencepartybuilding.app;

/**
 * 记录应用是否经过闪屏页正常启动. 进程被系统回收后重建的页面状态为 STATUS_FORCE_KILLED, 需要从闪屏页重新启动
 */
public class AppStatusManager {

    //进程被回收后重建, 未经过闪屏页
    public static final int STATUS_FORCE_KILLED = -1;
    //经过闪屏页正常启动
    public static final int STATUS_NORMAL = 2;

    private static volatile AppStatusManager instance;

    /**
     * The status starts as FORCE_KILLED, so a new process counts as killed until STATUS_NORMAL is
     * set.
     */
    private int appStatus = STATUS_FORCE_KILLED;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        // Double-checked locking. volatile on instance makes the finished object visible to other
        // threads.
        if (instance == null) {
            synchronized (AppStatusManager.class) {
                if (instance == null) {
                    instance = new AppStatusManager();
                }
            }
        }
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
