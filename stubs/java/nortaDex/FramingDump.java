package nortaDex;

import android.os.Environment;

/**
 * Stand-in for the call engine's audio framing dump: only where the engine writes its DSP dump
 * files, which the developer audio dump (callscreen.AudioDump) asks the logic layer to fill.
 */
public class FramingDump {
    public static final String DSP_DUMP_FILE_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanvilio/dump/";

    private FramingDump() {
    }
}
