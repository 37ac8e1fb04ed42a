/*
 * Keeps bitmaps as compressed files in one directory, with an in-memory index from key to file
 * path. The index is an access-ordered LinkedHashMap, so its first entry is always the least
 * recently used one. put writes the file, records it and then trims by count and bytes. get and
 * contains fall back to the file name derived from the key, and take a file found on disk into the
 * index. Instances come only from open, which returns null when the directory is unusable; static
 * helpers choose a cache directory and delete prefixed files.
 */
package com.brabevel.doctor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapDiskCache {

    private static final String TAG = "DiskLruCache";
    public static final String CACHE_PREFIX = "cache_";

    /**
     * trimToSize removes at most this many entries per put, so one large put can leave the cache
     * over its limits until later puts trim further.
     */
    private static final int maxEvictions = 4;

    private static final int initialCapacity = 32;

    private static final float loadFactor = 0.75f;
    /**
     * Only names that start with "cache_" match, so clearing a directory leaves any other files in
     * it untouched.
     */
    private static final FilenameFilter CACHE_FILE_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File file, String s) {
            return s.startsWith(CACHE_PREFIX);
        }
    };

    private int entryCount = 0;
    private int totalSize = 0;

    /**
     * This is only a default; the constructor always replaces it with the value given to open.
     */
    private long maxSize = 5 * 1024 * 1024; // 5MB
    private final int maxEntries = 64;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 70;

    private final int bufferSize = 8 * 1024;
    private final File directory;

    /**
     * The final argument true makes iteration follow access order: get and put move a key to the
     * end, so the iterator's first element is the eviction candidate.
     */
    private final Map<String, String> entries =
            Collections.synchronizedMap(new LinkedHashMap<String, String>(initialCapacity,
                    loadFactor, true));

    private BitmapDiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static BitmapDiskCache open(Context context, File directory, long maxSize) {
        // mkdir creates only the last path level; if the parent is missing, the isDirectory check
        // below fails and open returns null.
        if (!directory.exists())
            directory.mkdir();

        return directory.isDirectory() && directory.canWrite() ? new BitmapDiskCache(directory,
                maxSize) : null;
    }

    public void put(String key, Bitmap value) {
        synchronized (entries) {
            // A key that is already indexed is not rewritten, so a different bitmap stored under
            // an existing key is ignored.
            if (entries.get(key) == null) {
                try {
                    String file = buildFilePath(directory, key);
                    // The entry is recorded and trimmed only when compression succeeds;
                    // writeBitmap removes the file in every other case.
                    if (writeBitmap(value, file)) {

                        recordEntry(key, file);

                        trimToSize();
                    }

                } catch (FileNotFoundException e) {
                    // ignore
                } catch (IOException e) {
                    // ignore
                }
            }

        }
    }

    private void recordEntry(String key, String file) {

        entries.put(key, file);
        // Taking the map size, rather than adding one, keeps the count right when the key was
        // already present.
        entryCount = entries.size();

        totalSize += new File(file).length();

    }

    // Evicts at most maxEvictions least recently used entries while over the limits
    private void trimToSize() {
        // Example with the default limits: after a put leaves 65 entries using 3 MB, one pass
        // evicts the least recently used entry, leaving 64, and the loop stops.
        for (int i = 0; i < maxEvictions
                && (entryCount > maxEntries || totalSize > maxSize); i++) {
            Map.Entry<String, String> toEvict = entries.entrySet().iterator().next();

            File out = new File(toEvict.getValue());
            long size = out.length();
            entries.remove(toEvict.getKey());
            out.delete();

            entryCount = entries.size();

            totalSize -= size;
        }
    }

    public String get(String key) {
        synchronized (entries) {
            String path = entries.get(key);
            if (path == null) {
                // A file left by an earlier instance is found through its derived name and
                // adopted, so cache hits survive a restart.
                path = buildFilePath(directory, key);
                if (new File(path).exists()) {
                    recordEntry(key, path);
                } else {
                    path = null;
                }
            }
            return path;
        }
    }

    /**
     * Works like get but returns only whether the key resolves, and adopts a file found on disk in
     * the same way.
     */
    public boolean contains(String key) {
        if (!entries.containsKey(key)) {
            String path = buildFilePath(directory, key);

            if (new File(path).exists()) {
                recordEntry(key, path);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes only files with CACHE_PREFIX. The in-memory index and counters are reset as well.
     */
    public void clear() {
        synchronized (entries) {
            deleteCacheFiles(directory);
            entries.clear();
            entryCount = 0;
            totalSize = 0;
        }
    }


    public static void clearCache(Context context, String uniqueName) {
        File dir = getDiskCacheDir(context, uniqueName);
        deleteCacheFiles(dir);
    }

    private static void deleteCacheFiles(File dir) {
        File[] files = dir.listFiles(CACHE_FILE_FILTER);
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
    }



    /**
     * External cache is used when storage is mounted. Internal cache is used when it is not, or
     * when the external directory lookup throws a NullPointerException. The uniqueName
     * subdirectory is created when missing.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                cachePath = getExternalCacheDir(context).getPath();
            } catch (NullPointerException e) {
                ThrowableExtension.printStackTrace(e);
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        File f = new File(cachePath + File.separator + uniqueName);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }



    public static String buildFilePath(File directory, String key)  {
        String result = null;
        try {
            result = directory.getAbsolutePath()+File.separator+CACHE_PREFIX+ URLEncoder.encode(key.replace("*", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
           //ignore
        }
        return result;
    }

    public String getFilePath(String key) {
        return buildFilePath(directory, key);
    }

    public void setCompressOptions(Bitmap.CompressFormat format, int quality) {
        this.compressFormat = format;
        this.quality = quality;
    }

    private boolean writeBitmap(Bitmap bitmap, String file) throws IOException, FileNotFoundException {
        OutputStream out = null;
        boolean written = false;
        try {
            // An 8 KB buffer groups the compressor's small writes into fewer file writes.
            out = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
            boolean compressed = bitmap.compress(compressFormat, quality, out);
            out.close();
            // Clearing the reference after a successful close keeps the finally block from closing
            // the stream a second time.
            out = null;
            written = compressed;
            return compressed;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } finally {
                // Runs when compress returned false or any exception was thrown, so a partial file
                // never stays on disk.
                if (!written) {
                    new File(file).delete();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    public static boolean isExternalStorageRemovable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    @SuppressLint("NewApi")
    public static File getExternalCacheDir(Context context) {
        final File dir;
        // On API 8 and later the platform's external cache is used; older versions build the
        // conventional Android/data/<package>/cache path by hand.
        if (isExternalCacheSupported()) {
            dir = context.getExternalCacheDir();
        } else {
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            dir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
        }
        return dir;
    }

    public static boolean isExternalCacheSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

}
