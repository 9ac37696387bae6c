/*
 * Converts between the three named video codec strings and their fixed integer indexes, in both
 * directions.
 */
package com.lanvilio.common;

public class VideoCodecHelp {
    public static final String NAME_H263HP = "H263HP";
    public static final String NAME_H264HP = "H264HP";
    public static final String NAME_H264BP = "H264BP";

    public static final int INDEX_H264BP = 2;
    public static final int INDEX_H264HP = 3;
    public static final int INDEX_H263HP = 4;

    public static int getVideoCodecIndex(String videoCodecName) {
        // Any unlisted name, including null, yields 0, which no codec constant uses.
        int nIndex = 0;
        if (NAME_H264BP.equals(videoCodecName)) {
            nIndex = INDEX_H264BP;
        } else if (NAME_H264HP.equals(videoCodecName)) {
            nIndex = INDEX_H264HP;
        } else if (NAME_H263HP.equals(videoCodecName)) {
            nIndex = INDEX_H263HP;
        }
        return nIndex;
    }

    public static String getVideoCodecName(int videoCodeIndex) {
        // Any index other than 2, 3 or 4 yields an empty string, so the 0 returned by
        // getVideoCodecIndex maps back to an empty name.
        String strVideoCodecName = "";
        switch (videoCodeIndex) {
            case INDEX_H264BP:
                strVideoCodecName = NAME_H264BP;
                break;
            case INDEX_H264HP:
                strVideoCodecName = NAME_H264HP;
                break;
            case INDEX_H263HP:
                strVideoCodecName = NAME_H263HP;
                break;
        }
        return strVideoCodecName;
    }
}
