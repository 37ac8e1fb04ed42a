// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by Maven Central): the image picker. As the
// library's media screen does, it offers the pictures on the device (the image files in the external storage's Pictures
// folder) and, once the screen is done, hands on the chosen ones: the single picker the newest picture (to the subscriber,
// and with crop on to the crop listener as the cropped file; no cropping is done), the multiple picker the newest up to
// maxSize. With no picture there the subscriber gets no event, as when the user backs out.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RxGalleryFinal {

    private final Context context;
    private boolean image;
    private boolean radio;
    private boolean crop;
    private int maxSize = 1;
    private AspectRatio[] aspectRatios;
    private int selectedAspectRatio;
    private ImageLoaderType imageLoaderType;
    private RxBusResultDisposable<?> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        image = true;
        return this;
    }

    public RxGalleryFinal radio() {
        radio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        radio = false;
        return this;
    }

    public RxGalleryFinal crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * The ratios are kept but never read here, unlike the library, where they set the crop
     * screen's aspect choices.
     */
    public RxGalleryFinal cropAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatios) {
        this.selectedAspectRatio = selectedByDefault;
        this.aspectRatios = aspectRatios;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        this.imageLoaderType = imageLoaderType;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /** The media screen opens after the caller's turn and answers when the user has chosen. */
    public void openGallery() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<File> pictures = GalleryFinal.newestPictures();
                if (pictures.isEmpty() || subscriber == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                RxBusResultDisposable<Object> result = (RxBusResultDisposable<Object>) subscriber;
                if (radio) {
                    result.onNext(new ImageRadioResultEvent());
                    IRadioImageCheckedListener listener = RxGalleryListener.getInstance().getRadioImageCheckedListener();
                    if (crop && listener != null) {
                        listener.cropAfter(pictures.get(0));
                    }
                } else {
                    List<MediaBean> chosen = new ArrayList<>();
                    for (File file : pictures.subList(0, Math.min(maxSize, pictures.size()))) {
                        MediaBean media = new MediaBean();
                        media.setOriginalPath(file.getPath());
                        chosen.add(media);
                    }
                    result.onNext(new ImageMultipleResultEvent(chosen));
                }
            }
        });
    }
}
