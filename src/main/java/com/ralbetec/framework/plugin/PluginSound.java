/*
 * Plays, pauses and stops sounds through the shared MediaPlayerUtil singleton, which it
 * initialises on load and destroys on unload. Activity pause and resume go to the player before
 * the base class handling. Failures in playback or duration lookup are caught and printed. They
 * are reported through MessageUtil.error with the class name, a method label and the sound path,
 * so those exceptions never reach the caller.
 */
package com.ralbetec.framework.plugin;

import com.ralbetec.framework.activity.Plugin;
import com.ralbetec.framework.activity.PluginFrameworkActivity;
import com.ralbetec.framework.plugin.sound.MediaPlayerUtil;
import com.ralbetec.framework.util.MessageUtil;

import java.util.HashMap;
import java.util.Map;

public class PluginSound extends Plugin {

    public PluginSound () {
        super();
    }

    public PluginSound(PluginFrameworkActivity activity) {
        super(activity);
    }

    @Override
    public void load() {
        try {
            MediaPlayerUtil.getInstance().onInit(activity);
        } catch (Exception e) {
            System.err.println("[MediaPlayerUtil]load(..) fail!");
            e.printStackTrace();
        }
    }

    @Override
    public void unload() {
        MediaPlayerUtil.getInstance().onDestory();
    }

    @Override
    public void pause() {
        MediaPlayerUtil.getInstance().onPause();
        super.pause();
    }

    @Override
    public void resume() {
        MediaPlayerUtil.getInstance().onResume();
        super.resume();
    }

    public void playSound(String path) {
        try {
            MediaPlayerUtil.getInstance().playSound(path);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the path goes into the report; the exception itself goes to standard error
            // through printStackTrace.
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundName", path);
            MessageUtil.error(this.getClass().getSimpleName(), "playSound", params);
        }
    }

    public void playSound(String path, Boolean isLoop) {
        try {
            MediaPlayerUtil.getInstance().playSound(path, isLoop);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundName", path);
            // isLoop is recorded as text, and a null value becomes "null".
            params.put("isLoop", String.valueOf(isLoop));
            MessageUtil.error(this.getClass().getSimpleName(), "playSound", params);
        }
    }

    /**
     * Returns 0 when the lookup throws, boxed as a Long.
     */
    public Long getSoundDuration(String path){
        long time = 0;
        try {
           time = MediaPlayerUtil.getInstance().getSoundDuration(path);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundName", path);
            MessageUtil.error(this.getClass().getSimpleName(), "playSound", params);
        }
        return time;
    }

    /**
     * Unlike the play methods, pause and stop let exceptions from MediaPlayerUtil propagate to the
     * caller.
     */
    public void pauseSound(String path) {
        MediaPlayerUtil.getInstance().pauseSound(path);
    }

    public void stopSound(String path) {
        MediaPlayerUtil.getInstance().stopSound(path);
    }

}
