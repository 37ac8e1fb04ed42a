// Stand-in for RxGalleryFinal's IRadioImageCheckedListener (cn.finalteam.rxgalleryfinal.ui.base): told of a cropped image.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    void cropAfter(Object t);

    boolean isActivityFinish();
}
