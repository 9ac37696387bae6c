/*
 * One row of the layout list: the tag string sent to ScheduleManager, its selection and arrow
 * flags, and its icon and text resource ids.
 */
package com.lanvilio.callscreen.layerctrl;

public class LayerType {
    public static String TAG_NONE = "";                         // 无效类型

    public static String TAG_1_AND_N = "SpeechExcitation";      // 1+N
    public static String TAG_AVERAGE = "Equality";              // 平均
    public static String TAG_SINGLE_FULLSCREEN = "Exclusive";   // 单个全屏

    public String tag;

    public boolean selected = false;
    public boolean arrowEnable = false;

    public int iconDrawableRes;
    public int textRes;


}
