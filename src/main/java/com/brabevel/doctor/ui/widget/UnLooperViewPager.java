/*
 * Shows a list of views either as one static view or, when there are two or more, as swipeable
 * ViewPager pages with a row of indicator dots below. The constructor builds an empty pager. For
 * multiple views, setPages rebuilds the ViewPager, adapter and page list from scratch, fills the
 * list and creates one dot per page. It then registers this class as the page-change listener that
 * moves the highlighted dot. The adapter shares the pages list with the outer class, so the list
 * must change only together with notifyDataSetChanged.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.ViewPageScrollAnim;
import com.brabevel.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class UnLooperViewPager extends LinearLayout implements ViewPager.OnPageChangeListener{
	/** 用于实现滚动的viewpager */
	private ViewPager viewPager;
	
	/** 装点点的ImageView数组 */
	private ImageView[] dots;
	
	/** 当前图片的索引号 */
	private int currentIndex;
	
	/** View存放点点 */
	private LinearLayout dotGroup;
	
	/** 被添加到ViewPager中的View */
	private List<View> pages;
	
	private Context context;
	
	private TextView videoPageText;
	
	private RelativeLayout contentLayout;
	
	/** viewPager的适配器对象 */
	private MyViewPagerAdapter pagerAdapter;
	
	private int selectedDotRes;
	
	private int unselectedDotRes;
	
	private int screenWidth;

	public UnLooperViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupPager();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		screenWidth = ScreenUtils.getScreenWidth(context);
		// The layout is inflated only on the first call; later calls from setPages reuse it and
		// only create a fresh ViewPager and page list, because contentLayout.removeAllViews() has
		// already dropped the previous pager.
		if (contentLayout == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.loop_viewpage2, this); // 构造一个View，就是添加了一个布局文件
			videoPageText = (TextView) findViewById(R.id.video_page_text);
			contentLayout = (RelativeLayout) findViewById(R.id.view_pager_content);
			dotGroup = (LinearLayout)findViewById(R.id.viewGroup); // 装点点的ViewGroup
		}
		viewPager = new ViewPager(context); // 滚动显示的ViewPager
		pages = new ArrayList<View>();
		contentLayout.addView(viewPager);
	}
	
	/**
	 * 设置滚动控件的布局结构
	 */
	public void setupPager() {
		initViews();
		// 实例化ViewPager适配器
		pagerAdapter = new MyViewPagerAdapter(context, pages);
		viewPager.setAdapter(pagerAdapter);
	}
	
	
	public void setPages(List<View> lists){
		// An empty list leaves the current content untouched.
		if(!lists.isEmpty()){
			this.pages.clear();
			// ViewPager requires notifyDataSetChanged after the adapter's count changes, so the
			// cleared list is reported before the old pager is removed.
			pagerAdapter.notifyDataSetChanged();
			contentLayout.removeAllViews();
			// A single view is shown directly without a pager; videoPageText and the dots are left
			// as they are.
			if(lists.size() == 1){
				contentLayout.addView(lists.get(0));
				return;
			}
			setupPager();
			for(View v : lists){
				this.pages.add(v);
			}
			videoPageText.setVisibility(View.GONE);
			pagerAdapter.notifyDataSetChanged();
			currentIndex = 0;
			viewPager.setCurrentItem(currentIndex);
			// initDots runs before this class is registered as the pager's listener, so
			// onPageSelected finds dots sized to the current page count.
			initDots();
			//注册监听，页面改变就变更点点的背景
			viewPager.addOnPageChangeListener(this);
			ViewPageScrollAnim.attach(viewPager);
		}
	}

	// 初始化底部小点
	private void initDots() {
		dotGroup.removeAllViews();
		dots = new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			ImageView bottomImg = new ImageView(context);
			LinearLayout.LayoutParams params = null;
			// Dot sizes and margins are raw pixels: below a screen width of 720 each dot is 5x5
			// with 5 px side margins, otherwise 9x9 with 10 px margins. With 3 pages this yields 3
			// dots, the first one selected.
			if(screenWidth < 720){
				params = new LinearLayout.LayoutParams(5, 5);
				params.setMargins(5, 0, 5, 0);
			}else{
				params = new LinearLayout.LayoutParams(9, 9);
				params.setMargins(10, 0, 10, 0);
			}
			
			bottomImg.setLayoutParams(params);
			bottomImg.setPadding(5, 0, 5, 0);
			
			dots[i] = bottomImg;
			selectedDotRes = R.mipmap.dot_big_selected;
			unselectedDotRes = R.mipmap.dot_big_unselected;
			
			if (i == 0) {
				// 默认第一幅图为选中状态
				dots[i].setBackgroundResource(selectedDotRes);
			} else {
				dots[i].setBackgroundResource(unselectedDotRes);
			}
			// 添加小点
			dotGroup.addView(dots[i]);
		}
	}

	/**
	 * 适配器
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> pages = null;

		/**
		 * 一开始默认给viewpager放入指定布局文件
		 * @param context
		 * @param pages
		 */
		public MyViewPagerAdapter(Context context, List<View> pages) {
			this.pages = pages;
		}

		/**
		 * 销毁ViewPager中的相应布局文件
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		/**
		 * 返回当前pages的大小
		 */
		@Override
		public int getCount() {
			return pages.size();
		}

		/**
		 * 切换时调用：即在这里给container添加视图（也就是View）
		 * @param container
		 * @param position
		 * @return 注意这里必须返回当前要显示view的本身，此例中为"pages.get(position)"
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returning the page view itself lets isViewFromObject match it by identity;
			// destroyItem finds the same view again through its position in pages.
			container.addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	/**
	 * 页码发生改变就需要把对应页码的点点背景改变
	 * @param position 当前位置
	 */
	@Override
	public void onPageSelected(int position) {
		// 设置底部小点选中状态
		for (int i = 0; i < dots.length; i++) {
			if (position == i) {
				dots[i].setBackgroundResource(selectedDotRes);
			} else {
				dots[i].setBackgroundResource(unselectedDotRes);
			}
		}
	}

}
