// Stand-in for RxGalleryFinal's ImageLoaderType (cn.finalteam.rxgalleryfinal.imageloader): which loader shows images.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO
}
