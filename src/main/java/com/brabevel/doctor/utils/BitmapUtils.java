/*
 * Static helpers that decode, downsample, rotate, scale, crop, save and download Android bitmaps.
 * saveCompressed drives the saving path: it decodes the source either whole or sampled, depending
 * on file size. It hands the result to saveBitmapToFile, which turns it through rotateByExif and
 * writes a JPEG, then repeats with a narrow sample for a _thumb file beside the destination.
 * cropToSize and scaleKeepAspect go through scaleAndCrop into applyScaleAndCrop, which reads
 * ScaleFlags bits to pick its branch and decide which bitmaps to recycle. Most failures, such as
 * out-of-memory or I/O errors, end in a null result or a silent return with a printed stack trace
 * rather than a thrown exception.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    /**
     * Size limit in bytes, 2 * 1024 * 1024 = 2,097,152, compared against File.length() to choose
     * between a full and a sampled decode.
     */
    private static final long MAX_FILE_SIZE = 2 * 1024 * 1024; //2M

    /**
     * 保存图片到目标地址并生成缩略图(大于2M时先按1024宽采样解码)
     *
     * @param context
     * @param sourcePath
     * @param destPath
     */
    public static void saveCompressed(Context context, String sourcePath, String destPath) {
        // Does nothing when either path is empty. A missing source reports length 0, so it takes
        // the small-file branch; each decode then yields null and each save returns without
        // writing.
        if (TextUtils.isEmpty(destPath) || TextUtils.isEmpty(sourcePath)) return;

        //压缩大图
        if ((new File(sourcePath)).length() < MAX_FILE_SIZE) {
            // Files under the limit are decoded at full size in RGB_565 and saved at JPEG quality
            // 60.
            Bitmap tempBitmap = decodeFileSafely(new File(sourcePath));
            saveBitmapToFile(context, destPath, tempBitmap, sourcePath, 60);
        }
        else{
            // Larger files are sampled toward a 1024-pixel width and saved at quality 50; e.g. a
            // 3000-pixel-wide image gives inSampleSize 3000/1024 = 2, so it decodes about 1500
            // pixels wide.
            Bitmap tempBitmap = decodeSampled(context, sourcePath, 1024);
            saveBitmapToFile(context, destPath, tempBitmap, sourcePath, 50);
        }

        //压缩缩略图
        Bitmap thumbBitmap = decodeSampled(context, sourcePath, 120);
        // The thumbnail is decoded again from the source, sampled toward 120 pixels wide, and
        // written to destPath with _thumb before its extension, e.g. out.jpg becomes
        // out_thumb.jpg.
        saveBitmapToFile(context, thumbPath(destPath), thumbBitmap, sourcePath, 50);
    }

    /**
     * 缩放并居中裁剪图片到指定宽高
     *
     * @param bitmap
     * @param toWidth  预期宽
     * @param toHeight 预期高
     * @return
     */
    public static Bitmap cropToSize(Bitmap bitmap, int toWidth, int toHeight) {
        // Scales so the image covers toWidth x toHeight, then keeps the centre; the input bitmap
        // is not recycled because RECYCLE_SOURCE is not set.
        return scaleAndCrop(bitmap, toWidth, toHeight, ScaleFlags.NONE);
    }

    /**
     * 按主轴宽高比缩放图片
     *
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    public static Bitmap scaleKeepAspect(Bitmap bitmap, int width, int height) {
        // Returns null for a null bitmap. The short side is fixed to the requested size and the
        // other side is derived from the source ratio with integer division; e.g. a 600x800 source
        // with 300x300 becomes a 300x400 target, which scaleAndCrop reaches by scaling by 0.5 with
        // nothing left to crop.
        if (bitmap == null) return null;

        int fixwidth = width;
        int fixheight = height;

        int source_width = bitmap.getWidth();
        int source_height = bitmap.getHeight();

        // Portrait sources fix the width; square and landscape ones fix the height, e.g. 800x600
        // with 300x300 gives 400x300.
        if (source_width < source_height) {
            fixheight = width * source_height / source_width;
        } else {
            fixwidth = height * source_width / source_height;
        }

        return scaleAndCrop(bitmap, fixwidth, fixheight, ScaleFlags.NONE);
    }

    /**
     * 按中轴加宽缩放图片
     *
     * @param bitmap
     * @param targetWidth
     * @param targetHeight
     * @param flags
     * @return
     */
    private static Bitmap scaleAndCrop(Bitmap bitmap, int targetWidth, int targetHeight, int flags) {
        // Null in, null out. SCALE_TO_FIT is always added to flags, so applyScaleAndCrop takes its
        // scale-then-crop branch.
        if (bitmap == null) return null;

        //按中轴加宽缩放图片
        float scale = 1.0f;
        if (bitmap.getWidth() < bitmap.getHeight()) {
            scale = (float) targetWidth / (float) bitmap.getWidth();
        } else {
            scale = (float) targetHeight / (float) bitmap.getHeight();
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        return applyScaleAndCrop(matrix, bitmap, targetWidth, targetHeight, ScaleFlags.SCALE_TO_FIT | flags);
    }

    /**
     * 缩放裁剪图片
     *
     * @param matrix       矩阵
     * @param bitmap       目标bitmap
     * @param targetWidth  预期宽
     * @param targetHeight 预期高
     * @param scaleFlags   压缩选项
     * @return
     */
    private static Bitmap applyScaleAndCrop(Matrix matrix, Bitmap bitmap, int targetWidth, int targetHeight, int scaleFlags) {
        // Produces a bitmap of the target size, or null when memory runs out. RECYCLE_SOURCE lets
        // it recycle the input once that input is no longer needed; without it the caller keeps
        // ownership of the input.
        boolean scaleToFit = (scaleFlags & ScaleFlags.SCALE_TO_FIT) != 0;
        boolean recycle = (scaleFlags & ScaleFlags.RECYCLE_SOURCE) != 0;

        //图片b与预期宽高做差
        int deltaX = bitmap.getWidth() - targetWidth;
        int deltaY = bitmap.getHeight() - targetHeight;
        Bitmap b2 = null;


        // Without SCALE_TO_FIT, an image smaller than the target on either axis is drawn unscaled
        // and centred on a new ARGB_8888 bitmap of the target size.
        if (!scaleToFit && (deltaX < 0 || deltaY < 0)) {
            try {
                b2 = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError ex) {
            }

            Canvas c = new Canvas(b2);

            // Halves of a negative difference clamp to 0, so an axis smaller than the target is
            // read whole, while a larger axis is cut evenly from both sides.
            int deltaXHalf = Math.max(0, deltaX / 2);
            int deltaYHalf = Math.max(0, deltaY / 2);

            Rect src = new Rect(
                    deltaXHalf,
                    deltaYHalf,
                    deltaXHalf + Math.min(targetWidth, bitmap.getWidth()),
                    deltaYHalf + Math.min(targetHeight, bitmap.getHeight()));

            // Example: a 100x300 bitmap into 200x200 gives src (0,50,100,250) and dstX 50, dstY 0,
            // so dst is (50,0,150,200), centred with blank sides.
            int dstX = (targetWidth - src.width()) / 2;
            int dstY = (targetHeight - src.height()) / 2;

            Rect dst = new Rect(dstX, dstY, targetWidth - dstX, targetHeight - dstY);
            c.drawBitmap(bitmap, src, dst, null);

            if (recycle) {
                bitmap.recycle();
            }
        } else {
            float bitmapWidthF = bitmap.getWidth();
            float bitmapHeightF = bitmap.getHeight();

            float bitmapAspect = bitmapWidthF / bitmapHeightF;
            float viewAspect = (float) targetWidth / targetHeight;


            //计算出比率大小
            if (bitmapAspect > viewAspect) {
                // Wider than the target ratio: heights are matched so the width overflows and gets
                // cropped; e.g. 1000x500 into 400x400 scales by 0.8 to 800x400.
                float scale = targetHeight / bitmapHeightF;

                //比例不在0.9~1之间时才缩放
                if (scale < 0.9f || scale > 1f) {
                    // Scales from 0.9 to 1 inclusive are skipped and the bitmap is cropped as is;
                    // e.g. 420x420 into 400x400 gives about 0.952, so the original is cut at
                    // offset 10 on each axis.
                    matrix.setScale(scale, scale);
                } else {
                    matrix = null;
                }
            } else {
                // Otherwise widths are matched so the height overflows.
                float scale = targetWidth / bitmapWidthF;

                if (scale < 0.9f || scale > 1f) {
                    matrix.setScale(scale, scale);
                } else {
                    matrix = null;
                }
            }


            //应用缩放比例，压缩图片大小
            Bitmap b1;
            // A new scaled copy is made only while a matrix remains; out-of-memory returns null
            // before anything is recycled.
            if (matrix != null) {
                b1 = null;
                try {
                    b1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError ex) {
                }
                if (b1 == null) {
                    return null;
                }

            } else {
                b1 = bitmap;
            }

            // The input is recycled only when asked, and only once a separate scaled copy exists
            // to work from.
            if (recycle && b1 != bitmap) {
                bitmap.recycle();
            }


            //居中裁剪
            int cropX = Math.max(0, b1.getWidth() - targetWidth);
            // Offsets take half the overflow on each axis, so the crop is centred; continuing
            // 800x400 into 400x400, cropX is 400 and the crop starts at x 200.
            int cropY = Math.max(0, b1.getHeight() - targetHeight);


            try {
                // createBitmap may return b1 itself when the crop covers it whole; on
                // out-of-memory b2 stays null and is returned.
                b2 = Bitmap.createBitmap(b1, cropX / 2, cropY / 2, targetWidth, targetHeight);

            } catch (OutOfMemoryError ex) {
                //内存不足时返回null
            }

            // A scaled copy that differs from the result is always released here; the input itself
            // is released only under RECYCLE_SOURCE and never when it is the returned bitmap.
            if (b2 != b1) {
                if (recycle || b1 != bitmap) {
                    b1.recycle();
                }
            }
        }
        return b2;
    }


    /**
     * 以RGB_565解码文件
     */
    private static Bitmap decodeFileSafely(File f) {
        // Returns null for a null file, an I/O error, or data BitmapFactory cannot decode.
        if (f == null)
            return null;
        Bitmap b = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888 and carries no alpha.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inDither = false;
        // inPurgeable and inInputShareable are ignored by the platform from Android 5.0 on.
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // A 4 KiB scratch buffer for the decoder.
        opts.inTempStorage = new byte[4 * 1024];

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            // Decodes through the descriptor of the open stream; the stream is closed in finally
            // whether or not decoding worked.
            b = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            FileUtils.closeQuietly(fis);
        }
        return b;
    }

    /**
     * 解码指定尺寸的图片
     *
     * @param context
     * @param path
     * @param sampleSize
     * @return
     */
    private static Bitmap decodeSampled(Context context, String path, int sampleSize) {
        // sampleSize is a target width in pixels, not a sample rate. An empty path returns null.
        if (TextUtils.isEmpty(path))
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header to fill outWidth without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Example: outWidth 3000 with 120 gives 25; the decoder may round that down to a power of
        // two, 16, giving about 187 pixels. An image narrower than the target gives 0 and falls
        // back to 1, so nothing is upscaled; a failed first pass sets outWidth to -1 and also
        // falls back to 1.
        int inSampleSize = (int) ((float) options.outWidth / sampleSize);
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1; //按目标宽度计算采样率
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    /**
     * 解码缩略图
     *
     * @param context
     * @param path
     * @return
     */
    public static Bitmap decodeThumbnail(Context context, String path) {
        // Samples toward a 110-pixel width through decodeSampled.
        return decodeSampled(context, path, 110);
    }

    /**
     * 在扩展名前插入_thumb
     *
     * @param sourcePath
     * @return
     */
    public static String thumbPath(String sourcePath) {
        // Inserts _thumb before the last dot, e.g. /a/photo.jpg becomes /a/photo_thumb.jpg. With
        // no dot, lastIndexOf returns -1 and insert throws StringIndexOutOfBoundsException; a dot
        // only in a directory name puts _thumb inside that directory name.
        StringBuilder thumbPath = new StringBuilder(sourcePath);
        int index = sourcePath.lastIndexOf(".");
        thumbPath.insert(index, "_thumb");
        return thumbPath.toString();
    }

    /**
     * 保存图片
     *
     * @param destPath   目标路径
     * @param sourceResp 待保存的图片
     */
    public static void saveBitmapToFile(Context context, String destPath, Bitmap sourceResp, String sourcePath, int quality) {
        // Returns silently for an empty path, an existing non-file such as a directory, a null
        // bitmap, or a failed rotation. Output is always JPEG at the given quality, 0 to 100,
        // whatever the destination extension.
        if (TextUtils.isEmpty(destPath)) return;
        File destFile = new File(destPath);
        if (destFile.exists() && !destFile.isFile()) return;
        if (sourceResp == null) return;

        // Orientation is read from sourcePath, not destPath, so the saved copy is turned to match
        // the original file.
        Bitmap rotatedBitmap = rotateByExif(context, sourceResp, sourcePath);
        if (rotatedBitmap == null) return;

        OutputStream os = null;
        try {
            os = new FileOutputStream(destFile);

            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            os.flush();
        } catch (FileNotFoundException fox) {
            ThrowableExtension.printStackTrace(fox);
        } catch (IOException iox) {
            ThrowableExtension.printStackTrace(iox);
        } finally {
            // The stream is closed and the rotated bitmap recycled even when writing fails.
            FileUtils.closeQuietly(os);
            recycleQuietly(rotatedBitmap);
        }
    }

    /**
     * 旋转图片
     *
     * @param bmp
     * @param filePath
     * @return
     */
    public static Bitmap rotateByExif(Context context, Bitmap bmp, String filePath) {
        // 获取这个图片的宽和高
        int width = bmp.getWidth();
        // bmp must be non-null; its full width and height are the area copied into the rotated
        // bitmap.
        int height = bmp.getHeight();
        Bitmap newbmp = null;
        // 创建操作图片的matrix对象
        Matrix matrix = new Matrix();

        // Orientation comes first from ImagePictureUtil.getLastImageOrientation with the current
        // time; -1 falls back to the EXIF orientation string of filePath, and Integer.parseInt
        // throws when that string is null or not numeric.
        int orientation = ImagePictureUtil.getLastImageOrientation(context, filePath, System.currentTimeMillis());
        if (orientation == -1) {
            String tempOrientation = ImagePictureUtil.getExifOrientation(filePath);
            orientation = Integer.parseInt(tempOrientation);
        }
        // Only the 90, 180 and 270 EXIF values add a rotation; any other value, including the
        // flipped orientations, leaves the matrix as identity.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // 创建新的图片
        try {
            // A 90 or 270 rotation swaps the output's width and height. On out-of-memory null is
            // returned, which saveBitmapToFile treats as nothing to save.
            newbmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {

        }
        return newbmp;
    }

    /**
     * 清除bitmap对象内存分配
     *
     * @param bitmap
     */
    public static void recycleQuietly(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so a second call on the same bitmap does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 根据url连接，下载bitmap
     *
     * @param url
     * @return
     */
    public static Bitmap downloadBitmap(String url) {
        // Returns null for a non-200 status, undecodable data, or any exception, including a
        // malformed URL and a 10-second connect or read timeout.
        Bitmap bitmap = null;
        try {
            //下载片段地址
            URL uri = new URL(url);
            // 打开连接
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            //设置超时间为10秒
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            //设置请求方式
            conn.setRequestMethod("GET");

            // Any other status, including other 2xx codes, leaves the result null.
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(in);
                bitmap = BitmapFactory.decodeStream(bis);
                bis.close(); //关闭流
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return bitmap;
    }


    /**
     * 缩放控制标识
     */
    public interface ScaleFlags {
        /**
         * Bit flags combined with |; NONE sets neither bit.
         */
        int NONE = 0;
        /**
         * Selects applyScaleAndCrop's scale-then-crop branch instead of drawing a small image
         * centred and unscaled.
         */
        int SCALE_TO_FIT = 1; // 0x1
        /**
         * Lets applyScaleAndCrop recycle the input bitmap once it has made its own copy.
         */
        int RECYCLE_SOURCE = 1 << 1;  // 0x2
    }
}
