/*
 * Lets Lua pick an image from the device gallery. openAlbum stores the success and failure handler
 * ids and launches a content picker. onActivityResult then turns the returned Uri into a file path
 * and reports it to Lua. openAlbum must run before the result arrives, and a second call
 * overwrites the stored handlers.
 */
package com.ralbetec.framework.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.library.ralbetec.babybus.camerademo.util.AlbumUtil;
import com.ralbetec.framework.activity.Plugin;
import com.ralbetec.framework.activity.PluginFrameworkActivity;
import com.ralbetec.framework.jni.LuaCaller;

public class PluginAlbum extends Plugin {

    private int handlerSuccess = 0, handlerFail = 0, REQUESTCODE_ALBUM_PHOTO = 777;

    public PluginAlbum () {
        super();
    }

    public PluginAlbum(PluginFrameworkActivity activity) {
        super(activity);
    }

    @Override
    public void load() {
    }

    @Override
    public void unload() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, other request codes and missing result data report nothing, so neither
        // handler fires.
        if ((requestCode == REQUESTCODE_ALBUM_PHOTO) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            Uri imgUri = data.getData();
            String path = AlbumUtil.getPhotoPathFromAlbum(activity, imgUri);
            // A null or empty path calls the failure handler, which receives "{}".
            if (path != null && !"".equals(path)){
                LuaCaller.callLuaFunction(handlerSuccess, path);
            }else{
                LuaCaller.callLuaFunction(handlerFail);
            }
        }
    }

    public void openAlbum(Integer success, Integer fail) {
        handlerSuccess = success;
        handlerFail = fail;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUESTCODE_ALBUM_PHOTO);
    }
}
