/*
 * Static file helpers for the app: existence checks, quiet close and delete, recursive cleanup,
 * channel-based copy, Base64 and raw byte writes, JPEG saving, folder sizing and size formatting.
 * A small instance part resolves names against the external storage root read at construction. The
 * static fields downloading and apkFile are shared state that prepareApkDownload sets for other
 * code to read. Most helpers swallow exceptions and signal failure through a false or null return,
 * while the Base64 and string helpers throw to the caller.
 */
package com.brabevel.doctor.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.doctor.config.AppConstants;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;

public final class FileUtils {
    /**
     * Bytes moved per transferTo call while copying (100 KB).
     */
    private static final int CHUNK_SIZE = 102400;
    private static final String TAG = "FileUtil";
    public static boolean downloading=false;
    public static File apkFile;

    /**
     * Returns true when the marker file already exists or was just created; any exception, such as
     * a missing directory, yields false.
     */
    public static boolean createNoMediaFile(File dir) {
        boolean success = false;
        try {
            File nomedia = new File(dir, ".nomedia");
            if (!nomedia.exists()) {
                success = nomedia.createNewFile();
            } else {
                success = true;
            }
        } catch (Exception ignored) {
        }
        return success;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null)
            try {
                closeable.close();
            } catch (IOException e) {
            }
    }

    /**
     * 返回是否挂载了
     *
     * @return
     */
    public static boolean isStorageAvailable() {
        // Storage counts as available when it is mounted, or when it is built in and cannot be
        // removed.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
    }

    /**
     * 返回文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return false;
        return new File(filePath).exists();
    }

    public static void deleteFileQuietly(String filePath) {
        if (!TextUtils.isEmpty(filePath))
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    boolean success = file.delete();
                    // If the immediate delete fails, File.deleteOnExit schedules the file for
                    // removal when the VM exits.
                    if (!success)
                        file.deleteOnExit();
                }
            } catch (Exception e) {
            }
    }

    /**
     * Files are deleted and that result is returned. Directories are walked recursively so that
     * every file under them goes, but the directories themselves stay. A path that does not exist
     * returns true.
     */
    public static boolean cleanPath(String path) {
        File file = new File(path);
        if (file.isDirectory() && !file.exists())
            return file.mkdirs();
        else if (file.isFile())
            return file.delete();
        else {
            File[] fs = file.listFiles();
            if (fs != null)
                for (File f : fs)
                    cleanPath(f.getAbsolutePath());
        }
        return true;
    }

    /**
     * 递归删除
     *
     * @param fileOrDirectory
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // An empty or unlistable directory is removed directly; otherwise its children are
            // removed first so the final delete finds it empty.
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Copy file to new file with give path
     *
     * @param src
     * @param dst
     * @return boolean
     */
    public static boolean copyFile(final File src, final File dst) {
        boolean result = false;
        if (src == null || dst == null)
            return false;

        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        // The parent directories and an empty destination are created before any stream opens;
        // failure at that point returns false at once.
        if (!dst.exists()) {
            File file = dst.getParentFile();
            if (!file.exists() && !file.mkdirs())
                return false;
            try {
                dst.createNewFile();
            } catch (Exception e) {
                return false;
            }
        }

        try {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            while (inChannel.position() != inChannel.size()) {
                int chunk;
                // Example: a 250,000-byte file is sent as 102,400, 102,400 and then 45,200 bytes.
                if (inChannel.size() - inChannel.position() < CHUNK_SIZE) {
                    chunk = (int) (inChannel.size() - inChannel.position());
                } else {
                    chunk = CHUNK_SIZE;
                }
                inChannel.transferTo(inChannel.position(), chunk, outChannel);
                // transferTo with an explicit position does not move the channel's position, so
                // the loop advances it by hand.
                inChannel.position(inChannel.position() + chunk);
            }
            result = true;

        } catch (IOException e) {
            result = false;
        } catch (Exception e) {
            result = false;
        } finally {
            closeQuietly(inStream);
            closeQuietly(outStream);
        }
        return result;
    }

    /**
     * Remove the extension of a file.
     *
     * @param filename
     * @return String The file name without its extension
     */
    public static String removeExtension(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            int dotPos = filename.lastIndexOf('.');
            // The cut is at the last dot: "a.b.jpg" gives "a.b", ".bashrc" gives "", and a name
            // with no dot comes back unchanged.
            if (0 <= dotPos && dotPos < filename.length()) {
                return filename.substring(0, dotPos);
            }
        }
        return filename;
    }

    /***
     * 读取文件返回base64格式字符串
     *
     * @throws Exception
     */
    public static String readFileAsBase64(String filePath) throws Exception {
        File file = new File(filePath);
        FileInputStream inputFile = new FileInputStream(file);
        // The whole file is read into one array sized from its length. NO_WRAP produces a single
        // line with no line breaks.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /***
     * 读取文件返回base64格式字符串
     *
     * @throws Exception
     */
    public static String readBase64WithName(String filePath, String fileName) throws Exception {

        File file = new File(filePath);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.NO_WRAP);

    }

    /**
     * 把64位字符串专程文件
     *
     * @param base64Code
     * @param targetPath
     * @throws Exception
     */
    public static void writeBase64ToFile(String base64Code, String targetPath) throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.NO_WRAP);
        FileOutputStream out = new FileOutputStream(targetPath);
        out.write(buffer);
        out.close();
    }

    public static void writeStringToFile(String string, String targetPath) throws Exception {
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] buffer = string.getBytes();
        FileOutputStream out = new FileOutputStream(targetPath);
        out.write(buffer);
        out.close();
    }


    private String rootDir;

    public FileUtils() {
        // The root keeps a trailing slash; createFile, createDir and exists append names to it
        // directly.
        rootDir = Environment.getExternalStorageDirectory() + "/";
    }

    public String getRootDir() {
        return rootDir;
    }

    public File createFile(String fileName) throws IOException {
        File file = new File(rootDir + fileName);
        file.createNewFile();
        return file;
    }

    public File createDir(String dir) {
        File dirFile = new File(rootDir + dir);
        dirFile.mkdir();
        return dirFile;
    }

    public boolean exists(String fileName) {
        File file = new File(rootDir + fileName);
        return file.exists();
    }

    public File saveStream(String dir, String fileName, InputStream stream) {
        File file = null;
        OutputStream output = null;
        try {
            // The directory is created first, and fileName is appended to dir with no separator,
            // so dir must end with one; for example, "pics/" and "a.png" give root/pics/a.png.
            // Returns null when file creation fails.
            this.createDir(dir);
            file = this.createFile(dir + fileName);
            output = new FileOutputStream(file);

            byte buffer[] = new byte[4 * 1024];
            int length;
            while ((length = stream.read(buffer)) != -1)
                output.write(buffer, 0, length);
            output.flush();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return file;
    }

    /**
     * 保存字节数组
     */
    public static String saveBytes(String dirPath, String fileName, byte[] data) {
        String fullPath = getAppDir();
        // A null or empty dirPath writes the file directly in the app directory.
        if (dirPath != null && !dirPath.equals("")) {
            fullPath = fullPath + File.separator + dirPath;
        }
        try {
            File dirFile = new File(fullPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            fullPath = fullPath + File.separator + fileName;

            File file = new File(fullPath);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            // The full written path is returned, and any IO failure gives null.
            return fullPath;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 返回应用存储目录
     */
    public static String getAppDir() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? AppConstants.appStorageDir : AppConstants.appStorageDir;
    }

    public static String saveBitmapJpeg(Bitmap bitmap, String path, String fileName) throws IOException {
        File target = new File(path + "/" + fileName);
        // An existing target is never overwritten; the method returns null instead.
        if (target.exists()) {
            return null;
        }

        BufferedOutputStream fos = null;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(target));

            // The bitmap is written as JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
            closeQuietly(fos);
            target.delete();
            return null;
        }

        return target.getPath();
    }

    /*
    * 计算文件夹的大小
     */
    public static long getFolderSize(File file) throws Exception {
        // Sizes of nested folders are added recursively; a path that cannot be listed is caught
        // and contributes 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return size;

    }
    /*
 *
 * b字节大小
 */
    public static String formatSize(double b) {
        // Each step divides by 1024 and stops at the first unit below 1024, rounding to two places
        // half up; for example, 1536 gives "1.50 KB" and 3,145,728 gives "3.00 MB".
        double byteNum = b;
        double kb = byteNum / 1024;
        if (kb < 1) {
            return b + " 字节";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(kb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(mb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()+"GB";
        }
        BigDecimal bd = new BigDecimal(tb);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    /**
     * 删除文件夹下面的内容
     * @param deletePath
     * @param self 是否包括自己
     */
    public static void deleteFiles(String deletePath,boolean self) {
        // Children are always deleted with self true; the directory itself is then removed only if
        // it ended up empty.
        if(TextUtils.isEmpty(deletePath)){
            return;
        }
        try {
            File file = new File(deletePath);
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFiles(files[i].getAbsolutePath(),true);
                }
            }
            if(self){
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The APK path is named by version, e.g. "2.1" gives .../brabevel/download/2.1.apk. An existing
     * file is kept. downloading is cleared when creation fails or storage is unavailable.
     */
    public static void prepareApkDownload(String version){
        if (FileUtils.isStorageAvailable()) {
            // The flag is raised before the file is created and lowered again only if creation
            // throws.
            downloading=true;
            File useDir = new File(Environment.getExternalStorageDirectory() + "/brabevel/download");
            apkFile = new File(useDir + "/" + version + ".apk");
            if (!useDir.exists()) {
                useDir.mkdirs();
            }
            if (!apkFile.exists()) {
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    downloading = false;
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else {
            downloading = false;
        }
    }
}
