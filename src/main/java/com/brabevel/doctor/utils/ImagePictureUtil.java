/*
 * Builds camera, crop, pick and view intents for images, recovers the file path of a captured or
 * picked picture, and shrinks images into JPEG files under AppConstants.appStorageDir. The
 * compress methods share one pipeline: decode with an inSampleSize derived from MAX_WIDTH and
 * MAX_HEIGHT, call scaleDownBitmap when the decoded pixel bytes exceed MAX_SIZE_KB, optionally
 * rotate, then hand off to saveBitmapAsJpeg. saveBitmapAsJpeg lowers JPEG quality until the output
 * fits and then writes the file. Generated files are named from System.currentTimeMillis(). The
 * intent builders put the target file URI into EXTRA_OUTPUT, which retrievePath reads back when
 * the result intent carries no usable data. Each compress method catches exceptions and
 * OutOfMemoryError and returns null instead of throwing.
 */
package com.brabevel.doctor.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.brabevel.common.log.Logger;
import com.brabevel.doctor.config.AppConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * manager image choosing,cropping and storing.
 */
public class ImagePictureUtil {

	private static final String LOG_TAG = "ImagePictureUtil"; 

    /**
     * These limits drive every inSampleSize calculation: a landscape image wider than 480 or a
     * portrait image taller than 800 is subsampled. MAX_SIZE_KB caps both the decoded-pixel check
     * and the saved JPEG length, and is compared in whole kilobytes using integer division.
     */
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int MAX_SIZE_KB = 200;	

    /**
     * A null outFile is replaced by a new timestamped path, but the caller only learns that path
     * through the EXTRA_OUTPUT extra on the returned intent, which retrievePath reads.
     */
    public static Intent buildCameraIntent(String outFile) {
        if (outFile == null)
            outFile = newImageFilePath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toFileUri(outFile));
        return intent;
    }

    public static Intent buildCropIntent(Uri inputUri, int width, int height,
            int outputWidth, int outputHeight, String outFile) {
        if (outFile == null)
            outFile = newImageFilePath();

        return buildCropIntent(inputUri, width, height, outputWidth, outputHeight, new File(outFile));
    }

    /**
     * Configures the crop activity entirely through extras: aspectX and aspectY fix the ratio,
     * outputX and outputY fix the pixel size, and return-data false sends the cropped JPEG to
     * outFile instead of returning it in the result intent.
     */
    public static Intent buildCropIntent(Uri inputUri, int width, int height,
            int outputWidth, int outputHeight, File outFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        return intent;
    }
    
    public static Intent buildPickCropIntent(int width, int height,
        String outFile) {
           
        if (outFile == null) {
           outFile = newImageFilePath();
        }
        return buildPickCropIntent(width, height, new File(outFile));
    }    

    /**
     * Picker and cropper in one intent. width and height serve both as the aspect ratio and as the
     * output size, so buildPickCropIntent(200, 200, f) asks for a 200x200 square written to f.
     */
    public static Intent buildPickCropIntent(int width, int height,
        File outFile) {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra("crop", "true").putExtra("aspectX", width)
                    .putExtra("aspectY", height).putExtra("outputX", width)
                    .putExtra("outputY", height).putExtra("scale", true)
                    .putExtra("scaleUpIfNeeded", true)
                    .putExtra("return-data", false)
                    .putExtra("output", Uri.fromFile(outFile))
                    .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                    .putExtra("noFaceDetection", true);
    }    
    
    public static Intent buildViewIntent(Uri resultUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(resultUri, "image/*");
        return intent;
    }

    public static Intent buildPickIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The GET_CONTENT intent is wrapped in a chooser with a null title.
            return Intent.createChooser(intent, null);
    }

    /**
     * Retrieve path after building camera/pick/crop intent.
     * 
     * @param context - the context used to query the content resolver
     * @param originIntent - the intent built with EXTRA_OUTPUT
     * @param pickedIntent - the intent passed to onActivityResult
     * @return the path of the retrieved image
     */
    public static String retrievePath(Context context, Intent originIntent, Intent pickedIntent) {
        // The result intent wins: a content URI is resolved through the MediaStore DATA column,
        // and a file URI yields its encoded path. Only when that gives nothing is the EXTRA_OUTPUT
        // URI of the original intent used, and there only file URIs count.
        Uri originalUri = null;
        String path = null;
        
        // 首先从结果获取URI
        if (pickedIntent != null) {
            originalUri = pickedIntent.getData();
            if (originalUri != null) {
                if (originalUri.getScheme().startsWith("content")) {
                    path = getPathFromUri(context, originalUri);
                }
                else if (originalUri.getScheme().startsWith("file")) {
                    // getEncodedPath keeps percent escapes, so a file name containing a space
                    // comes back with %20.
                    path = originalUri.getEncodedPath();
                }
           }
           
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        
        // 如果结果为空，从原始intent获取URI
        if (originIntent != null) {
            originalUri = originIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);            
            if (originalUri != null) {
                if (originalUri.getScheme().startsWith("file")) {
                    path = originalUri.getEncodedPath();
                }
            }
     
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // A missing file is only logged; the path is still returned, so callers must check
                // that it exists.
                if (!file.exists() || !file.isFile()) {
                    String msg = String.format("retrievePath file not found from sourceIntent path:%s", path);
                    Logger.log(msg);
                }
            }
        }
        
        return path;
    }

    public static String getPathFromUri(Context ctx, Uri selectedImage) {
        String path = null;
        String[] projection = { MediaColumns.DATA };
        // Only the first row's DATA column is read. The result is null when the query gives no
        // cursor or no rows, and getColumnIndexOrThrow throws if the provider lacks that column.
        Cursor cursor = ctx.getContentResolver().query(selectedImage,
                projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }
    
    public static int getLastImageOrientation(Context context, String path, long timeCaptureStarted) {
        File file = new File(path);
        long size = file.length();
        
        // Matches the captured photo by file size: rows added since the capture started are
        // scanned newest first, and the first row whose SIZE equals the file length supplies the
        // orientation. date_added is in seconds, so the millisecond start is divided by 1000 and
        // widened by one second; for example, 1,000,500 ms gives date_added>=999.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,              
                new String[] {
                        MediaStore.Images.Media.ORIENTATION,
                        MediaStore.Images.Media.SIZE
                },
                "date_added>=?",
                new String[] {
                        String.valueOf(timeCaptureStarted / 1000 -1)
                },
                "date_added DESC");        
        
        if (cursor != null) {
            int orientation = -1;
            while (cursor.moveToNext()) {
                if (cursor.getLong(1) == size) {
                    orientation = cursor.getInt(0);
                    break;
                }
            }
            cursor.close();

            // -1 means that no row matched the size.
            return orientation;
        }
        return -1;
    }
    
    /**
     * Returns the raw orientation tag as a string. The result is null when the file cannot be read
     * as EXIF or the tag is absent.
     */
    public static String getExifOrientation(String filepath) {
        String orientation = null;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            return null;
        }

        if (exif != null) {
            orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);            
        }

        return orientation;
    }

    private static Uri toFileUri(String outFile) {
        return Uri.fromFile(new File(outFile));
    }

    /**
     * The name is the current time in milliseconds, so two calls within the same millisecond yield
     * the same path.
     */
    private static String newImageFilePath() {
        return AppConstants.appStorageDir + "/" + System.currentTimeMillis() + ".jpg";
    }
    
    /**
     * 将图片保存到新文件
     * @param ctx context
     * @param input 输入图片路径
     * @return 输出图片路径
     */
    public static String copyImageToNewFile(Context ctx, final String input) {
        String output = newImageFilePath();
        BitmapUtils.saveCompressed(ctx, input, output);
        return output;
    }
    
    /**
     * 压缩相机拍摄的照片
     * 
     * @param ctx context
     * @return 输出图片路径
     */
    public static String compressCameraPhoto(Context ctx) {
        // Reads the fixed camera_temp.jpg capture file. Files over 1024 KB are decoded at
        // inSampleSize 2, which halves each dimension; for example, a 4000x3000 shot decodes as
        // 2000x1500.
        String tempFile = AppConstants.appStorageDir + "camera_temp.jpg";
        String output = AppConstants.appStorageDir + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(tempFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (file.exists()) {
            long len = file.length() / 1024;
            if (len > 1024) {
                options.inSampleSize = 2;
            }
        }

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap image = BitmapFactory.decodeFile(tempFile, options);
            if (image != null) {
                image.compress(Bitmap.CompressFormat.JPEG, 50, out);
            }
            // The size check measures decoded pixel memory, not JPEG length. A 2000x1500 ARGB_8888
            // bitmap is 12,000,000 bytes, about 11,718 KB, far above MAX_SIZE_KB, so
            // scaleDownBitmap runs.
            long length = getBitmapSize(image);
            if (image != null && length / 1024 > MAX_SIZE_KB) {
                image = scaleDownBitmap(image);
            }
            if (image != null) {
                // Rotation reads EXIF from the temp file, because the decoded bitmap carries no
                // orientation.
                image = BitmapUtils.rotateByExif(ctx, image, tempFile);
            }
            // saveBitmapAsJpeg returns null for a null bitmap or a failed write, and that null
            // becomes this method's result.
            return saveBitmapAsJpeg(image, new File(output));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 内存不足，返回null
        }

        return null;

    }

    /**
     * 压缩图片
     * @param ctx context
     * @param fileName 图片路径
     * @return 压缩后图片
     */
    public static String compressImageFile(Context ctx, String fileName) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, opt);
            opt.inJustDecodeBounds = false;

            // 图片的实际大小
            int orgWidth = opt.outWidth;
            int orgHeight = opt.outHeight;
            int sWidth = 0;
            // The sample size is the integer ratio against the limit for the long side: 1920x1080
            // gives 1920/480 = 4, and 1000x900 gives 2 after truncation; the decoder rounds the
            // value down to a power of two. Square images match neither branch and decode at full
            // size. Images within the limits leave sWidth at 0, so the sample size becomes 1.
            if (orgWidth > orgHeight && orgWidth > MAX_WIDTH) {
                sWidth = (int)(opt.outWidth / (float) MAX_WIDTH);
            }
            else if (orgWidth < orgHeight && orgHeight > MAX_HEIGHT) {
                sWidth = (int)(opt.outHeight / (float) MAX_HEIGHT);
            }
            opt.inSampleSize = sWidth > 0 ? sWidth : 1;

            Bitmap image = BitmapFactory.decodeFile(fileName, opt);
            // The source file is deleted as soon as it has been decoded, before the compressed
            // copy is written.
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            
            String outFile = AppConstants.appStorageDir + "/" + System.currentTimeMillis() + ".jpg";            
            if (image != null && getBitmapSize(image) / 1024 > MAX_SIZE_KB) {
                image = scaleDownBitmap(image);
            }

            // A null bitmap from an undecodable file falls through to return null.
            if (image != null) {
                return saveBitmapAsJpeg(image, new File(outFile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 内存不足，返回null
        }

        return null;

    }
        
    /**
     * 压缩挑选的图片
     * 
     * @param ctx context
     * @param data intent
     * @return 返回压缩后图片路径
     */
    public static String compressPickedImage(Context ctx, Intent data)
    {
        Uri selectedImage = null;
        selectedImage = data.getData();
        String out = null;


        // This is the only compress method that creates the storage directory; the directory must
        // exist before saveBitmapAsJpeg opens its FileOutputStream.
        ensureImageDirectory();

        ContentResolver cr = ctx.getContentResolver();
        try {
            // getBitmap decodes the picked image at full resolution, with no bounds pass or sample
            // size, so large images fall to the OutOfMemoryError catch below.
            Bitmap image = MediaStore.Images.Media.getBitmap(cr, selectedImage);
            String output = AppConstants.appStorageDir + "/" + System.currentTimeMillis() + ".jpg"; 

            if (image != null && getBitmapSize(image) / 1024  > MAX_SIZE_KB)
            {
                image = scaleDownBitmap(image);
            }
            if (image != null)
            {
                out = saveBitmapAsJpeg(image, new File(output));
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e)
        {
            // 内存不足，返回null
        }
        
        return out;
    }

    /**
     * 压缩图片并保存到指定目录
     * 
     * @param ctx context
     * @param output 输出目录
     * @param origin 原图片路径
     * @return 返回压缩后图片路径
     */
    public static String compressImageToDir(Context ctx, String output, String origin)
    {        
        String out = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(origin, opt);
        
            // 图片的实际大小
            int orgWidth = opt.outWidth;
            int orgHeight = opt.outHeight;
            int sWidth = 0;
            if (orgWidth > orgHeight && orgWidth > MAX_WIDTH) {
                sWidth = (int)(opt.outWidth / (float) MAX_WIDTH);
            }
            else if (orgWidth < orgHeight && orgHeight > MAX_HEIGHT) {
                sWidth = (int)(opt.outHeight / (float) MAX_HEIGHT);
            }
            opt.inSampleSize = sWidth > 0 ? sWidth : 1;
        
            opt.inJustDecodeBounds = false;
            // 对图片进行缩放处理
            Bitmap image = BitmapFactory.decodeFile(origin, opt);
            // Rotation is applied after subsampling, so it works on the smaller bitmap.
            // rotateBitmap recycles the unrotated bitmap when it creates a new one.
            int degree = readExifRotation(origin);
            image = rotateBitmap(image, degree);

            // output is used as a prefix: the timestamp is appended directly, so "photos/" gives
            // "photos/<millis>.jpg" while "photos" gives "photos<millis>.jpg".
            output = output + System.currentTimeMillis() + ".jpg"; 

            if (image != null && getBitmapSize(image) / 1024  > MAX_SIZE_KB)
            {
                image = scaleDownBitmap(image);
            }
            if (image != null)
            {
                out = saveBitmapAsJpeg(image, new File(output));
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e)
        {
            // 内存不足，返回null
        }
        
        return out;
    }    
    
    /***
     * check whether specified path is a image path by the filename extension
     * 
     * @param path  album image path
     * @return true, if the extension is an image extension
     */
    public static Boolean isImagePath(String path) {
        // The extension is whatever follows the last dot, lower-cased: "scan.JPG" gives "jpg" and
        // true, and "a.tar.png" gives "png". A null path or one without a dot returns false.
        if (path != null) {
            int idx = path.lastIndexOf("."); 
            if (idx != -1) {
                return ImagePictureUtil.isImageExtension(path.substring(idx + 1).toLowerCase());
            }
        }
        return false;
    }    
    
    /**
     * Checks if is image extension.
     * 
     * @param extension the extension
     * @return true, if is image extension
     */
    public static boolean isImageExtension(String extension) {
        // Requires an exact lower-case match against eight extensions, so callers must lower-case
        // the input first, as isImagePath does.
        return (extension != null && (extension.equals("jpg") || extension.equals("gif")
                || extension.equals("png") || extension.equals("jpeg")
                || extension.equals("bmp") || extension.equals("wbmp")
                || extension.equals("ico") || extension.equals("jpe")));
    }    
    
    /**
     * Compresses into memory at quality 100, then retries 10 points lower each time until the
     * buffer is at most MAX_SIZE_KB whole kilobytes, so up to 204,799 bytes passes. For example,
     * 350 KB at quality 100 and 180 KB at quality 90 writes the quality-90 bytes.
     */
    public static String saveBitmapAsJpeg(Bitmap image, File outFile) {
        String out = null;
        if (image != null) {
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int quality = 100;
                image.compress(Bitmap.CompressFormat.JPEG, quality, buffer);
                while (buffer.toByteArray().length / 1024 > MAX_SIZE_KB) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
                    buffer.reset();// 清空buffer
                    quality -= 10;// 每次都减少10
                    image.compress(Bitmap.CompressFormat.JPEG, quality, buffer);// 这里压缩quality%，把压缩后的数据存放到buffer中
                }
                
                // The file is opened only after the loop ends, and only the final buffer is
                // written to it.
                FileOutputStream fos = new FileOutputStream(outFile);
                fos.write(buffer.toByteArray());
                fos.flush();
                fos.close();                                  
                
                out = outFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } 
            finally {
                // The bitmap is passed to BitmapUtils.recycleQuietly on both success and failure,
                // so callers give it up here.
                BitmapUtils.recycleQuietly(image);
            }
        }
        return out;
    }

    /**
     * 获取bitmap的大小
     * 
     * @param bitmap 原始图片
     * @return bitmap的大小
     */
    @SuppressLint("NewApi")
    public static long getBitmapSize(Bitmap bitmap) {
        // getByteCount exists from API 12; older releases compute the same figure as row stride
        // times height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        } else { // pre HC-MR1
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * Crops the centred square of the shorter side and masks it to a circle. For 300x200, rx = 100
     * and x = 50, giving source rect (50,0)-(250,200) and a 200x200 output with a radius-100
     * circle at (100,100). Portrait images use the top square, so 200x300 takes (0,0)-(200,200).
     * width / 2 is integer division, so odd sides lose half a pixel of radius.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float rx = 0;
        float p = 0;

        float x = 0;
        float y = 0;
        float w = 0;
        float h = 0;

        float rw = 0;
        float rh = 0;

        if (width <= height) {
            rx = width / 2;
            p = width / 2;
            x = 0;
            y = 0;
            w = width;
            h = width;

            rw = width;
            rh = width;
        } else {
            rx = height / 2;
            p = height / 2;
            x = (width - height) / 2;
            y = 0;

            // w and h hold the right and bottom edges of the source rect, not its size; width - x
            // keeps the crop exactly height pixels wide.
            w = width - x;
            h = height;

            rw = height;
            rh = height;

        }

        int ch = (int) rw;
        int cw = (int) rh;

        Bitmap output = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) x, (int) y, (int) w, (int) h);
        final Rect dst = new Rect(0, 0, (int) rw, (int) rh);
        final float roundPx = rx;
        paint.setAntiAlias(true);
        // Draws a transparent background and then an opaque circle; SRC_IN then keeps bitmap
        // pixels only where the circle was drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(roundPx, p, rx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
    }    
    private static void ensureImageDirectory() {
        File file = new File(AppConstants.appStorageDir);
        if (!file.exists()) {
                file.mkdirs();
        }
    }    

    /**
     * Re-encodes the bitmap at JPEG quality 50 and decodes it back with the same sample-size rule
     * as the compress methods, using RGB_565 at 2 bytes per pixel instead of 4. A 1200x1600
     * portrait gives 1600/800 = 2, so the result is about 600x800 at 960,000 bytes. The input
     * bitmap is not recycled here.
     */
    public static Bitmap scaleDownBitmap(Bitmap image) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();        
        image.compress(Bitmap.CompressFormat.JPEG, 50, buffer);
        ByteArrayInputStream input = new ByteArrayInputStream(buffer.toByteArray());

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds pass consumes the stream, so the real decode below reads a fresh stream over
        // the same bytes.
        BitmapFactory.decodeStream(input, null, opts);
        opts.inJustDecodeBounds = false; // 这里一定要将其设置回false，因为之前我们将其设置成了true

        // 图片的实际大小
        int orgWidth = opts.outWidth;
        int orgHeight = opts.outHeight;
        int sWidth = 0;
        if (orgWidth > orgHeight && orgWidth > MAX_WIDTH) {
            sWidth = (int)(opts.outWidth / (float) MAX_WIDTH);
        }
        else if (orgWidth < orgHeight && orgHeight > MAX_HEIGHT) {
            sWidth = (int)(opts.outHeight / (float) MAX_HEIGHT);
        }
        opts.inSampleSize = sWidth > 0 ? sWidth : 1;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(buffer.toByteArray()), null, opts);
    }    

    /**
     * Only the three pure rotation tags map to degrees. Normal, missing, mirrored or transposed
     * tags, and unreadable files, all give 0.
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        try {
                ExifInterface exifInterface = new ExifInterface(path);
                // 读取图片中相机方向信息
                int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                default:
                	break;
                }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Rotates into a new bitmap and recycles the original. If createBitmap runs out of memory, the
     * original is returned unrotated; if createBitmap returns the same instance, that instance is
     * not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int degree) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            Bitmap bmp2 = null;
            try {
                bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            } catch (OutOfMemoryError e) {
                // 内存不足时使用原图
            }
            bmp2 = bmp2 == null ? bmp : bmp2;
            if (bmp != bmp2) {
                bmp.recycle();
            }
            return bmp2;

    }
    
    /**
     * 缩放图片
     * 
     * @param origin 图片
     * @param outWidth 目标宽度
     * @param outHeight 目标高度
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int outWidth, int outHeight) {
            // Scales x and y separately, so the aspect ratio follows the target: scaling 200x100
            // to 100x100 uses factors 0.5 and 1.0 and squeezes the width.
            int width = origin.getWidth();
            int height = origin.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth = (float)outWidth / width;
            float scaleHeight = (float)outHeight / height;
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }    
}
