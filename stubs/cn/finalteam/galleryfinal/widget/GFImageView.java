// Stand-in for GalleryFinal's GFImageView (cn.finalteam.galleryfinal.widget): the picker's image view.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }
}
