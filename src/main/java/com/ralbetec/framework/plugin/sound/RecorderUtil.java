package com.ralbetec.framework.plugin.sound;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.library.ralbetec.babybus.soundrecorderlibrary.recorder.CommonData;
import com.library.ralbetec.babybus.soundrecorderlibrary.recorder.RecognitionTask;

public class RecorderUtil {


    /**
     * Status codes for the caller; the values 1 to 4 must stay distinct.
     */
    public static final int IS_MAN_TALK = 1;//当前人声检测

    public static final int SOUND_TOO_SHOT_FAIL = 2;//录音时间过短 失败

    public static final int SOUND_TOO_LONG_FAIL = 3;//录音时间过长 失败

    public static final int IS_RECORDING = 4;//当前正在录音中...

    //录音参数配置

    private static int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;

    private static int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static Activity activity;

    private static Handler handler;

    public static void setHandler(Handler hdler) {
        RecorderUtil.handler = hdler;
    }


    /**
     * Must run before startRecord, getRecorderDuration(String) and the asset path in
     * MediaPlayerUtil. Both use the stored activity.
     */
    public static void init(Activity act) {
        activity = act;
        // 获取缓冲区大小
        CommonData.bufferSizeInBytes = AudioRecord.getMinBufferSize(CommonData.RECORDER_SAMPLERATE, RECORDER_CHANNELS,
                RECORDER_AUDIO_ENCODING);

        // Enforces a floor of 2048 bytes. It also replaces the negative error codes
        // getMinBufferSize can return. Example: 1280 becomes 2048, and 3584 stays 3584.
        CommonData.bufferSizeInBytes = (CommonData.bufferSizeInBytes > 2048 ? CommonData.bufferSizeInBytes : 2048);

        Log.i("bufferSizeInBytes", CommonData.bufferSizeInBytes + "调整后录音缓冲区");
    }

    /**
     * Cancels the recognition task, whose loops then end, and null-checks and clears the shared
     * recorder, so calling it twice is harmless.
     */
    public static void stop() {
        if (CommonData.task != null) {
            CommonData.task.cancel(true);
        }
        if (CommonData.recorder != null) {
            CommonData.recorder.stop();
            CommonData.recorder.release();
            CommonData.recorder = null;
        }
    }

    /**
     * 播放录音
     *
     * @param path 播放本地路径
     */
    public static void playRecord(String path) {
        // Errors are printed, not thrown, so callers cannot tell whether playback began. The player
        // is released when playback ends or fails.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            // 播放本地路径
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            System.err.println("RecorderUtil 录音文件 找不到。");
            e.printStackTrace();
            mediaPlayer.release();
        }
    }


    /**
     * 开始录音
     *
     * @param path
     */
    public static void startRecord(String path) {
        // Each call builds a new recorder with the buffer size from init and overwrites
        // CommonData.recorder.
        CommonData.recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION,
                CommonData.RECORDER_SAMPLERATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, CommonData.bufferSizeInBytes);

        // 开始录音
        CommonData.recorder.startRecording();
        CommonData.task = new RecognitionTask(activity);
        // 设置handler
        CommonData.task.setHandler(handler);
        // 传递给录音类 文件路径

        CommonData.task.setFileName(path);
        // The task gets the handler set by setHandler, so set that before recording.
        CommonData.task.execute();

    }

    /**
     * 停止录音
     */
    public static void stopRecord() {
        // Same as stop(): the task is cancelled and CommonData.recorder cleared, so a later stop or
        // stopRecord is harmless.
        stop();
    }

    /**
     * 获取录音路径
     *
     * @return
     */
    public static String getRecorderPath() {
        return CommonData.musicPath;
    }

    /**
     * 获取录音播放时间
     * @param fileName 音频文件名
     * @return
     */
    public static int getRecorderDuration(String fileName){
        int duration = 0;
        if(null != fileName && !"".equals(fileName) ){
            // Example: "take1" resolves to <cacheDir>/record/take1.wav.
            String musicPath = activity.getCacheDir().toString() + "/record/" + fileName + ".wav";

                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(musicPath);
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                } catch (Exception e) {
                    System.err.println("RecorderUtil 录音文件 找不到。");
                    e.printStackTrace();
                }

                mediaPlayer.release();
        }
        // A null or empty name, or a file that cannot be read, returns 0.
        return duration;
    }


    /**
     * 获取录音文件播放长度
     *
     * @return
     */
    public static double getRecorderDuration() {
        String musicPath = CommonData.musicPath;

        // Reports CommonData.musicDuration only while a recording path is set, otherwise 0.
        if (null != musicPath && !"".equals(musicPath)) {
            return CommonData.musicDuration;
        } else {
            return 0;
        }

    }

    /**
     * 录音文件是否正常
     *
     * @return
     */
    public static boolean isRecorderOk() {
        // "OK" means only that a path is set. The file itself is not checked.
        String musicPath = CommonData.musicPath;
        if (null != musicPath && !"".equals(musicPath)) {
            return true;
        } else {
            return false;
        }

    }
}
