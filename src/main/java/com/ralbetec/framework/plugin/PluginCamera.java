/*
 * Opens a camera screen for Lua and reports the captured image path back. openCamera stores the
 * handler ids and parses a JSON array of animation image paths. It then hands those paths and one
 * shared Handler to the camera and photo-check activities through static setters before starting
 * the camera. That Handler later receives a message carrying imagePath and calls either the
 * success or the failure Lua handler.
 */
package com.ralbetec.framework.plugin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.library.ralbetec.babybus.camerademo.CameraActivity;
import com.library.ralbetec.babybus.camerademo.PhotoCheckActivity;
import com.library.ralbetec.babybus.camerademo.util.CameraUtil;
import com.ralbetec.framework.activity.Plugin;
import com.ralbetec.framework.activity.PluginFrameworkActivity;
import com.ralbetec.framework.jni.LuaCaller;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;

public class PluginCamera extends Plugin {

    int handlerSuccess = 0,handlerFail = 0;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the plugin, and messages are handled there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String imagePath = msg.getData().getString("imagePath");
            if (StringUtils.isNotEmpty(imagePath)) {
                LuaCaller.callLuaFunction(handlerSuccess, imagePath);
            } else {
                // The failure handler gets the same null or empty path as its argument.
                LuaCaller.callLuaFunction(handlerFail, imagePath);
            }
        }
    };

    public PluginCamera () {
        super();
    }

    public PluginCamera(PluginFrameworkActivity activity) {
        super(activity);
    }

    @Override
    public void load() {
    }

    @Override
    public void unload() {
    }

    public void openCamera(String images, Integer success, Integer fail){
        handlerSuccess = success;
        handlerFail = fail;

        String[] asts = getAnimImages(images);

        CameraActivity.setAnimationImagePathArray(asts);
        CameraActivity.setHandler(handler);
        PhotoCheckActivity.setJumpActivity(activity);
        PhotoCheckActivity.setHandler(handler);

        Intent intent = new Intent(activity,CameraActivity.class);
        activity.startActivity(intent);
    }

    public boolean hasCamera() {
        return CameraUtil.checkCameraHardware(activity);
    }

    /**
     * Example: ["assets/a.png","b.png"] becomes {"a.png","b.png"}, and every "assets/" occurrence
     * is removed; an empty array or invalid JSON yields null.
     */
    private String[] getAnimImages(String json) {
        String[] asts = null;
        try {
            JSONArray ja = new JSONArray(json);
            if (ja != null) {
                int size = ja.length();
                if (size > 0) {
                    asts = new String[size];
                    for (int i = 0; i < size; i++) {
                        String ast = ja.getString(i);
                        asts[i] = ast.replace("assets/", "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[PluginCamera]getAnimImages(..) invoke fail!");
        }
        return asts;
    }
}
