/*
 * Checks what FileUtil's removal helpers are expected to do on real files in a JUnit temporary
 * folder: each remove returns true when it deleted something and false when the target is already
 * gone.
 */
package com.library.ralbetec.babybus.camerademo.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void removesFilesAndDirectoriesWithEverythingInThem() throws Exception {
        File file = folder.newFile("a.jpg");
        assertTrue(FileUtil.removeFile(file.getPath()));
        assertFalse(file.exists());
        assertFalse(FileUtil.removeFile(file.getPath()));

        // The folder holds a file and also a nested folder with a file, so removeDirectory must
        // delete recursively.
        File dir = folder.newFolder("photos", "2026");
        new File(dir, "b.jpg").createNewFile();
        File photos = dir.getParentFile();
        new File(photos, "c.jpg").createNewFile();
        assertTrue(FileUtil.removeDirectory(photos.getPath()));
        assertFalse(photos.exists());
        assertFalse(FileUtil.removeDirectory(photos.getPath()));

        File other = folder.newFile("d.jpg");
        FileUtil.deleteFile(other.getPath());
        assertFalse(other.exists());
    }
}
