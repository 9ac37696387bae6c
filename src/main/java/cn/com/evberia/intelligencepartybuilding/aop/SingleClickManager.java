package cn.com.evberia.intelligencepartybuilding.aop;

/**
 * Holds the shared default interval for click filtering; static methods only, never instantiated.
 */
public class SingleClickManager {
    static int clickInterval = 100;

    private SingleClickManager() {
    }

    public static void setClickInterval(int clickInterval) {
        SingleClickManager.clickInterval = clickInterval;
    }
}
