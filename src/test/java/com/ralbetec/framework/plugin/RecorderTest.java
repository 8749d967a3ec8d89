/*
 * Runs PluginRecorder inside a Robolectric-built Main activity, with ShadowAudioRecord reading
 * from a Microphone that hands out samples at real-time pace. Each test calls record, then pumps
 * the main looper through waitForLua until the logged Lua bridge shows the success or fail handler
 * id, and only then checks the saved WAV and the reported values. Audio moves in 1024-sample
 * blocks of 128 ms, the unit behind the frame and duration figures. stopRecording ends every test.
 */
package com.ralbetec.framework.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.library.ralbetec.babybus.soundrecorderlibrary.recorder.CommonData;
import com.ralbetec.babybus.moonexplorer.Main;
import com.ralbetec.babybus.moonexplorer.MainTest;
import com.ralbetec.framework.constant.ConstPlugin;
import com.ralbetec.framework.plugin.sound.RecorderUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.AudioSystem;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    private static final int RATE = 8000;

    /** The host's microphone: the given samples, then silence, at the pace a microphone delivers them. */
    static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final short[] samples;
        /**
         * Cursor kept across reads and never reset, so each Microphone serves one recording; past
         * the end of the samples, reads give zeros.
         */
        private int position;

        Microphone(short[] samples) {
            this.samples = samples;
        }

        @Override
        public int readInShortArray(short[] audio, int offset, int size, boolean isBlocking) {
            try {
                // Sleeps as long as the samples would take to arrive: 1024 samples give
                // 1024*1000/8000 = 128 ms, so measured durations follow real time.
                Thread.sleep(size * 1000L / RATE);
            } catch (InterruptedException e) {
                // On interrupt, reports zero samples read and fills nothing.
                return 0;
            }
            for (int i = 0; i < size; i++) {
                audio[offset + i] = position < samples.length ? samples[position++] : 0;
            }
            // Always reports the full request, whatever isBlocking says, so no read comes short.
            return size;
        }
    }

    private PluginRecorder recorder;
    private File dir;

    @Before
    public void startMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        recorder = (PluginRecorder) main.getPlugin(ConstPlugin.NAME_RECORDER);
        dir = new File(main.getCacheDir(), "record");
        // A device answers a minimum buffer under the 2048-byte floor that RecorderUtil.init keeps,
        // 128 ms of audio; the host's stand-in answers 250 ms.
        CommonData.bufferSizeInBytes = 2048;
    }

    @After
    public void stopRecording() {
        recorder.stopRecord();
    }

    /** Two blocks (256 ms) of silence, then the given sound. */
    private static short[] afterSilence(short[] sound) {
        // New arrays are zero-filled, so the first 2048 samples are silence and the sound follows
        // them.
        short[] samples = new short[2048 + sound.length];
        System.arraycopy(sound, 0, samples, 2048, sound.length);
        return samples;
    }

    private static short[] spokenHello() throws Exception {
        InputStream wav = RecorderTest.class.getResourceAsStream("/hello.wav");
        ByteBuffer bytes = ByteBuffer.wrap(IOUtils.toByteArray(wav)).order(ByteOrder.LITTLE_ENDIAN);
        // Skips a 44-byte header, so the resource must be 16-bit little-endian PCM with no extra
        // chunks before the data.
        short[] samples = new short[(bytes.limit() - 44) / 2];
        bytes.position(44);
        bytes.asShortBuffer().get(samples);
        return afterSilence(samples);
    }

    /** Runs the app's main thread until Lua has got the message the given number of times, for 5 s at most. */
    private static void waitForLua(String message, int times) throws InterruptedException {
        // Each of up to 100 rounds runs 50 ms of main-looper tasks, then sleeps 50 ms of real time
        // for the recording thread; on timeout it returns quietly and the caller's asserts fail.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Collections.frequency(MainTest.log("Cocos2dxLuaJavaBridge"), message) >= times) {
                return;
            }
            Thread.sleep(50);
        }
    }

    private void record(String name, short[] samples, int success, int fail) {
        // Set before startRecord so the first read comes from this Microphone. The path ends in
        // .amr, but the tests expect a .wav with the same base name; success and fail are the
        // handler ids that appear in the log.
        ShadowAudioRecord.setSource(new Microphone(samples));
        recorder.startRecord(new File(dir, name + ".amr").getPath(), success, fail);
    }

    @Test
    public void anUtteranceIsSavedAsWavAndReported() throws Exception {
        record("take1", spokenHello(), 11, 12);
        waitForLua("handler 11 <- {}", 1);
        File take1 = new File(dir, "take1.wav");
        assertEquals(take1.getPath(), recorder.getRecorderPath());
        // The four loud blocks of the word and the quiet block that ended it.
        assertEquals(5 * 1024, AudioSystem.getAudioFileFormat(take1).getFrameLength());
        double duration = recorder.getCurRecorderDuration();
        // Milliseconds: four loud blocks are 4*128 = 512, accepted from 462 up to 761.
        assertTrue(String.valueOf(duration), duration >= 4 * 128 - 50 && duration < 4 * 128 + 250);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take1.getPath()), new ShadowMediaPlayer.MediaInfo(640, 0));
        final List<MediaPlayer> made = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                made.add(player);
            }
        });
        // Measuring by bare name creates made.get(0) and releases it; playRecorder creates
        // made.get(1). The shadow reports the 640 ms given above.
        assertEquals(640, recorder.getRecorderDuration("take1"), 0);
        recorder.playRecorder(take1.getPath());
        assertTrue(made.get(1).isPlaying());
        // Both players are released: the one that measured at once, the one that played when it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The 700 ms idle outlasts the 640 ms clip, so the completion has run before these checks.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(made.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(made.get(1)).getState());

        // A second take after a stop must again give a .wav of five blocks.
        recorder.stopRecord();
        record("take2", spokenHello(), 13, 14);
        waitForLua("handler 13 <- {}", 1);
        assertEquals(new File(dir, "take2.wav").getPath(), recorder.getRecorderPath());
        assertEquals(5 * 1024, AudioSystem.getAudioFileFormat(new File(dir, "take2.wav")).getFrameLength());
    }

    @Test
    public void aStopAfterStopRecordIsHarmless() {
        record("take3", new short[0], 31, 32);
        // Cancels the shared CommonData.task; the stops after it, including the one in
        // stopRecording, must not throw.
        RecorderUtil.stopRecord();
        assertTrue(CommonData.task.isCancelled());
        RecorderUtil.stopRecord();
        recorder.stopRecord();
    }

    @Test
    public void aBurstUnder200msFailsAndSavesNothing() throws Exception {
        // One block of 440 Hz tone: 1024 samples at 8000 per second is 128 ms, under 200 ms.
        short[] burst = new short[1024];
        for (int i = 0; i < burst.length; i++) {
            burst[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE));
        }
        record("burst", afterSilence(burst), 21, 22);
        // Once as the utterance starts, once as it ends too short.
        waitForLua("handler 22 <- {}", 2);
        // waitForLua waits for at least two calls; this requires exactly two.
        assertEquals(2, Collections.frequency(MainTest.log("Cocos2dxLuaJavaBridge"), "handler 22 <- {}"));
        assertFalse(MainTest.log("Cocos2dxLuaJavaBridge").contains("handler 21 <- {}"));
        assertFalse(new File(dir, "burst.wav").exists());
        assertEquals("", recorder.getRecorderPath());
    }
}
