/*
 * Shows the photo that CameraActivity left in the cache and lets the user accept it or go back to
 * retake it. Accepting copies the photo into app storage, sends that path through the static
 * handler and returns to the static jump activity's class, closing both camera screens. Both
 * statics must be set before this screen runs.
 */
package com.library.ralbetec.babybus.camerademo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 照片确认界面：确定则保存照片并把路径交给调用方，返回则回到拍照界面。
 */
public class PhotoCheckActivity extends Activity {

    private static Activity jumpActivity;
    private static Handler handler;

    public static void setJumpActivity(Activity activity) {
        jumpActivity = activity;
    }

    public static void setHandler(Handler hdler) {
        handler = hdler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sycameralibrary_activity_photocheck);
        final File photo = new File(getCacheDir(), CameraActivity.PHOTO_FILE_NAME);
        ImageView photoView = findViewById(R.id.sycameralibrary_imageview_checked_photo);
        // Decodes the whole file at full size; a missing or unreadable file gives a null bitmap
        // and an empty view.
        photoView.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
        findViewById(R.id.sycameralibrary_btn_check_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sycameralibrary_btn_check_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto(photo);
            }
        });
    }

    private void savePhoto(File photo) {
        // Named by the current millisecond count, so each accepted photo keeps its own file while
        // the cache copy is overwritten by the next shot.
        File saved = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileUtils.copyFile(photo, saved);
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed copy nothing is sent and the screen stays open.
            return;
        }
        CameraActivity.sendImagePath(handler, saved.getAbsolutePath());
        // 回到调用的界面，关闭拍照和确认界面
        Intent intent = new Intent(this, jumpActivity.getClass());
        // CLEAR_TOP finishes the camera screen above the existing caller, and SINGLE_TOP hands the
        // intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
