/*
 * Holds static settings and state shared by the recording and recognition code: recorder
 * parameters, timing thresholds, status flags, result codes, and the bounded queue that carries
 * audio buffers from the reader thread to the recognition loop. The fields are plain statics with
 * no synchronisation, and RecognitionTask reads and writes them from its reader thread, its
 * background thread and the UI thread.
 */
package com.library.ralbetec.babybus.soundrecorderlibrary.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.widget.TextView;

import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

public class CommonData
{
    public static final int RECORDER_BPP = 16;

    /**
     * Timing thresholds in milliseconds: speech lasting longer than ConitinueVoiceMiSeconds is
     * dropped as too long, and a segment ending within ConitinueMinNoiceMiSeconds of its start is
     * rejected as too short.
     */
    public static final long ConitinueNoiceMiSeconds = 50000;
    public static final float ConitinueVoiceMiSeconds = 10000;
    public static final long ConitinueMinNoiceMiSeconds = 200;

    public static final float NoiseMinSecond = .5f;
    /**
     * Passed to VoiceHelper.isVoiceValid along with NoiseLevel to decide whether a buffer counts
     * as voice.
     */
    public static final float SNRFixIndex = 13f;

    /**
     * Capacity of recordedPoolBlockingQueue; the reader keeps at most this many of the newest
     * buffers.
     */
    public static final int voicePoolSize = 3;

    public static Properties pro = new Properties();
    // 是否正在录音
    public static boolean isListening = true;
    // 是否正在识别
    public static boolean isRecognizing = true;

    public static boolean RecogniseStart = false;
    public static boolean RecogniseEnd = false;

    public static int RECORDER_SAMPLERATE = 8000;
    public static int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    public static int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public static AudioRecord recorder;
    /**
     * Byte size of one read; the reader allocates a short array of half this length, because each
     * 16-bit PCM sample takes two bytes.
     */
    public static int bufferSizeInBytes = 0;
    public static boolean micReading = false;
    public static RecognitionTask task;

    public static TextView resultTextView;

    /**
     * Set to the .wav path of the last saved segment, and set to an empty string when speech
     * starts or is rejected.
     */
    public static String musicPath;
    public static double musicDuration;

    /* 识别结果代码 */
    public static final int IS_MAN_TALK = 1;
    public static final int SOUND_TOO_SHOT_FAIL = 2;
    public static final int SOUND_TOO_LONG_FAIL = 3;
    public static final int IS_RECORDING = 4;

    public static LinkedBlockingQueue<short[]> recordedPoolBlockingQueue = new LinkedBlockingQueue<short[]>(
            voicePoolSize);
    /**
     * Set to true once the reader has filled the queue and begun discarding old buffers.
     */
    public static boolean BlockQueueReady = false;

    /**
     * Threshold handed to isVoiceValid; RecognitionTask raises it by 3 each time speech runs too
     * long.
     */
    public static double NoiseLevel = 40;
}
