/*
 * Static helpers that start Glide image loads into an ImageView, each pairing a disk cache
 * strategy with a placeholder and an error drawable. All except loadImageWithStrategy cache with
 * DiskCacheStrategy.DATA, and three of them also bypass the memory cache. Several helpers load
 * through an anonymous DrawableImageViewTarget that sets the drawable on the view a second time
 * once it is ready. Each helper wraps its request in try/catch and only prints the stack trace, so
 * an exception thrown while the request is built or started never reaches the caller.
 */
package com.brabevel.common.network.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.doctor.R;

public final class ImageLoader2 {

    /**
     * Holds the same mipmap id as loadingPlaceholderRect, so either constant shows the same image.
     */
    public static final int loadingPlaceholder = R.mipmap.icon_bg_loading_rect;

    public static final int loadingPlaceholderRect = R.mipmap.icon_bg_loading_rect;


    /**
     * Passes loadingPlaceholder as both the loading and the error image, so this load also runs
     * through the listener and custom target of loadImageWithCallbacks.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImageWithCallbacks(context, url, imageView, loadingPlaceholder, loadingPlaceholder);
    }


    /**
     * This is the only loader whose caching choice comes from the caller. Its placeholders are
     * fixed to loadingPlaceholder, and unlike the others it calls asBitmap() before passing the url.
     */
    public static void loadImageWithStrategy(Context ctx, String url, ImageView imageView, DiskCacheStrategy strategy) {
        // Failures of the load itself go to Glide's error handling, not to this catch; only
        // exceptions thrown while the request is set up land here.
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(strategy)
                    .placeholder(loadingPlaceholder)
                    .error(loadingPlaceholder);


            // asBitmap() makes Glide decode a Bitmap rather than a Drawable, so an animated GIF
            // shows only a still frame here.
            Glide.with(ctx)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Takes the view before the url, the reverse of the other loaders. The radius goes to the RoundedCorners
     * constructor unchanged.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radius) {
        try {
            // RoundedCorners takes its radius in pixels, so a radius of 8 gives 8 px corners
            // whatever the screen density; the transformation applies to the loaded image, not to
            // the placeholder or error drawable.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(loadingPlaceholder)
                    .error(loadingPlaceholder);


            // DATA caches the fetched source bytes rather than the transformed result, so the
            // rounding is applied again on every load.
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * loadingResourceId is passed to placeholder and errorResourceId to error, the same order every loader here
     * uses for its loading and error images.
     */
    public static void loadImageWithCallbacks(Context context, String url, final ImageView imageView, int loadingResourceId, int errorResourceId) {
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(loadingResourceId)
                    .error(errorResourceId);


            // Both listener methods return false, so Glide still passes the result on to the
            // target: on failure it shows the error drawable, and on success it calls the target's
            // onResourceReady.
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {//requestListener
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new DrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            // super.onResourceReady runs first and the drawable is then set directly on the
                            // view, so the last write to the view is always the loaded drawable.
                            super.onResourceReady(resource, glideAnimation);
                            getView().setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * The same rectangular doctor image serves as both the placeholder and the error image, so a
     * failed load looks the same as one still in progress.
     */
    public static void loadDefaultRectImage(Context context, String url, ImageView imageView) {
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.mipmap.icon_defaut_doctor_rectangle)
                    .error(R.mipmap.icon_defaut_doctor_rectangle);


            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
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
            // skipMemoryCache(true) neither reads from nor writes to the memory cache, so every
            // call decodes again from the DATA disk cache or from the network.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(loadingResourceId)
                    .error(errorResourceId);


            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(new DrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Drawable bitmap, Transition<? super Drawable> glideAnimation) {
                            // super.onResourceReady runs the transition and sets the drawable
                            // first; the direct call that follows replaces whatever the transition
                            // left on the view.
                            super.onResourceReady(bitmap, glideAnimation);
                            // The view is touched only when getView() is not null, so setImageDrawable
                            // is never called on a null reference.
                            if (getView() != null) {
                                getView().setImageDrawable(bitmap);
                            }
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 加载医生默认图片
     */
    public static void loadDefaultDoctorImage(Context context, String url, final ImageView imageView) {
        // Behaves like loadImageSkipCache, but with the round default doctor image fixed as both
        // placeholder and error image.
        try {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.mipmap.icon_defaut_doctor)
                    .error(R.mipmap.icon_defaut_doctor);


            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(new DrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Drawable bitmap, Transition<? super Drawable> glideAnimation) {
                            super.onResourceReady(bitmap, glideAnimation);
                            if (getView() != null) {
                                getView().setImageDrawable(bitmap);
                            }
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * @param context           上下文
     * @param url               路径
     * @param imageView         目标imgeView
     * @param loadingResourceId 占位和未找到图都为该资源
     */
    public static void loadImageSingleRes(Context context, String url, final ImageView imageView, int loadingResourceId) {
        // Behaves like loadImageSkipCache when the caller passes the same id for both loading and
        // error images.
        try {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(loadingResourceId)
                    .error(loadingResourceId);

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(new DrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Drawable bitmap, Transition<? super Drawable> glideAnimation) {
                            super.onResourceReady(bitmap, glideAnimation);
                            if (getView() != null) {
                                getView().setImageDrawable(bitmap);
                            }
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
