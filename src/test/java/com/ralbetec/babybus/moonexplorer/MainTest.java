/*
 * Robolectric tests of the host activity Main. They cover plugin registration, the framed layout
 * on wide and tall screens, the wake lock, statistics and Lua events across pause and resume, Lua
 * calls, asset copying and the recorder library's screen. Results are read from views and from
 * messages logged under known tags. Robolectric clears that log between tests, so each test sees
 * only its own messages.
 */
package com.ralbetec.babybus.moonexplorer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.library.ralbetec.babybus.soundrecorderlibrary.MainActivity;
import com.ralbetec.framework.constant.Const;
import com.ralbetec.framework.constant.ConstPlugin;
import com.ralbetec.framework.jni.LuaCaller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainTest {

    /** The messages logged under the given tag (the Lua-bridge stand-in's, another stand-in's), in order. */
    public static List<String> log(String tag) {
        // Messages come back in the order they were logged; an unknown tag gives an empty list.
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static LinearLayout root(Main main) {
        // The first child of the content frame is the layout Main set, whose children are a frame,
        // the game view and a frame.
        return (LinearLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void assertSpan(View view, int left, int top, int right, int bottom) {
        assertEquals(left, view.getLeft());
        assertEquals(top, view.getTop());
        assertEquals(right, view.getRight());
        assertEquals(bottom, view.getBottom());
    }

    @Test
    public void startRegistersEveryPluginAndCentresTheGameBetweenSideFrames() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Main is expected to publish itself in a static field once created.
        assertSame(main, Main.THIS);
        for (String name : new String[]{ConstPlugin.NAME_ADVIEW, ConstPlugin.NAME_DATA_STATISTICS, ConstPlugin.NAME_ALBUM,
                ConstPlugin.NAME_CAMERA, ConstPlugin.NAME_RECORDER, ConstPlugin.NAME_SOUND, ConstPlugin.NAME_LUA_CALLBACK}) {
            // Each registered plugin's class name must equal the name it is registered under.
            assertEquals(name, main.getPlugin(name).getClass().getName());
        }
        assertEquals(Const.PLUGIN_NAMES.length, main.getPlugins().size());
        // Exactly one message under this tag is expected during startup.
        assertEquals(1, log("ShowHDK").size());

        LinearLayout root = root(main);
        assertEquals(3, root.getChildCount());
        // At 1280x720 the expected spans keep a 3:2 game area of 1080x720 and split the remaining
        // 200 pixels into two 100-pixel side frames.
        assertSpan(root.getChildAt(0), 0, 0, 100, 720);
        assertTrue(root.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
        assertSpan(root.getChildAt(1), 100, 0, 1180, 720);
        assertSpan(root.getChildAt(2), 1180, 0, 1280, 720);
        assertNotNull(((ImageView) root.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) root.getChildAt(2)).getDrawable());
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-port-mdpi")
    public void tallScreenGetsTopAndBottomFrames() {
        LinearLayout root = root(Robolectric.buildActivity(Main.class).setup().get());
        assertEquals(LinearLayout.VERTICAL, root.getOrientation());
        // In portrait at 720x1280 the 3:2 game area is 720x480, leaving (1280-480)/2 = 400 pixels
        // for each frame above and below.
        assertSpan(root.getChildAt(0), 0, 0, 720, 400);
        assertSpan(root.getChildAt(1), 0, 400, 720, 880);
        assertSpan(root.getChildAt(2), 0, 880, 720, 1280);
        assertNotNull(((ImageView) root.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) root.getChildAt(2)).getDrawable());
    }

    @Test
    public void pauseAndResumeReachTheWakeLockPluginsAndStatistics() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // The lock is held after startup, released on pause, and the latest lock is held again
        // after resume.
        assertTrue(lock.isHeld());
        // A resume with no pause before it sends Lua nothing.
        assertTrue(log("Cocos2dxLuaJavaBridge").isEmpty());

        controller.pause();
        assertFalse(lock.isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Lua hears pause then resume, in that order, while the statistics tag logs every
        // lifecycle call, including the first resume.
        assertEquals(java.util.Arrays.asList("game_global_event_handler <- GLOBAL_EVENT_PAUSE",
                "game_global_event_handler <- GLOBAL_EVENT_RESUME"), log("Cocos2dxLuaJavaBridge"));
        assertArrayEquals(new Object[]{"onResume Main", "onPause Main", "onResume Main"}, log("TCAgent").toArray());
    }

    @Test
    public void luaCallerSkipsHandlerZeroAndSendsAnEmptyObjectWithoutParams() {
        // Handler 0 is never called, with or without a parameter, and a call without a parameter
        // sends "{}".
        LuaCaller.callLuaFunction(0);
        LuaCaller.callLuaFunction(0, "x");
        LuaCaller.callLuaFunction(4);
        LuaCaller.callLuaFunction(5, "/a.png");
        assertEquals(java.util.Arrays.asList("handler 4 <- {}", "handler 5 <- /a.png"), log("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void copyAssetsCopiesAnAssetIntoANewFolder() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The target folder does not exist yet, so copyAssets must create it before writing.
        File folder = new File(main.getCacheDir(), "copied/frames");
        Main.copyAssets("frame/frame_top.png", folder.getPath(), "top.png");
        byte[] asset = org.apache.commons.io.IOUtils.toByteArray(main.getAssets().open("frame/frame_top.png"));
        // A byte-for-byte copy of the asset is expected.
        assertArrayEquals(asset, FileUtils.readFileToByteArray(new File(folder, "top.png")));
    }

    @Test
    public void recorderLibraryScreenShowsItsLayout() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only checks that the layout inflates with a RelativeLayout root.
        assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof RelativeLayout);
    }
}
