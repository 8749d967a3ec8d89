/*
 * Drives PluginSound from a Main activity held by an ActivityController, so tests can pause,
 * resume and destroy it and watch the BabybusMediaPlayer list kept in MediaPlayerUtil.playerList,
 * one entry per sound name. startMain writes a small cache file and makes every media source last
 * 1500 ms. playersMade catches players in creation order, so it must be called just before the
 * step whose players are checked.
 */
package com.ralbetec.framework.plugin.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.ralbetec.babybus.moonexplorer.Main;
import com.ralbetec.babybus.moonexplorer.MainTest;
import com.ralbetec.framework.constant.ConstPlugin;
import com.ralbetec.framework.plugin.PluginSound;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    private static final String URL = "http://localhost/sound/bell.mp3";
    /**
     * A relative path, the kind PathUtil.checkPath tells apart from files and URLs.
     */
    private static final String ASSET = "frame/frame_top.png";

    private ActivityController<Main> controller;
    private PluginSound sound;
    private String file;

    @Before
    public void startMain() throws Exception {
        controller = Robolectric.buildActivity(Main.class).setup();
        sound = (PluginSound) controller.get().getPlugin(ConstPlugin.NAME_SOUND);
        File made = new File(controller.get().getCacheDir(), "hop.ogg");
        // Its bytes are never decoded by the shadow player, which takes lengths from the provider
        // below.
        FileUtils.writeByteArrayToFile(made, new byte[]{1, 2, 3});
        file = made.getPath();
        // The host's media player: every source it is given lasts 1.5 s.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1500, 0);
            }
        });
    }

    /** Every media player the app creates from now on. */
    private static List<MediaPlayer> playersMade() {
        final List<MediaPlayer> made = new ArrayList<MediaPlayer>();
        // Replaces any earlier listener; indices follow creation order from this call on.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                made.add(player);
            }
        });
        return made;
    }

    private BabybusMediaPlayer player(String name) {
        // Linear search by sound name that gives null when none matches, so chained calls like
        // player(ASSET).isPlaying() then throw.
        for (BabybusMediaPlayer player : MediaPlayerUtil.playerList) {
            if (name.equals(player.getSoundName())) {
                return player;
            }
        }
        return null;
    }

    @Test
    public void playsFilesAssetsAndUrlsAndFollowsTheApp() {
        sound.playSound(file);
        sound.playSound(ASSET);
        // The second argument sets looping, which is checked just below.
        sound.playSound(URL, true);
        assertEquals(3, MediaPlayerUtil.playerList.size());
        BabybusMediaPlayer filePlayer = player(file);
        assertTrue(filePlayer.isPlaying() && player(ASSET).isPlaying() && player(URL).isPlaying());
        assertTrue(player(URL).isLooping());
        assertFalse(filePlayer.isLooping());
        List<MediaPlayer> made = playersMade();
        // Measuring creates its own player, made.get(0), and releases it at once, leaving the
        // three playing ones as they are.
        assertEquals(1500L, (long) sound.getSoundDuration(file));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(made.get(0)).getState());

        sound.pauseSound(file);
        assertFalse(filePlayer.isPlaying());
        // Playing a paused name resumes the same player rather than adding a new one.
        sound.playSound(file);
        assertSame(filePlayer, player(file));
        assertTrue(filePlayer.isPlaying());

        // Pausing the activity pauses every kept player; resuming restarts all three.
        controller.pause();
        assertFalse(filePlayer.isPlaying() || player(ASSET).isPlaying() || player(URL).isPlaying());
        controller.resume();
        assertTrue(filePlayer.isPlaying() && player(ASSET).isPlaying() && player(URL).isPlaying());

        sound.stopSound(URL);
        assertEquals(2, MediaPlayerUtil.playerList.size());
        // Destroy releases and drops every remaining player, so the list empties and their states
        // reach END.
        controller.destroy();
        assertTrue(MediaPlayerUtil.playerList.isEmpty());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(filePlayer).getState());
    }

    @Test
    public void aNameThatCannotBePlayedIsReportedAndNothingIsThrown() {
        List<MediaPlayer> made = playersMade();
        // setDataSource for this path throws the given IOException, so this player fails to load.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/missing.mp3"), new IOException("no such file"));
        sound.playSound("/sdcard/missing.mp3", true);
        sound.playSound("sound/missing.mp3");
        // Failing to measure gives 0; the log then holds a third line, the same as the second.
        assertEquals(0L, (long) sound.getSoundDuration("sound/missing.mp3"));
        assertEquals(Arrays.asList("PluginSound.playSound failed: {isLoop=true, soundName=/sdcard/missing.mp3}",
                "PluginSound.playSound failed: {soundName=sound/missing.mp3}",
                "PluginSound.playSound failed: {soundName=sound/missing.mp3}"), MainTest.log("MessageUtil"));
        // Players that could not load are released and not kept, so the same name is tried afresh.
        assertTrue(MediaPlayerUtil.playerList.isEmpty());
        for (MediaPlayer player : made) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
