/*
 * Exposes voice recording and playback to Lua on top of RecorderUtil. load registers a Handler
 * with RecorderUtil, and startRecord stores success and failure handler ids before it begins
 * recording. RecorderUtil's result messages are then mapped to one of those handlers. The other
 * methods forward directly to RecorderUtil, and load must have run for results to reach Lua.
 */
package com.ralbetec.framework.plugin;

import android.os.Handler;
import android.os.Message;

import com.ralbetec.framework.activity.Plugin;
import com.ralbetec.framework.activity.PluginFrameworkActivity;
import com.ralbetec.framework.jni.LuaCaller;
import com.ralbetec.framework.plugin.sound.RecorderUtil;

public class PluginRecorder extends Plugin {

    int handlerSuccess = 0,handlerFail = 0;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A missing result key reads as 0, and any code not listed below is ignored without
            // calling either handler.
            int result = msg.getData().getInt("result");
            switch (result){
                case RecorderUtil.IS_MAN_TALK: //成功
                    LuaCaller.callLuaFunction(handlerSuccess);
                    break;
                case RecorderUtil.SOUND_TOO_SHOT_FAIL:
                    LuaCaller.callLuaFunction(handlerFail);
                    break;
                case RecorderUtil.SOUND_TOO_LONG_FAIL:
                    LuaCaller.callLuaFunction(handlerFail);
                    break;
                case RecorderUtil.IS_RECORDING:
                    LuaCaller.callLuaFunction(handlerFail);
                    break;
            }

        }
    };

    public PluginRecorder () {
        super();
    }

    public PluginRecorder(PluginFrameworkActivity activity) {
        super(activity);
    }

    @Override
    public void load() {
        try {
            RecorderUtil.init(activity);
            RecorderUtil.setHandler(handler);
        } catch (Exception e) {
            System.err.println("[PluginRecorder]load(..) fail!");
            e.printStackTrace();
        }
    }

    @Override
    public void unload() {
        RecorderUtil.stop();
    }

    public void playRecorder(String path){
        RecorderUtil.playRecord(path);
    }

    /**
     * Always reports true without consulting the hardware.
     */
    public boolean canRecord(){
        return true;
    }

    /**
     * Each call replaces the handler ids, so any result message handled afterwards goes to the
     * newest handlers.
     */
    public void startRecord(String path,Integer success, Integer fail){
        handlerSuccess = success;
        handlerFail = fail;
        RecorderUtil.startRecord(path);
    }

    public void stopRecord() {
        RecorderUtil.stop();
    }

    public String getRecorderPath(){
        return RecorderUtil.getRecorderPath();
    }

    public double getRecorderDuration(String path){
        return RecorderUtil.getRecorderDuration(path);
    }

    public double getCurRecorderDuration(){
        return RecorderUtil.getRecorderDuration();
    }

}
