/*
 * Pins the codes PathUtil.checkPath returns: 17 for an absolute file path, 18 for http and https
 * URLs, 19 for a relative path.
 */
package com.ralbetec.framework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PathUtilTest {

    @Test
    public void tellsFilesUrlsAndAssetsApart() {
        assertEquals(17, PathUtil.checkPath("/data/user/0/app/cache/hop.ogg"));
        assertEquals(18, PathUtil.checkPath("http://localhost/bell.mp3"));
        assertEquals(18, PathUtil.checkPath("https://localhost/bell.mp3"));
        assertEquals(19, PathUtil.checkPath("sound/bell.mp3"));
    }
}
