/*
 * Has no assertions; its output is for a person to read and look at.
 */
package com.ralbetec.babybus.moonexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (README): Main created and resumed on a 1280x720 landscape screen, paused and
 * resumed once, its log printed and its window written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Sends every Android log message to standard output while the test runs.
        ShadowLog.stream = System.out;
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        System.out.println("Plugins loaded: " + controller.get().getPlugins().keySet());
        controller.pause().resume();
        // Runs the queued main-looper work so that posted messages and layout finish before the
        // window is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View window = controller.get().getWindow().getDecorView();
        // Native graphics mode is what makes this draw produce real pixels.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream constructor throws.
        OutputStream out = new FileOutputStream("target/screen.png");
        // PNG is lossless, so the quality argument has no effect.
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Window " + window.getWidth() + "x" + window.getHeight() + " written to target/screen.png");
    }
}
