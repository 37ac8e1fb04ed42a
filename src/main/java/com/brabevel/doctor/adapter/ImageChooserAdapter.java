/*
 * Backs a GridView of local images, each with a checkbox, and tracks selection in a map from
 * position to boolean that starts all false. A checkbox click counts baseCount plus every true
 * entry. At PictureChooserActivity.MAX_SELECT_COUNT it refuses the pick; otherwise it hands the
 * position to the OnItemCheckListener. The adapter never sets an entry to true itself, so callers
 * change the map from getCheckedStates and then refresh the grid.
 */
package com.brabevel.doctor.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ImageInfo;
import com.brabevel.doctor.ui.activity.PictureChooserActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 图片选择界面，GridView对应的Adapter
 */
public class ImageChooserAdapter extends BaseAdapter {
	// 显示的图片和对应的选中状态
	private List<ImageInfo> images;
	/**
	 * Needs a key for every shown position: getView and the click handler unbox get(position), so
	 * a missing key throws.
	 */
	private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	/** 选中后回调 */
	private OnItemCheckListener listener;
	/** 统计已选数量时的起始值 */
	private int baseCount;

	private GridView gridView;
	private Context context;
	protected LayoutInflater inflater;

	public ImageChooserAdapter(Context context, List<ImageInfo> images,
			GridView gridView, int baseCount) {
		this.images = images;
		this.context = context;
		this.gridView = gridView;
		this.baseCount = baseCount;
		inflater = LayoutInflater.from(context);

		for (int i = 0; i < images.size(); i++) {
			checkedStates.put(i, false);
		}
	}

	/**
	 * Call this after the image list changes size, so new positions get a false entry; keys beyond
	 * the new size are left as they are.
	 */
	public void resetChecks() {
		// 按当前图片数量重置所有选中状态
		for (int i = 0; i < images.size(); i++) {
			checkedStates.put(i, false);
		}

		notifyDataSetChanged();
	}

	public void setOnItemCheckListener(OnItemCheckListener listener) {
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final String path = images.get(position).getMoiblePath();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gz_image_chooser_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.child_image);
			holder.checkbox = (CheckBox) convertView
					.findViewById(R.id.child_checkbox);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ViewHolder holderRef = holder;

		// Set on every bind because a recycled row view may now show a different position.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, baseCount 2 with three checked entries gives 5; if that equals the
				// maximum, a further unchecked item is refused.
				int selectedCount = baseCount;

				for (int k = 0; k < getCheckedStates().size(); k++) {
					final int tag = k;
					boolean state = getCheckedStates().get(tag);
					if (state) {
						selectedCount++;
					}
				}

				if (!getCheckedStates().get(position)
						&& (selectedCount == PictureChooserActivity.MAX_SELECT_COUNT)) {

					// 此处重新设定状态是因为当点击事件到达时，UI已经被更改了
					holderRef.checkbox.setChecked(false);
					Toast.makeText(context,
							"照片数已达到上限",
							0).show();
				} else {
					// Reached when unchecking, or when checking below the limit; a listener must
					// be set before this point.
					listener.onItemChecked(position);
				}
			}
		});

		// Restores this position's state on the reused checkbox; setChecked does not fire the
		// click listener.
		holder.checkbox.setChecked(getCheckedStates().get(position));
		// Turns the local path into a file URI and asks Glide for no disk caching.
		ImageLoader2.loadImageWithStrategy(context, "file://" + path, holder.image, DiskCacheStrategy.NONE);

		return convertView;
	}

	/**
	 * 缩放动画效果
	 */
	@SuppressLint("NewApi")
	private void playScaleAnimation(View view) {

		// Fourteen steps over 150 ms, applied to X and Y together: the view grows from half size
		// to 1.3, then settles back to 1.0.
		final float[] scaleValues = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f,
		1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };

		AnimatorSet scaleX = new AnimatorSet();
		scaleX.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scaleValues),
				ObjectAnimator.ofFloat(view, "scaleY", scaleValues));
		scaleX.setDuration(150);
		scaleX.start();
	}

	public static class ViewHolder {
		public ImageView image;
		public CheckBox checkbox;
	}

	public interface OnItemCheckListener {
		public void onItemChecked(int position);
	}

	public void release() {

	}

	public HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	/**
	 * True when at most one image may be picked.
	 */
	public boolean isSingleMode() {
		return (PictureChooserActivity.MAX_SELECT_COUNT == 1);
	}
}
