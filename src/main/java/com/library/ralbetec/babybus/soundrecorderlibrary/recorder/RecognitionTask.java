/*
 * Detects a stretch of speech in live microphone input and saves it as a WAV file. onPreExecute
 * starts a reader thread that pulls buffers from CommonData.recorder into a bounded queue,
 * dropping the oldest when full. doInBackground takes buffers from that queue, classifies each one
 * as voice or not, gathers the voiced audio, and publishes a progress code when speech starts or
 * ends, or runs too short or too long. onProgressUpdate maps each code to a result constant and
 * posts it to the handler one second later. The recorder, bufferSizeInBytes, the handler and the
 * file name must be set before execute, and both loops run until isListening is cleared or the
 * task is cancelled.
 */
package com.library.ralbetec.babybus.soundrecorderlibrary.recorder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

public class RecognitionTask extends AsyncTask<Void, String, String>
{
    private Context context;
    private Handler handler;
    private String filename;// 用于存储录音数据地址

    public RecognitionTask(Context ctx)
    {
        context = ctx;
    }

    public void setHandler(Handler parentHandler)
    {
        handler = parentHandler;
    }

    public void setFileName(String name)
    {
        filename = name;
    }

    /**
     * Runs on the UI thread before doInBackground, so the producer thread exists before the
     * recognition loop first blocks on take.
     */
    @Override
    protected void onPreExecute()
    {
        // 后台线程持续读取录音数据，放入最多保留 voicePoolSize 块的队列
        new Thread(new Runnable()
        {
            public void run()
            {
                // The loop ends when isListening becomes false or the task is cancelled.
                while (CommonData.isListening && !isCancelled())
                {
                    if (CommonData.isRecognizing)
                    {
                        // Each 16-bit sample is one short, so for example a 1600-byte buffer gives
                        // 800 samples per read.
                        short[] audio = new short[CommonData.bufferSizeInBytes / 2];
                        // In the default blocking mode, AudioRecord.read waits for data and
                        // returns the number of shorts read, or a negative error code.
                        int nRead = CommonData.recorder.read(audio, 0,
                                CommonData.bufferSizeInBytes / 2);
                        // Error codes are skipped; a partial read is still queued as a whole
                        // array, with the unread tail left at zero.
                        if (nRead > 0)
                        {
                            // Below capacity the buffer is just appended; otherwise the oldest is
                            // taken first, so with A, B, C queued, reading D leaves B, C, D.
                            if (CommonData.recordedPoolBlockingQueue.size() < CommonData.voicePoolSize)
                            {
                                CommonData.recordedPoolBlockingQueue.add(audio);
                            }
                            else
                            {
                                try
                                {
                                    // take blocks only if the recognition thread has emptied the
                                    // queue in the meantime.
                                    CommonData.recordedPoolBlockingQueue
                                            .take();
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }

                                CommonData.recordedPoolBlockingQueue.add(audio);

                                CommonData.BlockQueueReady = true;
                            }
                        }
                    }
                }

            }
        }).start();
    }

    // 进度代码：1 开始说话，2 录音已保存，3 声音过短，4 声音过长
    @Override
    protected String doInBackground(Void... arg0)
    {
        // resultStr is never reassigned, so the task result is always "none" and outcomes reach
        // the UI only through progress updates.
        String resultStr = "none";

        // Holds the voiced audio as bytes from the first voiced buffer until the segment ends,
        // when it is written out or discarded.
        LinkedList<Byte> voicePool = new LinkedList<Byte>();

        // Start time of the current speech segment, or null while no segment is open.
        Date CurrentTime = null;

        while (CommonData.isListening && !isCancelled())
        {
            if (CommonData.isRecognizing)
            {
                try
                {
                    // Blocks until the reader thread supplies a buffer.
                    short[] audio = CommonData.recordedPoolBlockingQueue
                            .take();

                    if (VoiceHelper.isVoiceValid(audio, CommonData.NoiseLevel,
                            CommonData.SNRFixIndex))

                    {
                        // On the first voiced buffer after silence, this reports code 1, records
                        // the start time and begins the pool with that buffer.
                        if (!CommonData.RecogniseStart)
                        {
                            this.publishProgress("" + CommonData.IS_MAN_TALK);
                            CommonData.RecogniseStart = true;
                            CommonData.RecogniseEnd = false;

                            CurrentTime = new Date();

                            byte[] outVoice = VoiceHelper.short2Byte(audio);
                            VoiceHelper.push2pool(outVoice, voicePool);
                        }
                        else
                        {
                            // 正在说话
                            long diff = new Date().getTime()
                                    - CurrentTime.getTime();

                            // Speech longer than ConitinueVoiceMiSeconds, for example 10500 ms
                            // against 10000, is discarded: the pool is cleared, NoiseLevel rises
                            // by 3, and code 4 is published.
                            if (CurrentTime != null
                                    && diff > CommonData.ConitinueVoiceMiSeconds)
                            {
                                CommonData.NoiseLevel += 3;

                                voicePool.clear();
                                CurrentTime = null;

                                CommonData.RecogniseStart = false;
                                CommonData.RecogniseEnd = true;

                                // IS_RECORDING equals 4, which onProgressUpdate reads as the
                                // too-long code.
                                this.publishProgress(CommonData.IS_RECORDING
                                        + "", "\u74d2\ufffd\ufffd\ufffd\u6735\ufffd\ufffd" + diff + "ms");
                            }
                            else
                            {
                                byte[] outVoice = VoiceHelper.short2Byte(audio);
                                VoiceHelper.push2pool(outVoice, voicePool);
                            }
                        }
                    }
                    else
                    {
                        // A non-voiced buffer right after speech closes the segment, and the
                        // segment's length decides whether it is rejected or saved.
                        if (CommonData.RecogniseStart)
                        {
                            CommonData.RecogniseEnd = true;
                            CommonData.RecogniseStart = false;

                            // A segment under ConitinueMinNoiceMiSeconds, for example 150 ms
                            // against 200, is reported with code 3 and its duration text.
                            if (CurrentTime != null
                                    && new Date().getTime() - CurrentTime.getTime()
                                    < CommonData.ConitinueMinNoiceMiSeconds)
                            {
                                Log.i("traceVoice",
                                        (new Date().getTime() - CurrentTime
                                                .getTime())
                                                + " miSeconds");
                                long diff = new Date().getTime()
                                        - CurrentTime.getTime();
                                this.publishProgress("3", diff + "ms");
                            }
                            else
                            {
                                long diff = new Date().getTime()
                                        - CurrentTime.getTime();

                                // The closing non-voiced buffer is also appended before the pool
                                // is saved.
                                byte[] outVoice = VoiceHelper
                                        .short2Byte(audio);
                                VoiceHelper.push2pool(outVoice, voicePool);

                                // 首先建立文件夹
                                File path = new File(
                                        Environment
                                                .getExternalStorageDirectory(),
                                        "AudioRecorder");
                                // Creates an AudioRecorder folder under external storage; the save
                                // path itself comes from filename.
                                if (!path.exists()) path.mkdirs();

                                // Replaces the last extension with .wav, so /sdcard/a/rec.amr
                                // becomes /sdcard/a/rec.wav; StringUtils.replace changes every
                                // ".amr" in the path, not only the last one.
                                String[] str = StringUtils.split(filename,
                                        "/");
                                String fileNameWithExt = str[str.length - 1];

                                String[] str1 = StringUtils.split(
                                        fileNameWithExt, ".");

                                String ext = str1[str1.length - 1];

                                CommonData.musicPath = StringUtils
                                        .replace(filename, "." + ext,
                                                ".wav");

                                // Writes the pool at RECORDER_SAMPLERATE and 16 bits per sample;
                                // an IOException jumps to the catch below, skipping the clear and
                                // the code 2 report.
                                FileHelper
                                        .save2WavFileWithVoiceModify(
                                                voicePool,
                                                CommonData.musicPath,
                                                CommonData.RECORDER_SAMPLERATE,
                                                CommonData.RECORDER_BPP);

                                voicePool.clear();

                                // Code 2 carries the duration as a bare number so that
                                // onProgressUpdate can parse it into musicDuration.
                                this.publishProgress("2", diff + "");
                            }
                        }
                        else
                        {
                            // Silence with no open segment only keeps the flags in their idle
                            // state.
                            CommonData.RecogniseEnd = true;
                            CommonData.RecogniseStart = false;
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    // An interruption is printed and the loop carries on; only isListening or
                    // cancellation ends it.
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return resultStr;
    }

    /**
     * Runs on the UI thread for each publishProgress call; message[0] is the progress code and
     * message[1], when present, is the duration text.
     */
    @Override
    protected void onProgressUpdate(final String... message)
    {
        // While recognition is paused, updates are dropped and the handler receives nothing.
        if (CommonData.isRecognizing)
        {
            // An unknown code goes to the default case and is still sent, with result 0.
            int nResult = 0;
            int nStatus = Integer.parseInt(message[0]);
            // 把进度代码换算成交给 handler 的结果代码
            switch (nStatus)
            {
                case 1:
                    Log.i("detectResult", "\u59ab\ufffd\u5a34\ufffd\u6d5c\u54c4\uff10\u6748\ufffd\ufffd\ufffd\u30e5\ufffd\ufffd\u6fee\ufffding");

                    // Speech start maps to IS_RECORDING and empties musicPath so that no earlier
                    // file is reported.
                    CommonData.musicPath = "";

                    nResult = CommonData.IS_RECORDING;

                    break;
                case 2:
                    Log.i("detectResult", "\u59ab\ufffd\u5a34\ufffd\u6d5c\u54c4\uff10\u6748\ufffd\ufffd\ufffd\u30e7\ufffd\ufffd\ufffd\ufffd\ufffd\u951b\ufffd\u951b\ufffd\u951b\ufffd\u951b\ufffd\ufffd\ufffd\ufffd\u7f01\ufffd\ufffd\ufffd\u5815\ufffd\ufffd=" + message[1]
                            + "ms");

                    // Code 2 is the only case whose duration has no "ms" suffix, so parseDouble
                    // turns "2350" into 2350.0.
                    CommonData.musicDuration = Double.parseDouble(message[1]);

                    nResult = CommonData.IS_MAN_TALK;

                    break;
                case 3:
                    Log.i("detectResult", "\u7487\ufffd\ufffd\ufffd\u866b\ufffd\ufffd\u7f01\ufffd\u6769\ufffd\ufffd\ufffd\ufffd\u951b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u53e5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6d5c\u54c4\uff10\u951b\ufffd\ufffd\ufffd\u60e7\ufffd\ufffd\u951b\ufffd\ufffd\ufffd\ufffd\u7f01\ufffd\ufffd\ufffd\u5815\ufffd\ufffd=" + message[1]);

                    CommonData.musicPath = "";

                    nResult = CommonData.SOUND_TOO_SHOT_FAIL;

                    break;
                case 4:
                    Log.i("detectResult", "\u7487\ufffd\ufffd\ufffd\u866b\ufffd\ufffd\u7f01\ufffd\u6769\ufffd\ufffd\ufffd\u5321\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\u7f01\ufffd\u6fe1\ufffd\u59dd\u3085\ufffd\u8679\ufffd\ufffd\u6d5c\u54c4\uff10\u951b\ufffd\ufffd\ufffd\u60e7\ufffd\ufffd\u951b\ufffd\ufffd\ufffd\ufffd\u7f01\ufffd\ufffd\ufffd\u5815\ufffd\ufffd=" + message[1]);

                    CommonData.musicPath = "";

                    nResult = CommonData.SOUND_TOO_LONG_FAIL;

                    break;
                default:
                    break;
            }

            Bundle mBundle = new Bundle();
            mBundle.putInt("result", nResult);
            Message msg = new Message();
            msg.setData(mBundle);

            // The handler receives the result code under the key "result" after a 1000 ms delay.
            handler.sendMessageDelayed(msg, 1000);
        }

    }

    /**
     * Copies source to destination with destination's extension changed to .wav using Commons IO;
     * a null or empty path on either side makes it do nothing, and copy failures propagate as
     * IOException.
     */
    public void copyRecorder(String source, String destination)
            throws IOException
    {
        if (source != null
                && !"".equals(source)
                && destination != null
                && !"".equals(destination))
        {
            String[] str = StringUtils.split(destination, "/");
            String fileNameWithExt = str[str.length - 1];

            String[] str1 = StringUtils.split(fileNameWithExt, ".");
            String ext = str1[str1.length - 1];
            // For example, a destination of /sdcard/out/clip.mp3 is written as
            // /sdcard/out/clip.wav.
            String newDestination = StringUtils.replace(destination, "."
                    + ext, ".wav");

            File srcFile = new File(source);
            File sdFile = new File(newDestination);

            FileUtils.copyFile(srcFile, sdFile);
        }
    }
}
