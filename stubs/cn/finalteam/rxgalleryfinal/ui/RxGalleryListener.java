// Stand-in for RxGalleryFinal's RxGalleryListener (cn.finalteam.rxgalleryfinal.ui): where the picker reports a crop.
package cn.finalteam.rxgalleryfinal.ui;

import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public final class RxGalleryListener {

    private static final RxGalleryListener INSTANCE = new RxGalleryListener();

    /**
     * Only stored: no picker here ever calls its cropAfter after a crop.
     */
    private IRadioImageCheckedListener radioImageCheckedListener;

    private RxGalleryListener() {
    }

    public static RxGalleryListener getInstance() {
        return INSTANCE;
    }

    public void setRadioImageCheckedListener(IRadioImageCheckedListener radioImageCheckedListener) {
        this.radioImageCheckedListener = radioImageCheckedListener;
    }

    public IRadioImageCheckedListener getRadioImageCheckedListener() {
        return radioImageCheckedListener;
    }
}
