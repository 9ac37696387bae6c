/*
 * Runs a full-duplex 16-bit mono audio loop on one worker thread. Each frame captured from the
 * microphone is passed with a speaker buffer to the native framingDSP routine, and the speaker
 * buffer is then written to an AudioTrack. A shared instance comes from getInstance(). create()
 * must come first: it sizes one frame from the sample and framing rates and allocates the two
 * shared short buffers, after which start() and stop() bring the thread and devices up and down.
 * start(true) runs a thread that only feeds zeroed frames to framingDSP, without opening any
 * device. A volatile run flag, a monitor handshake and a ReentrantLock coordinate the caller and
 * the worker.
 */
package nortaDex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

//this is Audio Framing module.
//it can use to regular delay of micphone source and speaker source
//to eliminate echo by DSP i,e, Software

@SuppressLint("NewApi")
public class AudioFraming
{
    /**
     * Log tag passed to YlLog by Logd and Loge.
     */
    public static final String TAG = "AudioFraming";
    private static final boolean AUDIO_DEBUG = true;
    //--android about
    private static final int TYPE_DEFAULT = 0;                                                //default
    private static final int TYPE_XIAOMI4 = 1;
    //--Audio parameters
    private static final int AUDIO_BITSPS = 16;                                                //bits per sample
    /**
     * Two bytes per 16-bit sample. create() uses it to turn a sample count into bytes and back
     * again.
     */
    private static final int AUDIO_BYTEPS = AUDIO_BITSPS / 8;                                //bytes per sample
    private static final int AUDIO_SAMPLERATE = 16000;                                //sample rate
    private static final int AUDIO_CHANNELS = 1;                                                //mono(single track)

    /**
     * 8 ms frames give 1000 / 8 = 125 frames per second. At 16000 Hz one such frame is 128
     * samples, or 256 bytes.
     */
    private static final int AUDIO_FRAMINGMS = 8;                                //framing, per MS
    private static final int AUDIO_FRAMINGHZ = 1000 / AUDIO_FRAMINGMS;

    /**
     * Lazily created by getInstance() and kept for the life of the process.
     */
    private static AudioFraming instanceAudioFraming = null;
    //--Audio parameters
    private int mSaveAudioMode;       //保存当前声音播放模式
    /**
     * Set by create() and reused when startCapture and startPlayout build their devices.
     */
    private int mSampleRate;        //当前采样率
    /**
     * create() fails if this is smaller than one frame in bytes, so a negative error code from
     * getMinBufferSize also makes it fail.
     */
    private int mMinMICBSize;        //minimum recv buffer size by AudioRecord
    private int mMinSPKBSize;        //minimum play buffer size by AudioTrack
    /**
     * Computed as sampleRate / framingHz * 2, with the integer division done first. For example,
     * 16000 / 125 * 2 = 256, and 44100 / 125 = 352 (truncated) gives 704.
     */
    private int mBufInBytes;        //音频单帧数据大小

    private AcousticEchoCanceler m_audio_aec = null;
    private AutomaticGainControl m_audio_agc = null;
    private NoiseSuppressor m_audio_ans = null;

    /**
     * Volatile so the worker loop sees stop() clearing it. framingDEV also clears it itself on a
     * fatal read result.
     */
    private volatile boolean m_audio_run = false;            //audio run flag, for record, playout thread
    /**
     * Non-null from start() until stop() joins the thread, so a second start() without stop()
     * returns false.
     */
    private Thread m_audio_task = null;            //the thread to record and playout
    private AudioRecord m_audio_capture = null;            //mic capture audio record
    private AudioTrack m_audio_playout = null;            //playout audio track
    /**
     * Holds m_SIZ_buffer samples. Each create() allocates a new array, and the worker overwrites
     * it every frame.
     */
    public short[] m_MIC_buffer = null;            //mic capture data in short, used to framing with SPK_buffer
    public short[] m_SPK_buffer = null;            //playout data in short, used to framing with MIC_buffer

    /**
     * Frame length in samples, computed as mBufInBytes / 2. For example, 256 bytes gives 128
     * samples, the count used for every read, framingDSP call and write.
     */
    public int m_SIZ_buffer = 0;
    /**
     * Called on the caller's thread when AudioRecord construction fails, and on the worker thread
     * around framingDEV.
     */
    private AudioFramingListner mLsnr;

    /**
     * Fetched lazily in start() from the JavaInterface context, and dropped by destroy().
     */
    private AudioManager mAudioManager = null;

    /**
     * Taken with tryLock at the top of start() and stop() and unlocked on their return paths.
     */
    private ReentrantLock mFramingLock = new ReentrantLock();

    /**
     * Handshake flag: the worker sets it under the object monitor, and start() waits for it before
     * returning.
     */
    protected boolean mThreadStarted;

    /**
     * Result of the last create(). When it is false, start() and stop() return true at once and do
     * nothing else.
     */
    private boolean mCreateResult = false;

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized AudioFraming getInstance()
    {
        if (instanceAudioFraming == null)
        {
            instanceAudioFraming = new AudioFraming();
        }
        return instanceAudioFraming;
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Releases any capture and playout devices still held when the object is collected.
        destroy();
        super.finalize();
    }

    public boolean hasAEC()
    {
        // The audiofx effect classes are only queried from API 16 onward; older versions report no
        // effect.
        if (Build.VERSION.SDK_INT >= 16)
        {
            return AcousticEchoCanceler.isAvailable();
        }
        return false;
    }

    public boolean hasAGC()
    {
        if (Build.VERSION.SDK_INT >= 16)
        {
            return AutomaticGainControl.isAvailable();
        }
        return false;
    }

    public boolean hasANS()
    {
        if (Build.VERSION.SDK_INT >= 16)
        {
            return NoiseSuppressor.isAvailable();
        }
        return false;
    }

    private String getDeviceType()
    {
        return Build.BRAND + "/" + Build.MODEL;
    }

    private String getDeviceBuildVersion()
    {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * Releases earlier devices, computes the frame size and checks that both device minimum
     * buffers hold at least one frame. It then allocates the two frame buffers. On failure it
     * returns false without allocating. A framingHz of 0 throws ArithmeticException from the
     * integer division.
     */
    public boolean create(int sampleRate, int framingHz)
    {
        destroy();
        Logd("create samplerate " + sampleRate + ", hz " + framingHz);
        mSampleRate = sampleRate;

        mMinMICBSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mMinSPKBSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        mBufInBytes = sampleRate / framingHz * AUDIO_BYTEPS; //framing by framingHz
        if (mMinMICBSize < mBufInBytes)
        {
            Loge("minMICBSize(" + mMinMICBSize + ") < bufInBytes(" + mBufInBytes + ")");
            mCreateResult = false;
            return mCreateResult;
        }
        if (mMinSPKBSize < mBufInBytes)
        {
            Loge("minSPKBSize(" + mMinSPKBSize + ") < bufInBytes(" + mBufInBytes + ")");
            mCreateResult = false;
            return mCreateResult;
        }

        //MIC/SPK both using short for data, so buffer size /= AUDIO_BYTEPS
        m_SIZ_buffer = mBufInBytes / AUDIO_BYTEPS;

        m_MIC_buffer = new short[m_SIZ_buffer];
        m_SPK_buffer = new short[m_SIZ_buffer];
        mCreateResult = true;
        return true;
    }

    /**
     * Releases capture and playout and forgets the AudioManager. The worker thread, run flag and
     * frame buffers are left as they are; stop() is what ends the thread.
     */
    public boolean destroy()
    {
        Logd("destroy...");

        if (m_audio_capture != null)
        {
            m_audio_capture.release();
        }
        m_audio_capture = null;

        if (m_audio_playout != null)
        {
            m_audio_playout.release();
        }
        m_audio_playout = null;

        mAudioManager = null;
        return true;
    }

    /**
     * With isInit true it only starts the silent-frame thread. With false it applies the built-in
     * AEC audio mode, opens capture then playout, and starts a thread that runs framingDEV. It
     * returns true only after the new thread has begun running. It returns false if a worker
     * already exists or a device fails to open. A non-numeric buildin_aec value rethrows
     * NumberFormatException after unlocking.
     */
    public boolean start(boolean isInit)
    {
        synchronized (this)
        {
            if (!mCreateResult)
            {
                Logd("start failed : Audio Create failed !");
                return true;
            }

            mFramingLock.tryLock();
            if (mAudioManager == null)
            {
                mAudioManager = (AudioManager) JavaInterface.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            }

            // A live worker means an earlier start() has not yet been stopped.
            if (m_audio_task != null)
            {
                mFramingLock.unlock();
                return false;
            }

            if (!isInit)
            { //started from AudioDev module
                //这里只是做内建音频模块的声音设备模式设置
                String strBuildinAEC = LogicInterface.getTuneDeviceInfo(PROP_BUILDIN_AEC);
                Loge("ini getBuildinAEC value : " + strBuildinAEC);
                int buildinAEC;
                try
                {
                    // Integer.valueOf throws NumberFormatException on null or non-numeric text.
                    // The lock is released before the exception propagates.
                    buildinAEC = Integer.valueOf(strBuildinAEC);
                } catch (NumberFormatException e)
                {
                    mFramingLock.unlock();
                    throw e;
                }

                // When the setting is non-zero, the current mode is saved and communication mode
                // is set. The worker puts the saved mode back once framingDEV returns.
                if (buildinAEC != 0)
                {
                    mSaveAudioMode = mAudioManager.getMode();
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                    Logd("Audio Mode:" + mAudioManager.getMode());
                }


                // The || short-circuits, so playout is not opened when capture fails. Anything
                // already opened stays held until stop() or destroy().
                if (!startCapture() || !startPlayout()) //startCapture和startPlayout出错都有可能真正启动Track不成功!
                {
                    mFramingLock.unlock();
                    return false;
                }
            }

            if (m_audio_task == null)
            {
                m_audio_run = true;
                // Reset before the thread starts, so the wait loop below waits for this new thread
                // rather than a previous one.
                mThreadStarted = false;
                m_audio_task = new Thread("AudioFraming")
                {
                    @Override
                    public void run()
                    {
                        // Uses the same monitor start() holds. start()'s wait() releases that
                        // monitor, which lets this block run and notify it.
                        synchronized (AudioFraming.this)
                        {
                            mThreadStarted = true;
                            AudioFraming.this.notifyAll();
                        }
                        if (isInit)
                        { //inited by logic, feed silent frames to framingDSP() every 10ms
                            Logd("init");

                            // Repeats until stop() clears the flag. Each pass zeroes both buffers,
                            // runs framingDSP on a full frame and sleeps 10 ms, so the call rate
                            // stays near 100 per second whatever the frame length. An interrupt is
                            // only logged.
                            while (m_audio_run)
                            {
                                Logd("framingDSP");
                                for (int i = 0; i < m_MIC_buffer.length; i++)
                                {
                                    m_MIC_buffer[i] = 0;
                                }

                                for (int i = 0; i < m_SPK_buffer.length; i++)
                                {
                                    m_SPK_buffer[i] = 0;
                                }

                                framingDSP(m_MIC_buffer, m_SPK_buffer, m_SIZ_buffer);

                                try
                                {
                                    Thread.sleep(10);
                                } catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                        }
                        else
                        { //inited by other framing AudioDEV, do playout/record by myself
                            // Guard for a capture device that is absent when the loop would start.
                            if (m_audio_capture == null)
                            {
                                Loge("m_audio_capture is null, stop audioFraming");
                                mFramingLock.unlock();
                                return;
                            }
                            if (mLsnr != null)
                            {
                                mLsnr.onBeforeFramingDev();
                            }
                            framingDEV();
                            // Runs after the loop ends, whether stop() or a fatal read ended it.
                            mAudioManager.setMode(mSaveAudioMode);
                            Logd("Audio Mode:" + mAudioManager.getMode());
                            if (mLsnr != null)
                            {
                                mLsnr.onEndFramingDev();
                            }
                        }
                    }
                };

                m_audio_task.start();
            }
            else
            {
                mFramingLock.unlock();
                return false;
            }

            // Rechecks the flag after every wakeup, and keeps waiting after an interrupt, until
            // the worker has marked itself started.
            synchronized (this)
            {
                while (!mThreadStarted)
                {
                    try
                    {
                        Loge("wait for audio framing thread start");
                        wait();
                        Loge("audio framing thread started");
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            mFramingLock.unlock();
            return true;
        }
    }

    /**
     * Reads two tuning values. A negative audio_source picks VOICE_COMMUNICATION when built-in AEC
     * is non-zero, otherwise MIC; a non-negative one is used as is. For example, "-1" with "1"
     * gives VOICE_COMMUNICATION. On any exception, such as non-numeric text, it returns 0, the
     * DEFAULT source.
     */
    private int getAudioSource()
    {
        int ret = 0;
        try
        {
            String strAudioSource = LogicInterface.getTuneDeviceInfo(PROP_AUDIO_SOURCE);
            Loge("ini getAudioSource value : " + strAudioSource);
            int audioSource = Integer.valueOf(strAudioSource);

            String strBuildinAEC = LogicInterface.getTuneDeviceInfo(PROP_BUILDIN_AEC);
            Loge("ini getBuildinAEC value : " + strBuildinAEC);
            int buildinAEC = Integer.valueOf(strBuildinAEC);

            if (audioSource < 0)
            {
                ret = (buildinAEC != 0 ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC);
            }
            else
            {
                ret = audioSource;
            }
        } catch (Exception e)
        {
            Loge("getAudioSource failed!");
        }
        Loge("use audio source is : " + ret);
        return ret;
    }

    /**
     * Builds the AudioRecord, starts recording and confirms both the state and the recording
     * state. The listener hears only about a constructor failure. Any failed AudioRecord is left
     * in the field for stop() or destroy() to release.
     */
    private boolean startCapture()
    {
        int audioType = getAudioSource();

        try
        {
            Logd("create m_audio_capture: " + "inBytes=" + mBufInBytes + ",inSamples=" + m_SIZ_buffer + " type:" + audioType);
            // create() has already ensured mMinMICBSize >= mBufInBytes, so this is the device
            // minimum.
            m_audio_capture = new AudioRecord(audioType, mSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(mMinMICBSize, mBufInBytes));
        } catch (IllegalArgumentException e)
        {
            if (mLsnr != null)
            {
                mLsnr.onStartCaptureFaild();
            }

            Loge("start failed new AudioRecord() exception:" + e.getMessage());
            return false;
        }
        Logd("AudioRecord session ID: " + m_audio_capture.getAudioSessionId() + ", format: " + m_audio_capture.getAudioFormat()
                + ", channels: " + m_audio_capture.getChannelCount() + ", sample rate: " + m_audio_capture.getSampleRate()
                + ", audioSrc: " + m_audio_capture.getAudioSource() + ", state: " + m_audio_capture.getState());

        try
        {
            m_audio_capture.startRecording();
        } catch (IllegalStateException e)
        {
            Loge("start failed AudioRecord.startRecording failed: " + e.getMessage());
            return false;
        }

        // Both states are checked rather than trusting that startRecording returned without an
        // exception.
        if (m_audio_capture.getState() == AudioRecord.STATE_INITIALIZED && m_audio_capture.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
        {
        }
        else
        {
            Loge("startRecording failed");
            return false;
        }

        return true;
    }

    /**
     * Opens a streaming voice-call AudioTrack at the minimum buffer size and starts it. It returns
     * false only when construction or play() throws. A wrong state after play() is logged, and
     * true is still returned.
     */
    private boolean startPlayout()
    {
        Logd("create m_audio_playout: " + "inBytes=" + mBufInBytes + ",inSamples=" + m_SIZ_buffer);

        try
        {
            Logd("new AudioTrack without AudioSessionId");
            m_audio_playout = new AudioTrack
                    (
                            AudioManager.STREAM_VOICE_CALL,
                            mSampleRate,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            mMinSPKBSize, //playout buffer uses the minimum size, not bufInBytes(record buffer)
                            AudioTrack.MODE_STREAM
                    );
        } catch (IllegalArgumentException e)
        {
            Loge("new AudioTrack()=" + e.getMessage());
            return false;
        }
        Logd("AudioTrack session ID: " + m_audio_playout.getAudioSessionId() + ", format: " + m_audio_playout.getAudioFormat()
                + ", channels: " + m_audio_playout.getChannelCount() + ", samplerate: " + m_audio_playout.getSampleRate());

        try
        {
            m_audio_playout.play();
        } catch (IllegalStateException e)
        {
            Loge("AudioTrack.play failed: " + e.getMessage());
            return false;
        }

        if (m_audio_playout.getState() != AudioTrack.STATE_INITIALIZED || m_audio_playout.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
        {
            //-- show tag only
            Loge("play falied");
        }


        return true;
    }

    /**
     * Clears the run flag and joins the worker until it is dead, joining again after any
     * interrupt. It then releases both devices. The join lasts until the loop next checks the
     * flag: after one blocking frame read in framingDEV, or after one 10 ms sleep in silent mode.
     */
    public synchronized boolean stop()
    {
        if (!mCreateResult)
        {
            Logd("start failed : Audio Create failed !");
            return true;
        }
        Logd("wait for thread stop");
        mFramingLock.tryLock();
        //stop normal thread
        if (m_audio_task != null)
        {
            m_audio_run = false;

            while (m_audio_task.isAlive())
            {
                try
                {
                    m_audio_task.join();
                } catch (InterruptedException e)
                {
                    //Something interrupted us, continue to stop thread.
                }
            }

            m_audio_task = null;
        }

        // Released only after the join, so the worker is no longer reading or writing them.
        if (m_audio_capture != null)
        {
            m_audio_capture.release();
            m_audio_capture = null;
        }
        if (m_audio_playout != null)
        {
            m_audio_playout.release();
            m_audio_playout = null;
        }

        Logd("thread already stopped");
        mFramingLock.unlock();
        return true;
    }

    /**
     * Implemented in native code. The worker calls it once per frame with both buffers and
     * m_SIZ_buffer.
     */
    public static native boolean framingDSP(short[] mic_data, short[] spk_data, int samples);

    public void setLsnr(AudioFramingListner lsnr)
    {
        this.mLsnr = lsnr;
    }

    public void framingDump(short[] spk_data, int samples)
    {
    }

    /**
     * Copies the first samples values from mic_data into spk_data. samples must not exceed either
     * array length, or ArrayIndexOutOfBoundsException is thrown.
     */
    public void framingDSP2(short[] mic_data, short[] spk_data, int samples)
    {
        for (int i = 0; i < samples; i++)
            spk_data[i] = mic_data[i];
    }

    /**
     * Stops playout without releasing it. Exceptions, such as calling stop on an uninitialized
     * track, are only logged. work() resumes playback.
     */
    public synchronized void rest()
    {
        try {
            if (m_audio_playout != null) {
                m_audio_playout.stop();
            }
        } catch (Exception e) {
            Logd(e.getLocalizedMessage());
        }
    }

    /**
     * flush() discards audio queued but not yet played, then play() restarts the track, so
     * playback resumes after rest() without stale frames.
     */
    public synchronized void work() {
        if (m_audio_playout != null) {
            m_audio_playout.flush();
            try {
                m_audio_playout.play();
            } catch (Exception ex) {
                YlLog.e(TAG, "work error :" + ex.getLocalizedMessage());
            }

        }
    }

    /**
     * Worker loop for device mode. It blocks reading one frame from the mic and, only when a full
     * frame arrives, runs framingDSP and writes the speaker buffer to the track. About every 500
     * ms it logs the frame rate and the average time of each step.
     */
    public void framingDEV()
    { //used by other cases after process start by logic, E.g. VideoDoc preview -> camera -> Loudspeaker
        int recvAudiodBytes, recvAudioCount;
        long recvFPS;
        long lastFPSTime, nowFPSTime;
        Logd("start audio framing thread");
        recvAudioCount = 0;
        lastFPSTime = System.currentTimeMillis();

        //audio framing loop
        while (m_audio_run)
        {
            startTrack("read mic");
            //read MIC buffer
            recvAudiodBytes = m_audio_capture.read(m_MIC_buffer, 0, m_SIZ_buffer);
            endTrack("read mic");
            if (recvAudiodBytes == m_SIZ_buffer)
            { //receved MIC audio data are equal framing, framing with SPK

                //-- framingDSP MIC data echo canceller, result store on SPK buffer
                startTrack("framingDSP");
                framingDSP(m_MIC_buffer, m_SPK_buffer, m_SIZ_buffer);
                endTrack("framingDSP");

                framingDump(m_SPK_buffer, m_SIZ_buffer);

                //write SPK buffer
                startTrack("write audio");
                int write = m_audio_playout.write(m_SPK_buffer, 0, m_SIZ_buffer);
                endTrack("write audio");

                recvAudioCount++;
                nowFPSTime = System.currentTimeMillis();
                long duration = nowFPSTime - lastFPSTime;
                // For example, 63 frames over 504 ms gives 63 * 1000 / 504 = 125 frames per
                // second.
                if (duration >= 500)
                {
                    recvFPS = recvAudioCount * 1000 / (nowFPSTime - lastFPSTime);
                    recvAudioCount = 0;
                    lastFPSTime = System.currentTimeMillis();
                    Logd("framingDEV rate " + recvFPS + " read mic:" + mAvgDelayMap.get("read mic") + " framingDSP:" + mAvgDelayMap.get("framingDSP") + " write audio:" + mAvgDelayMap.get("write audio"));
                    mAvgDelayMap.clear();
                }
                if (write != m_SIZ_buffer)
                {
                    Loge("AudioTrack.write failed: " + write + ",getState=" + m_audio_playout.getState() + ",getPlayState=" + m_audio_playout.getPlayState());
                }
            }
            else
            {
                Loge("AudioRecord.read failed: " + recvAudiodBytes + ",getState=" + m_audio_capture.getState() + ",getRecordingState=" + m_audio_capture.getRecordingState());
                // Only a zero result or ERROR_INVALID_OPERATION ends the loop. Short reads and
                // other error codes are logged, and the read is retried.
                if (recvAudiodBytes == 0 || recvAudiodBytes == AudioRecord.ERROR_INVALID_OPERATION)
                {
                    m_audio_run = false; //-- this case, need to restart record again
                }
            }

        }

        Logd("audio framing thread exit");
    }

    /**
     * mDelayMap keeps each label's start time between startTrack and endTrack. mAvgDelayMap keeps
     * a running average per label, which is cleared after each rate log.
     */
    private HashMap<String, Long> mDelayMap = new HashMap<String, Long>();
    private HashMap<String, Long> mAvgDelayMap = new HashMap<String, Long>();

    private void startTrack(String func) {
        mDelayMap.put(func, System.currentTimeMillis());
    }

    /**
     * Does nothing without a matching startTrack. Otherwise each new delay is averaged with the
     * previous value, so the latest sample weighs half; for example, a previous 4 ms and a new 2
     * ms give 3.
     */
    private void endTrack(String func) {
        if (!mDelayMap.containsKey(func)) return;
        long endTime = System.currentTimeMillis();
        long delay = endTime - mDelayMap.get(func);
        mDelayMap.remove(func);
        if (mAvgDelayMap.containsKey(func)) {
            mAvgDelayMap.put(func, (delay + mAvgDelayMap.get(func)) / 2);
        } else {
            mAvgDelayMap.put(func, delay);
        }
    }

    /**
     * Keys passed to LogicInterface.getTuneDeviceInfo.
     */
    private static final String PROP_AUDIO_SOURCE = "audio_source";
    private static final String PROP_BUILDIN_AEC = "buildin_aec";

    private static void Logd(String msg)
    {
        YlLog.i(TAG, msg);
    }

    private static void Loge(String msg)
    {
        YlLog.i(TAG, msg);
    }
}
