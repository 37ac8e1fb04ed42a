/*
 * Shows a list of ImageInfo passed in EXTRA_IMAGE_PATH as swipeable pages. Each page loads from
 * its local path, or from its net path when there is no local path, and a row of dots marks the
 * current page. Callers build the launch intent with one of the create* helpers. EXTRA_IS_DELETE
 * defaults to true, so the delete button appears unless the caller turns it off. Deleting removes
 * the current item, rebuilds the adapter and records the item in deleteImages. On back, if
 * anything was deleted, that list is returned as the result under EXTRA_DELETE_PICTURE.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ImageInfo;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.photoview.ImageViewPager;
import com.brabevel.doctor.ui.widget.photoview.PhotoView;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.doctor.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class PictureScanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * 标题名
     */
    public static final String EXTRA_TITLE_NAME = "title_name";
    /**
     * 本地或者是网络获取的图片路径
     */
    public static final String EXTRA_IMAGE_PATH = "image_path";
    /**
     * 是否需要删除功能
     */
    public static final String EXTRA_IS_DELETE = "is_delete";

    /**
     * 当前选择的index
     */
    public static final String EXTRA_CURRENT_INDEX = "current_index";

    /**
     * 要删除照片的传递信息
     */
    public static final String EXTRA_DELETE_PICTURE = "DELETE_PICTURE";
    
    /**
     * When true, onViewsReady drops the head bar, goes full screen on a dark background, and lets
     * a tap on the main view close the screen.
     */
    public static final String EXTRA_CHANGE_STYLE = "CHANGE_STYLE";

    /**
     * 当前这个activity 的请求码
     */
    public static final int REQUEST_CODE = 100;

    private ImageButton backButton;

    private CheckBox deleteCheckBox;

    private RelativeLayout mainView;

    /**
     * 是否已有删除操作
     */
    private boolean deleted = false;

    /**
     * 是否存在删除功能
     */
    private boolean deletable;

    /**
     * 第一次加载
     */
    private boolean firstLoad = true;

    /**
     * 当前选中的页数
     */
    private int current = 0;

    /**
     * The list read from the intent. Deletions change it in place, and ViewPagerAdapter holds the
     * same reference.
     */
    private ArrayList<ImageInfo> images;

    /**
     * 已经删除后的照片
     */
    private List<ImageInfo> deleteImages = new ArrayList<>();

    private ViewPagerAdapter pagerAdapter;
    private ImageViewPager viewPager;

    private Context context;

    private boolean changeStyle;
    
    /**
     * Sets neither the delete flag nor the title, so the screen shows the delete button and the
     * default title.
     */
    public static Intent createIntent(Context context,
            List<ImageInfo> images, int currentIndex) {
        Intent result = new Intent(context, PictureScanActivity.class);
        result.putExtra(EXTRA_IMAGE_PATH, (Serializable) images);
        result.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        return result;
    }

    /**
     * Passing false for deletable hides the delete button.
     */
    public static Intent createDeleteIntent(Context context,
            List<ImageInfo> images, int currentIndex, boolean deletable) {
        Intent result = new Intent(context, PictureScanActivity.class);
        result.putExtra(EXTRA_IMAGE_PATH, (Serializable) images);
        result.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        result.putExtra(EXTRA_IS_DELETE, deletable);
        return result;
    }
    
    /**
     * Passing true for changeStyle gives the full-screen, tap-to-close view.
     */
    public static Intent createChangeStyleIntent(Context context,
            List<ImageInfo> images, int currentIndex, boolean changeStyle) {
        Intent result = new Intent(context, PictureScanActivity.class);
        result.putExtra(EXTRA_IMAGE_PATH, (Serializable) images);
        result.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        result.putExtra(EXTRA_CHANGE_STYLE, changeStyle);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_picture_scan_activity);
        // Applies the PicScanAnimation style to this window.
        getWindow().setWindowAnimations(R.style.PicScanAnimation);
        context = this;
        backButton = (ImageButton) findViewById(R.id.btn_back);
        deleteCheckBox = (CheckBox) findViewById(R.id.cb_delete);
        mainView = (RelativeLayout) findViewById(R.id.main_view);
        // setupTitleAndPager must run first, because onViewsReady uses viewPager, dotsLayout and
        // mainView.
        setupTitleAndPager();
        onViewsReady();
    }

    /**
     * 设置标题、删除按钮以及图片翻页控件
     */
    protected void setupTitleAndPager() {

        // Exceptions raised while setting the title, button and pager are caught and ignored.
        try {
            String titleName = getIntent().getStringExtra(EXTRA_TITLE_NAME);
            setTitle(TextUtils.isEmpty(titleName) ? "图片查看" : titleName);

            deletable = getIntent().getBooleanExtra(EXTRA_IS_DELETE, true);

            if (deletable) {
                getHeadBar().setRightImage(R.drawable.gz_btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteCurrentImage();
                    }
                });
            }

            viewPager = (ImageViewPager) findViewById(R.id.viewpager);
            // dotsLayout is declared next to updateDots further down.
            dotsLayout = (LinearLayout) findViewById(R.id.layout_dots);

            viewPager.addOnPageChangeListener(this);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewsReady() {
        // The same extra key that PictureChooserActivity fills with its selected list.
        images = (ArrayList<ImageInfo>) getIntent().getSerializableExtra(
                EXTRA_IMAGE_PATH);
        changeStyle = getIntent().getBooleanExtra(EXTRA_CHANGE_STYLE, false);
    	if (changeStyle) {
    	    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	    setHeadBarVisible(false);
    	    mainView.setBackgroundColor(getResources().getColor(R.color.title_black));
			mainView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					((Activity)context).overridePendingTransition(R.anim.pop_hidden_anim, 0);
				}
			});
		}
		// 删除路径不能加载的图片
		for (int i = 0; i < images.size(); i++) {
			// An entry is dropped only when it has neither a local nor a net path and its number
			// is -1.
			if (StringUtils.isEmpty(images.get(i).getMoiblePath())
                    && StringUtils.isEmpty(images.get(i).getNetPath())
                    && images.get(i).getNo() == -1) {
				images.remove(i);
			}
		}

		current = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
		// With no images, no adapter is set and no dots are drawn.
		if (null != images && images.size() != 0) {
			pagerAdapter = new ViewPagerAdapter(images);
			viewPager.setAdapter(pagerAdapter);
			// An index past the end falls back to the first page: index 5 with 3 images shows page
			// 0.
			current = current < pagerAdapter.getCount() ? current : 0;
			viewPager.setCurrentItem(current);
			updateDots(current);
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed so the delete result is set. Other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 删除当前显示的图片
     */
    private void deleteCurrentImage() {
        if (null != images && images.size() != 0) {
            deleted = true;
            int currentItem = viewPager.getCurrentItem();
            // The image is recorded before it is removed, so the caller learns which one was
            // deleted.
            deleteImages.add(images.get(currentItem));
            images.remove(currentItem);
            if (images.size() == 0) {
                // Deleting the last image leaves the screen, returning the deleted list.
                onBackPressed();
            } else {
                // A new adapter is set so the pager rebuilds its pages from the shortened list.
                pagerAdapter = new ViewPagerAdapter(images);
                viewPager.setAdapter(pagerAdapter);
                // Deleting index 2 of 3 leaves 2 items, so the index falls back to 0. Deleting
                // index 0 of 3 keeps index 0, which now shows the former second image.
                currentItem = currentItem < pagerAdapter.getCount() ? currentItem
                        : 0;
                viewPager.setCurrentItem(currentItem);
                updateDots(currentItem);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Builds one PhotoView per page when the pager asks for it, and removes that view when the
     * page is destroyed.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<ImageInfo> images;

        public ViewPagerAdapter(List<ImageInfo> images) {
            this.images = images;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(PictureScanActivity.this);
            if (!TextUtils.isEmpty(images.get(position).getMoiblePath())) {
                // 设置加载图片
                ImageLoader2.loadImageWithStrategy(PictureScanActivity.this, "file://"
                                + images.get(position).getMoiblePath().trim(),
                        photoView, DiskCacheStrategy.NONE);
            } else {
                ImageLoader2.loadImageWithStrategy(PictureScanActivity.this,
                        images.get(position).getNetPath(), photoView,
                        DiskCacheStrategy.RESOURCE);
            }

            container.addView(photoView);

            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the dots in step with swipes.
        updateDots(index);
    }

    @Override
    public void onBackPressed() {
        // With no deletions no result is set, so the caller sees RESULT_CANCELED.
        if (deleted) {
            Intent intent = new Intent();
            intent.putExtra(PictureScanActivity.EXTRA_DELETE_PICTURE,
                    (Serializable) deleteImages);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private LinearLayout dotsLayout;

    /**
     * Rebuilds every dot on each call: one per page, blue at index and gray elsewhere. Every dot
     * after the first gets a 5dp left margin. With 3 pages and index 1, the row reads gray, blue,
     * gray.
     */
    private void updateDots(int index) {
        dotsLayout.removeAllViews();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ImageView image = new ImageView(this);
            if (index == i) {
                image.setImageResource(R.drawable.gz_dot_bg_blue);
            } else {
                image.setImageResource(R.drawable.gz_dot_bg_gary);
            }

            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtils.dpToPx(5.0F, this), 0, 0, 0);
                image.setLayoutParams(params);
            }
            dotsLayout.addView(image);
        }
    }
}
