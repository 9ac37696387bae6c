/*
 * Holds three file paths for logs, native crash output and a zipped log archive, each built under
 * the work directory that SettingsManager reports.
 */
package com.lanvilio.sdk;

import com.lanvilio.common.SettingsManager;

public class Constant {
    /**
     * Static final values are computed once when this class loads, so a later change to the work
     * directory does not reach these paths.
     */
    public static final String LANVILIO_LOGCAT_LOG_PATH = SettingsManager.getInstance().getWorkDir()+"/log";

    public static final String LANVILIO_NATIVE_LOG_PATH = SettingsManager.getInstance().getWorkDir()+"/native_crash";

    public static final String LANVILIO_LOGCAT_ZIP_PATH = SettingsManager.getInstance().getWorkDir()+"/log.zip";
}
