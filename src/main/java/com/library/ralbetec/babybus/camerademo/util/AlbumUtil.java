/*
 * Turns an image Uri from a gallery pick into a file path: a file Uri gives its path directly, and
 * a content Uri is resolved by asking the content resolver for the media store's data column.
 */
package com.library.ralbetec.babybus.camerademo.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册工具
 */
public class AlbumUtil {

    /**
     * The file path of a picked image: a file Uri's own path, or for a content Uri the path that the
     * media store records for it. Null when there is none.
     */
    public static String getPhotoPathFromAlbum(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor or an empty one leaves the path null; only the first row is read.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
