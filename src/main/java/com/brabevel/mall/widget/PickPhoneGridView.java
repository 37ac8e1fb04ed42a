/*
 * Shows a grid of picked images that always ends with a blank add tile, and fills it from the
 * GalleryFinal picker. initData seeds the list with one empty ImageInfo as that tile and creates
 * the config builder. Every later insert goes before the last index, so the tile stays last.
 * Tapping the tile sets how many more images may be picked, configures GalleryFinal and opens it
 * in single or multi mode. galleryListener then either hands each picked path to an
 * UploadCallback, which later supplies ImageInfo items, or converts the local results directly;
 * delete taps remove an item and report remote ones to a DeleteHandler.
 */
package com.brabevel.mall.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.brabevel.cobra.ImageInfo;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.widget.cms.CmsBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PickPhoneGridView extends CmsBaseLinearLayout {

    private final int requestCodeBase = 1000;

    /**
     * Passed to GalleryFinal as the request code when the picker opens: base plus one gives 1001.
     */
    private final int requestCodeGallery = requestCodeBase + 1;
    private final int requestCodeCamera = requestCodeBase + 2;
    private final int requestCodeCrop = requestCodeBase + 3;

    /**
     * Created in initData and reused for every picker launch; it is null until then, so
     * setMutiSelectMaxSize and anything else that reaches it need initData to have run first.
     */
    FunctionConfig.Builder configBuilder;

    private RemesuGridView gridView;
    private PictureAdapter adapter;

    /**
     * Picked images in display order, with the blank add tile as the last element; the adapter is
     * built on this same list.
     */
    private List<ImageInfo> datas;

    /**
     * true opens the single-pick gallery, false the multi-pick one.
     */
    private boolean signalMode = true;//单选模式
    /**
     * At the default of 0 the add tile is hidden, since it only shows while its position is below
     * this value.
     */
    private int maxSelectSize = 0;//最多选择张数

    /**
     * 设置单选模式
     */
    public void setSignalMode(boolean signalMode) {
        this.signalMode = signalMode;
    }

    /***
     * 设置最大选择张数
     */
    public void setMutiSelectMaxSize(int maxSelectSize) {
        // Stores the cap for the add-tile check and also sets it on the builder; a tile tap later
        // overwrites the builder's value with the number of free slots.
        this.maxSelectSize = maxSelectSize;
        getFunctionConfigBuilder().setMutiSelectMaxSize(maxSelectSize);
    }


    public FunctionConfig.Builder getFunctionConfigBuilder() {
        return configBuilder;
    }


    /**
     * Returns the live list including the trailing add tile, so its size is one more than the
     * number of images.
     */
    public List<ImageInfo> getDatas() {
        return datas;
    }
    /**
     * 获取图片后的监听
     */
    private GalleryFinal.OnHanlderResultCallback galleryListener = new GalleryFinal.OnHanlderResultCallback() {
        // Adds picked images in front of the add tile. With an upload callback, each path is
        // uploaded on its own and each returned batch is inserted when it arrives, so arrival
        // order sets display order. Without one, the results are converted locally and inserted in
        // one step. A null result list changes nothing.
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                if (uploadCallback != null) {
                    for (PhotoInfo photo : resultList) {
                       uploadCallback.upload(photo.getPhotoPath(), new ImageListCallback() {
                            @Override
                            public void onImagesReady(List<ImageInfo> photos) {
                                if (photos != null && !photos.isEmpty()) {
                                    // Inserting at size minus one keeps the blank tile last: with
                                    // two images plus the tile (size 3), new items go in at index
                                    // 2.
                                    datas.addAll(datas.size() -
                                            1, photos);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                } else {
                    datas.addAll(datas.size() -
                            1,convertPhotos(resultList));
                    adapter.notifyDataSetChanged();
               }
            }
        }

        // The context held by the base layout must be a BaseActivity for this cast, since the
        // toast is shown through it.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ((BaseActivity)context).showToast("出错了~~");
        }
    };
    public PickPhoneGridView(Context context) {
        this(context, null);
    }

    public PickPhoneGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickPhoneGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Expects a List<ImageInfo>. The given images go in front of any current ones and the add
     * tile, then the list is handed to the adapter. Null or empty input leaves the grid unchanged.
     */
    @Override
    public void bindData(Object data) {
        List<ImageInfo> list = (List<ImageInfo>) data;
        if (list != null && list.size() != 0) {
            datas.addAll(0, list);
            adapter.setItems(datas);
        }
    }

    @Override
    public void initViews() {
        gridView = (RemesuGridView) contentView.findViewById(R.id.grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Rebuilds the GalleryFinal core config from the current builder, with Glide as the loader and
     * the dark theme. It runs before each launch, so the latest pick limit is in effect.
     */
    private void initGalleryConfig() {
        //配置imageloader
        CoreConfig config = new CoreConfig.Builder(context, new GlideImageLoader(), ThemeConfig.DARK)
                .setFunctionConfig(configBuilder.build()).build();


        GalleryFinal.init(config);
    }

    /**
     * Must run after initViews, because it sets the adapter on the grid that initViews looks up.
     */
    @Override
    public void initData() {
        datas = new ArrayList<ImageInfo>();
        //默认一张空白图片用来添加照片
        datas.add(new ImageInfo());
        adapter = new PictureAdapter(datas, context);
        gridView.setAdapter(adapter);

        configBuilder = new FunctionConfig.Builder();

    }

    /**
     * Copies id, path and size from a picker result. The local path also serves as realUrl, so the
     * zoom view opens the file itself.
     */
    private ImageInfo convertPhoto(PhotoInfo photoInfo) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setPhotoId(photoInfo.getPhotoId());
        imageInfo.setPhotoPath(photoInfo.getPhotoPath());

        imageInfo.setRealUrl(photoInfo.getPhotoPath());

        imageInfo.setWidth(photoInfo.getWidth());
        imageInfo.setHeight(photoInfo.getHeight());
        return imageInfo;
    }
    /**
     * Returns null for null input and an empty list for an empty one.
     */
    private List<ImageInfo> convertPhotos(List<PhotoInfo> photos) {
        if (photos != null) {
            List<ImageInfo> list = new ArrayList<ImageInfo>();
            for (PhotoInfo photo : photos) {
                list.add(convertPhoto(photo));
            }
            return list;
        }
        return null;
    }
    /**
     * Re-initialises GalleryFinal on each call, then opens the picker with the gallery request
     * code and results going to galleryListener.
     */
    private void openGallery() {
        initGalleryConfig();
        if (!signalMode) {//多选模式
            GalleryFinal.openGalleryMuti(requestCodeGallery, configBuilder.build(), galleryListener);
        } else {//单选模式
            GalleryFinal.openGallerySingle(requestCodeGallery, configBuilder.build(), galleryListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_pick_phone_gridview;
    }



    /**
     * Lets the host upload a picked file: upload gets the local path and must call back with the
     * ImageInfo items to show, which are then inserted before the add tile.
     */
    public interface UploadCallback {
        public void upload(String url, ImageListCallback callback);
    }

    public interface ImageListCallback {
        public void onImagesReady(List<ImageInfo> photos);
    }

    private UploadCallback uploadCallback = null;

    /***
     * 设置上传文件
     */
    public void setUploadFile(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * Holds a cell's picture and delete icon; stored as the cell view's tag so recycled cells skip
     * the lookups.
     */
    public class ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;

    }

    /**
     * Builds cells from the shared list. The last position is the add tile; every other position
     * is a picked image with a delete icon and a tap that opens the zoom view.
     */
    private class PictureAdapter extends BaseListAdapter<ImageInfo> {

        public PictureAdapter(List<ImageInfo> items, Context context) {
            super(items, context);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View createItemView(final int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getHostContext()).inflate(R.layout.picture_item, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The last position is the blank tile, not an image.
            if (position == getItems().size() - 1) {//最后一个
                // Here position equals the number of images held, so the tile shows only while
                // that number is below the cap. With a cap of 9, it hides once 9 images are in.
                if (position < maxSelectSize) {
                    ImageLoader2.loadImage(getHostContext(), JKApplication.getInstance().caramePath, viewHolder.imageView);
                    viewHolder.deleteView.setVisibility(View.GONE);
                    viewHolder.imageView.setVisibility(View.VISIBLE);

                    //按钮点击事件
                    viewHolder.imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Limits this pick to the free slots: with a cap of 9 and 3 images
                            // (list size 4), 9 - 3 = 6 more may be picked.
                            configBuilder.setMutiSelectMaxSize(maxSelectSize - (getDatas().size() - 1));
                            openGallery();
                        }
                    });
                } else {
                    // When the grid is full, both views are hidden, but the cell itself still
                    // occupies its grid slot.
                    viewHolder.deleteView.setVisibility(View.GONE);
                    viewHolder.imageView.setVisibility(View.GONE);
                }

            } else {
                final String imagePath = getItem(position).getPhotoPath();
                ImageLoader2.loadImage(getHostContext(), imagePath, viewHolder.imageView);
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.VISIBLE);

                String realUrl = getItem(position).getRealUrl();
                // The zoom view uses realUrl unless it is null or blank, and falls back to the
                // display path otherwise.
                final String imageUrl =
                        (realUrl == null || realUrl.trim().length() == 0)? imagePath : realUrl;
                viewHolder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZoomImageViewActivity.start(getHostContext(), imageUrl);
                    }
                });
            }
            // Set on every cell, including the tile, where the icon is hidden. The position is
            // fixed when the cell is bound; notifyDataSetChanged after each removal rebinds the
            // cells so positions line up again.
            viewHolder.deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoInfo pi = (PhotoInfo) getItem(position);
                    int photoId = pi.getPhotoId();
                    // Only items with a non-negative id and a path starting with "http" are
                    // reported to the delete handler. The removal below runs for every item either
                    // way.
                    if (photoId >= 0 && pi.getPhotoPath().startsWith("http"))
                        if (deleteHandler != null) {
                            deleteHandler.onDelete(photoId);
                        }
                    getItems().remove(position);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * The handler receives the id of a removed remote image.
     */
    public void setDeleteHandler(DeleteHandler handler) {
        deleteHandler = handler;
    }

    private DeleteHandler deleteHandler = null;

    public interface DeleteHandler {
        public void onDelete(int id);
    }

    private class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(final Activity activity,
                                 final String path,
                                 final GFImageView gfImageView,
                                 final Drawable defaultDrawable,
                                 int width,
                                 int height) {
            // Each load is decoded at the requested size and bypasses both of Glide's caches. The
            // default drawable stands in while loading and on failure.
            RequestOptions options = new RequestOptions()
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);


            Glide.with(activity)
                    .load("file://" + path)
                    .apply(options)
                    .into(new com.bumptech.glide.request.target.ImageViewTarget(gfImageView) {
                        @Override
                        protected void setResource(Object resource) {
                            showDrawable((Drawable) resource);
                        }

                        protected void showDrawable(Drawable drawable) {
                            gfImageView.setImageDrawable(drawable);
                        }

                        // the request is kept under a dedicated tag key of the view
                        @Override
                        public void setRequest(Request request) {
                            // Keeping the request under a keyed tag leaves the view's plain tag
                            // free for other code.
                            gfImageView.setTag(R.id.adapter_item_tag_key, request);
                        }

                        @Override
                        public Request getRequest() {
                            return (Request) gfImageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });

        }

        @Override
        public void clearMemoryCache() {

        }

    }

}
