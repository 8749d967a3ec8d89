/*
 * Drives PluginAlbum through Main. A content provider registered under the media authority answers
 * path queries. Each pick checks the gallery intent the plugin starts, feeds a result back and
 * reads which Lua handler got what.
 */
package com.ralbetec.framework.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralbetec.babybus.moonexplorer.Main;
import com.ralbetec.babybus.moonexplorer.MainTest;
import com.ralbetec.framework.constant.ConstPlugin;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** The host's media store: image 1 is recorded at /sdcard/DCIM/moon.jpg, any other has no path. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor gets exactly the requested columns, so AlbumUtil's one-column projection
            // lines up with the one-value row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only id 1 has a row; any other id gives an empty cursor, which AlbumUtil turns into
            // a null path.
            if ("1".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/moon.jpg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ShadowActivity main;
    private PluginAlbum album;

    @Before
    public void startMain() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Main activity = Robolectric.buildActivity(Main.class).setup().get();
        main = shadowOf(activity);
        album = (PluginAlbum) activity.getPlugin(ConstPlugin.NAME_ALBUM);
    }

    private void pick(int resultCode, String uri) {
        // 5 and 6 are the Lua handler ids the result is expected to reach, success first.
        album.openAlbum(5, 6);
        ShadowActivity.IntentForResult picker = main.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(777, picker.requestCode);
        // Delivers the result to Main's onActivityResult as if the picker had returned; a null
        // data intent models a cancel with no Uri.
        main.receiveResult(picker.intent, resultCode, uri == null ? null : new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void thePickedImagesPathGoesToTheSuccessHandler() {
        pick(Activity.RESULT_OK, "content://media/external/images/media/1");
        // A file Uri never reaches the provider; its own path is used.
        pick(Activity.RESULT_OK, "file:///sdcard/Pictures/sun.png");
        assertEquals(Arrays.asList("handler 5 <- /sdcard/DCIM/moon.jpg", "handler 5 <- /sdcard/Pictures/sun.png"),
                MainTest.log("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void aUriWithNoPathFailsAndACancelledPickCallsNothing() {
        // A cancel calls neither handler.
        pick(Activity.RESULT_CANCELED, null);
        assertTrue(MainTest.log("Cocos2dxLuaJavaBridge").isEmpty());
        // Id 2 has no recorded path, so the fail handler gets the empty object.
        pick(Activity.RESULT_OK, "content://media/external/images/media/2");
        assertEquals(Arrays.asList("handler 6 <- {}"), MainTest.log("Cocos2dxLuaJavaBridge"));
    }
}
