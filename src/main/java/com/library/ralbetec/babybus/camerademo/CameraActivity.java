/*
 * Shows a live camera preview with an optional looping frame animation over it; the shutter button
 * saves the JPEG to a fixed cache file and opens PhotoCheckActivity to review it. The animation
 * paths and the result handler are static, so a caller must set them before starting this screen,
 * and they stay set for later launches. The camera is opened when the preview surface is created
 * and released when the surface is destroyed, so a picture can only be taken in between.
 */
package com.library.ralbetec.babybus.camerademo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 拍照界面：相机预览，预览上播放动画图片，拍照后转到 PhotoCheckActivity。
 */
public class CameraActivity extends Activity {

    /**
     * Where the taken picture waits for PhotoCheckActivity, under the cache folder.
     */
    public static final String PHOTO_FILE_NAME = "sycameralibrary_photo.jpg";
    /**
     * Display time of each frame, so two frames make a one-second loop.
     */
    private static final int ANIMATION_FRAME_MS = 500;

    /**
     * Asset paths of the frames in play order; null means no animation is attached.
     */
    private static String[] animationImagePathArray;
    private static Handler handler;
    /**
     * Null before the preview surface is created and after it is destroyed.
     */
    private Camera camera;

    public static void setAnimationImagePathArray(String[] assetPaths) {
        animationImagePathArray = assetPaths;
    }

    public static void setHandler(Handler hdler) {
        handler = hdler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sycameralibrary_activity_camera);
        SurfaceView cameraView = findViewById(R.id.sycameralibrary_my_camera_view);
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Opening here rather than in onCreate ties the camera's life to the surface;
                    // a failed open is only printed, and takePicture then does nothing while
                    // camera stays null.
                    camera = Camera.open();
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing frees the camera device so the next surfaceCreated, or another app,
                // can open it again.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });
        showAnimation();
        findViewById(R.id.sycameralibrary_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.sycameralibrary_btn_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    /**
     * Replaces the default back handling: the caller always hears back, with an empty path, before
     * the screen closes.
     */
    @Override
    public void onBackPressed() {
        // 没有照片就离开：通知调用方失败
        sendImagePath(handler, "");
        finish();
    }

    /**
     * Tells the caller's handler the saved photo's path, empty when there is none.
     */
    static void sendImagePath(Handler target, String imagePath) {
        Bundle data = new Bundle();
        data.putString("imagePath", imagePath);
        Message msg = new Message();
        msg.setData(data);
        // The message is queued on the handler's looper rather than handled in this call, so that
        // looper must run before the caller sees the path.
        target.sendMessage(msg);
    }

    private void showAnimation() {
        if (animationImagePathArray == null) {
            return;
        }
        AnimationDrawable animation = new AnimationDrawable();
        // A frame whose asset cannot be opened is printed and skipped, so the animation holds only
        // the frames that loaded, possibly none.
        for (String path : animationImagePathArray) {
            try {
                animation.addFrame(Drawable.createFromStream(getAssets().open(path), path), ANIMATION_FRAME_MS);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ImageView animateView = findViewById(R.id.sycameralibrary_imageview_animate);
        animateView.setImageDrawable(animation);
        animation.start();
    }

    private void takePicture() {
        // A tap before the surface is up is ignored.
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                try {
                    // Each shot overwrites the previous file, and PhotoCheckActivity reads this
                    // same file, so it is fully written before that screen starts. This screen
                    // stays on the stack, so going back from the check screen returns here.
                    FileUtils.writeByteArrayToFile(new File(getCacheDir(), PHOTO_FILE_NAME), data);
                    startActivity(new Intent(CameraActivity.this, PhotoCheckActivity.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
