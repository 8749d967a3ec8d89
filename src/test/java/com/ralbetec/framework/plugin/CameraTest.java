/*
 * Runs the camera flow through PluginCamera and Main: open the camera screen, take a picture, then
 * accept it or leave, and check which Lua handler received what. A shadow camera returns a real
 * JPEG synchronously. The tests fire the preview surface's creation themselves so that
 * CameraActivity opens its camera.
 */
package com.ralbetec.framework.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.library.ralbetec.babybus.camerademo.CameraActivity;
import com.library.ralbetec.babybus.camerademo.PhotoCheckActivity;
import com.library.ralbetec.babybus.camerademo.R;
import com.ralbetec.babybus.moonexplorer.Main;
import com.ralbetec.babybus.moonexplorer.MainTest;
import com.ralbetec.framework.constant.ConstPlugin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTest.JpegCamera.class)
public class CameraTest {

    /** The host's camera, handing a real 40x30 JPEG to the picture callback. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
                jpeg.onPictureTaken(out.toByteArray(), null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private Main main;
    private PluginCamera camera;

    @Before
    public void startMain() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        camera = (PluginCamera) main.getPlugin(ConstPlugin.NAME_CAMERA);
        // Declares a camera, so hasCamera reports true unless a test turns the feature off.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    private CameraActivity openCamera(String images) {
        // Handler 7 is expected to get the saved path and handler 8 an empty one. The plugin must
        // start CameraActivity, and the started intent then builds that screen.
        camera.openCamera(images, 7, 8);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        // The host creates the preview's surface.
        SurfaceView preview = (SurfaceView) screen.findViewById(R.id.sycameralibrary_my_camera_view);
        // The fake surface holder never creates a surface itself, so each registered callback is
        // told directly, which opens the camera through the shadow.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return screen;
    }

    private static List<String> lua() {
        // Handler messages wait on the main looper, so it runs until idle before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        return MainTest.log("Cocos2dxLuaJavaBridge");
    }

    @Test
    public void hasCameraFollowsTheDevice() {
        assertTrue(camera.hasCamera());
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        assertFalse(camera.hasCamera());
    }

    @Test
    public void aTakenAndAcceptedPhotoIsSavedAndItsPathGoesToTheSuccessHandler() throws Exception {
        CameraActivity screen = openCamera("[\"assets/frame/frame_top.png\",\"assets/frame/frame_left.png\"]");
        ImageView animation = (ImageView) screen.findViewById(R.id.sycameralibrary_imageview_animate);
        assertEquals(2, ((AnimationDrawable) animation.getDrawable()).getNumberOfFrames());

        screen.findViewById(R.id.sycameralibrary_btn_take_picture).performClick();
        // The JPEG callback ran synchronously, so the photo is already written and the check
        // screen already started.
        Intent check = shadowOf(screen).getNextStartedActivity();
        PhotoCheckActivity checkScreen = Robolectric.buildActivity(PhotoCheckActivity.class, check).setup().get();
        checkScreen.findViewById(R.id.sycameralibrary_btn_check_ok).performClick();

        assertEquals(1, lua().size());
        // The message carries the absolute path of the saved copy, which must decode as the same
        // 40x30 image.
        String path = lua().get(0).substring("handler 7 <- ".length());
        BufferedImage photo = ImageIO.read(new File(path));
        assertEquals(40, photo.getWidth());
        assertEquals(30, photo.getHeight());
        // Accepting starts Main again and closes the check screen.
        assertEquals(Main.class.getName(), shadowOf(checkScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(checkScreen.isFinishing());
    }

    @Test
    public void leavingWithoutOkCallsTheFailHandler() {
        CameraActivity screen = openCamera("not a json array");
        // A parameter that is not a JSON array leaves the animation view without a drawable.
        assertNull(((ImageView) screen.findViewById(R.id.sycameralibrary_imageview_animate)).getDrawable());
        screen.findViewById(R.id.sycameralibrary_btn_take_picture).performClick();
        PhotoCheckActivity checkScreen = Robolectric.buildActivity(PhotoCheckActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        checkScreen.findViewById(R.id.sycameralibrary_btn_check_back).performClick();
        assertTrue(checkScreen.isFinishing());
        // Going back from the check screen reports nothing, and the camera screen is still there
        // for a retake.
        assertTrue(lua().isEmpty());

        screen.findViewById(R.id.sycameralibrary_btn_back).performClick();
        assertTrue(screen.isFinishing());
        // Backing out of the camera screen sends an empty path to the fail handler.
        assertEquals(Arrays.asList("handler 8 <- "), lua());
    }
}
