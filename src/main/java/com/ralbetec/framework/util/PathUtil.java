/*
 * Classifies a path by its prefix alone; nothing checks that the path exists.
 */
package com.ralbetec.framework.util;

/**
 * Tells apart the three kinds of sound name that MediaPlayerUtil plays.
 */
public class PathUtil {

    /**
     * 17: an absolute file-system path; 18: an http or https URL; 19: anything else, a path inside
     * the app's assets.
     */
    public static int checkPath(String path) {
        if (path.startsWith("/")) {
            return 17;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return 18;
        }
        return 19;
    }
}
