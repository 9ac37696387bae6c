/*
 * Callbacks AudioFraming makes when capture fails to open and around its device framing loop.
 */
package nortaDex;

public interface AudioFramingListner
{
    void onStartCaptureFaild();

    void onBeforeFramingDev();

    void onEndFramingDev();
}
