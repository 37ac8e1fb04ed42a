package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ImageInfo;

import java.util.LinkedList;

/**
 * 图片列表
 */
public class ImageListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private LinkedList<ImageInfo> images;

    public ImageListAdapter(Context context, LinkedList<ImageInfo> images){
        this.images = images;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Does nothing when the list is null or empty. Otherwise the first entry is dropped, the image
     * is appended and a null goes in at the front, so the size grows by one.
     */
    public void addImage(ImageInfo image) {
        // Example: [null, A] loses its head to give [A], gains B to give [A, B], then gets null
        // back in front as [null, A, B].
        if (images != null && images.size() > 0) {
            images.removeFirst();
            images.add(image);
            images.addFirst(null);
        }
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object getItem(int position) {
        return this.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        // The holder caches the ImageView so a recycled row skips the lookup.
        if (convertView ==  null) {
            holder = new ImageViewHolder ();
            convertView  = inflater.inflate(R.layout.ask_image_item, null);
            holder.imageView  = (ImageView) convertView.findViewById(R.id.ask_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        Object imageInfo = images.get(position);
        String urlStr;
        ImageInfo info;
        if (imageInfo !=null) {
            info = (ImageInfo) imageInfo;
            String imagePath = info.getMoiblePath();
            urlStr = "file://" + (TextUtils.isEmpty(imagePath) ? " " : imagePath);
        } else {
            urlStr = "file://";
            info = null;
        }
        // The URL goes on the ImageView and the entry itself goes on the row, both under key_tag,
        // so code holding a row can read back what it shows; a null slot tags the row with null.
        holder.imageView.setTag(R.string.key_tag, urlStr);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .placeholder(R.drawable.im_default_loading_big)
                .error(R.drawable.im_default_loading_big);
        // Glide ties the request to the context's lifecycle, and on a recycled ImageView it
        // replaces the earlier request for that view.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(urlStr)
                .into(holder.imageView);

        convertView.setTag(R.string.key_tag, info);
        return convertView;
    }

    private class ImageViewHolder {
        private ImageView imageView;

    }
}
