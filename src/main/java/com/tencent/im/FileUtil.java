/*
 * Makes temporary files in a cache folder that setCacheDir sets. Until it is called cacheDir is
 * null, and createTempFile then uses the system's default temp directory.
 */
package com.tencent.im;

import java.io.File;
import java.io.IOException;

/**
 * The IM's cache folder (set at start-up) and the temporary files made in it.
 */
public class FileUtil {

    private static File cacheDir;

    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    /** A new empty file in the cache folder, named after its type; null when none can be made. */
    public static File getTempFile(FileType type) {
        try {
            // The prefix is the type's lowercase name, e.g. AUDIO gives "audio", and the null
            // suffix makes Java use ".tmp".
            return File.createTempFile(type.name().toLowerCase(), null, cacheDir);
        } catch (IOException e) {
            return null;
        }
    }

    public enum FileType {
        AUDIO
    }
}
