package com.brabevel.common.network.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.d;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.resource.bitmap.t;
import com.bumptech.glide.request.a.e;
import com.bumptech.glide.request.a.n;
import com.bumptech.glide.request.b.f;
import com.bumptech.glide.request.g;
import com.google.a.a.a.a.a.a_2;
import com.brabevel.doctor.R;

public final class ImageLoader2 {

    /**
     * Both placeholder constants point at the same mipmap; changing one does not change the other.
     */
    public static final int loadingPlaceholder = R.mipmap.icon_bg_loading_rect;

    public static final int loadingPlaceholderRect = R.mipmap.icon_bg_loading_rect;


    /**
     * Uses loadingPlaceholder for both the loading and the error resource, so a failed load looks
     * the same as a pending one.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImageWithCallbacks(context, url, imageView, loadingPlaceholder, loadingPlaceholder);
    }


    /**
     * This is the only loader whose caching choice comes from the caller. Its placeholders are
     * fixed to loadingPlaceholder, and unlike the others it calls k() before passing the url.
     */
    public static void loadImageWithStrategy(Context ctx, String url, ImageView imageView, h strategy) {
        try {
            g options = new g()
                    .b(strategy)
                    .f(loadingPlaceholder)
                    .h(loadingPlaceholder);


            d.c(ctx)
                    .k()
                    .b(url)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            // Any exception raised while building or starting the request ends here, so callers
            // never receive it; the same holds for every loader in this class.
            a_2.b(e);
        }
    }

    /**
     * Takes the view before the url, the reverse of the other loaders. The radius goes to the t
     * constructor unchanged.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radius) {
        try {
            g options = g.a(new t(radius))
                    .b(h.c)
                    .f(loadingPlaceholder)
                    .h(loadingPlaceholder);


            d.c(context)
                    .b(url)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            a_2.b(e);
        }
    }


    /**
     * loadingResourceId is passed to f and errorResourceId to h, the same order every loader here
     * uses for its loading and error images.
     */
    public static void loadImageWithCallbacks(Context context, String url, final ImageView imageView, int loadingResourceId, int errorResourceId) {
        try {
            g options = new g()
                    .b(h.c)
                    .f(loadingResourceId)
                    .h(errorResourceId);


            d.c(context)
                    .b(url)
                    .a(options)
                    .a(new com.bumptech.glide.request.f<Drawable>() {//requestListener
                        @Override
                        public boolean a(@Nullable GlideException e, Object model, n<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean a(Drawable resource, Object model, n<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .a(new e(imageView) {
                        @Override
                        public void a(Drawable resource, f<? super Drawable> glideAnimation) {
                            // super.a runs first and the drawable is then set directly on the
                            // view, so the last write to the view is always the loaded drawable.
                            super.a(resource, glideAnimation);
                            ((ImageView) g()).setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
            a_2.b(e);
        }
    }


    /**
     * The rectangular doctor icon serves as both the loading and the error image.
     */
    public static void loadDefaultRectImage(Context context, String url, ImageView imageView) {
        try {
            g options = new g()
                    .b(h.c)
                    .f(R.mipmap.icon_defaut_doctor_rectangle)
                    .h(R.mipmap.icon_defaut_doctor_rectangle);


            d.c(context)
                    .b(url)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            a_2.b(e);
        }
    }


    /**
     * @param context           上下文
     * @param url               路径
     * @param imageView         目标imageView
     * @param loadingResourceId 占位图
     * @param errorResourceId   错误图
     */
    public static void loadImageSkipCache(Context context, String url, final ImageView imageView, int loadingResourceId, int errorResourceId) {
        try {
            g options = new g()
                    .s()
                    .b(h.c)
                    .f(loadingResourceId)
                    .h(errorResourceId);


            d.c(context)
                    .b(url)
                    .a(options)
                    .a(new e(imageView) {
                        @Override
                        public void a(Drawable bitmap, f<? super Drawable> glideAnimation) {
                            super.a(bitmap, glideAnimation);
                            // The view is touched only when g() is not null, so setImageDrawable
                            // is never called on a null reference.
                            if (g() != null) {
                                ((ImageView) g()).setImageDrawable(bitmap);
                            }
                        }
                    });
        } catch (Exception e) {
            a_2.b(e);
        }
    }

    /**
     * 加载医生默认图片
     */
    public static void loadDefaultDoctorImage(Context context, String url, final ImageView imageView) {
        // Same chain as loadImageSingleRes, with R.mipmap.icon_defaut_doctor fixed for both
        // resources.
        try {
            g options = new g()
                    .s()
                    .b(h.c)
                    .f(R.mipmap.icon_defaut_doctor)
                    .h(R.mipmap.icon_defaut_doctor);


            d.c(context)
                    .b(url)
                    .a(options)
                    .a(new e(imageView) {
                        @Override
                        public void a(Drawable bitmap, f<? super Drawable> glideAnimation) {
                            super.a(bitmap, glideAnimation);
                            if (g() != null) {
                                ((ImageView) g()).setImageDrawable(bitmap);
                            }
                        }
                    });
        } catch (Exception e) {
            a_2.b(e);
        }
    }

    /**
     * @param context           上下文
     * @param url               路径
     * @param imageView         目标imgeView
     * @param loadingResourceId 占位和未找到图都为该资源
     */
    public static void loadImageSingleRes(Context context, String url, final ImageView imageView, int loadingResourceId) {
        try {
            g options = new g()
                    .s()
                    .b(h.c)
                    .f(loadingResourceId)
                    .h(loadingResourceId);

            d.c(context)
                    .b(url)
                    .a(options)
                    .a(new e(imageView) {
                        @Override
                        public void a(Drawable bitmap, f<? super Drawable> glideAnimation) {
                            super.a(bitmap, glideAnimation);
                            if (g() != null) {
                                ((ImageView) g()).setImageDrawable(bitmap);
                            }
                        }
                    });
        } catch (Exception e) {
            a_2.b(e);
        }
    }

}
