// Stand-in for zxinglibrary (com.yzq.zxinglibrary): a plain stand-in that lets the app's code run; there is no camera scanner, the scan screen returns no code.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Scan screen options, passed as the "zxingConfig" extra.
 */
public class ZxingConfig implements Serializable {

    /**
     * Setters keep nothing here; zxinglibrary's ZxingConfig stores each option.
     */
    public void setPlayBeep(boolean playBeep) {
    }

    public void setShake(boolean shake) {
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
    }

    public void setReactColor(int reactColor) {
    }

    public void setFrameLineColor(int frameLineColor) {
    }

    public void setScanLineColor(int scanLineColor) {
    }

    public void setFullScreenScan(boolean fullScreenScan) {
    }
}
