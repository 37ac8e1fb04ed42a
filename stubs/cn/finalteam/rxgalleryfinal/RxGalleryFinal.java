// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by Maven Central): the image picker. There is
// no gallery on this host, so openGallery picks nothing and the subscriber gets no event, as when the user backs out.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

import com.yalantis.ucrop.model.AspectRatio;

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

    public void openGallery() {
        // nothing is picked
    }
}
