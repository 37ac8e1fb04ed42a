// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served by Maven Central): the photo picker. As the library's
// picker screen does, it offers the pictures on the device (the image files in the external storage's Pictures folder)
// and, once the screen is done, hands the chosen ones to the callback: the single picker the newest picture, the multi
// picker the newest up to the config's maximum. With no picture there nothing is handed back, as when the user backs out.
package cn.finalteam.galleryfinal;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class GalleryFinal {

    private static CoreConfig coreConfig;

    private GalleryFinal() {
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * The config is ignored here and onHanlderFailure is never called, unlike the library, whose
     * picker takes its crop, edit and camera options from this config.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config.getMaxSize(), callback);
    }

    /** The picker screen opens after the caller's turn and answers when the user has chosen. */
    private static void open(final int requestCode, final int maxSize, final OnHanlderResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<PhotoInfo> chosen = new ArrayList<>();
                for (File file : newestPictures()) {
                    if (chosen.size() >= maxSize) {
                        break;
                    }
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), bounds);
                    PhotoInfo photo = new PhotoInfo();
                    // a picture keeps its id, as a media store's row does
                    photo.setPhotoId(file.getPath().hashCode() & Integer.MAX_VALUE);
                    photo.setPhotoPath(file.getPath());
                    photo.setWidth(bounds.outWidth);
                    photo.setHeight(bounds.outHeight);
                    chosen.add(photo);
                }
                if (!chosen.isEmpty()) {
                    callback.onHanlderSuccess(requestCode, chosen);
                }
            }
        });
    }

    /** The image files in the Pictures folder, newest first (RxGalleryFinal's stand-in offers the same). */
    public static List<File> newestPictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> pictures = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                pictures.add(file);
            }
        }
        pictures.sort(Comparator.comparingLong(File::lastModified).reversed());
        return pictures;
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
