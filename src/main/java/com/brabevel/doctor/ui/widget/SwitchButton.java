/*
 * A sliding on/off switch made of a track, a dot that slides across it, and a text label that can
 * change with the state. The constructor inflates the layout and measures it once to learn the
 * track and dot widths, which set the slide distance. State changes go through animateSwitch,
 * which sets checked at once and starts a TranslateAnimation whose end callback swaps the track
 * and dot drawables. A click asks the OnSwitchListener first and flips the state only when it
 * returns false.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;

/**
 * 自定义开关按钮
 *
 */
public class SwitchButton extends RelativeLayout implements View.OnClickListener{
	
	/**
	 * 开关文字
	 */
	private String[] labels;
	
	/**
	 * 选择状态
	 */
	private boolean checked = false;
	
	/**
	 * 是否可用。
	 */
	private boolean enabled = true;
	
	private TextView labelText;
	
	private View rootView;
	
	private View backgroundView;
	
	private ImageView dotView;
	
	/**
	 * Measured once at construction; the dot slides trackWidth minus dotWidth pixels. For example,
	 * a 60-pixel track and a 24-pixel dot give a 36-pixel slide.
	 */
	private int trackWidth;
	
	private int dotWidth;
	
	private OnSwitchListener switchListener;
	
	
	public SwitchButton(Context context) {
		this(context,null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		setLayoutParams(param);
		rootView = LayoutInflater.from(context).inflate(R.layout.gz_switch_btn, null);
		backgroundView = rootView.findViewById(R.id.view_switch_bg);
		dotView = (ImageView)rootView.findViewById(R.id.view_switch_image);
		labelText = (TextView)rootView.findViewById(R.id.view_switch_text);
		addView(rootView);
		// The widths below are read right after these measure calls, before any layout pass, so
		// they come from this measurement.
		WidgetUtils.measureView(this);
		WidgetUtils.measureView(backgroundView);
		WidgetUtils.measureView(dotView);
		trackWidth = backgroundView.getMeasuredWidth();
		dotWidth = dotView.getMeasuredWidth();
		rootView.setOnClickListener(this);
	}
	
	/**
	 * 设置开关值
	 * @param switchValue
	 * @param labels
	 */
	public void setLabelsAndSwitch(boolean switchValue,String[] labels){
		this.labels = labels;
		// Duration 0 applies the state with no visible motion, but the end callback still runs and
		// sets the drawables.
		animateSwitch(switchValue,0l);
	}
	
	
	public void setSwitch(boolean switchValue){
		// Does nothing when the value already matches or the switch is disabled; disabling blocks
		// only this path, not setLabelsAndSwitch or animateSwitch.
		if(isChecked()!=switchValue){
			if(enabled){
				animateSwitch(switchValue,200l);
			}
		}
	}
	
	public void setSwitch(int switchValue){
		// 0 means off and any other value means on; for example, 2 turns the switch on.
		if(0==switchValue){
			setSwitch(false);
		}else{
			setSwitch(true);
		}
	}
	
	/**
	 * 更新view动画
	 */
	public void animateSwitch(boolean switchValue,long duration){
		checked = switchValue;
		Animation animation = createSlideAnimation(switchValue,duration);
		dotView.startAnimation(animation);
		// With no labels the text is empty, one label is shown in both states, and two or more use
		// index 1 for on and 0 for off; any extra labels are ignored.
		if(null==labels||labels.length==0){
			labelText.setText("");
		}else if(labels.length==1){
			labelText.setText(labels[0]);
		}else if(labels.length>=2){
			labelText.setText(labels[checked?1:0]);
		}
	}
	
	public void setOnSwitchListener(OnSwitchListener listener){
		this.switchListener = listener;
	}
	
	public boolean isChecked() {
		return checked;
	}

	/**
	 * 创建动画
	 */
	public Animation createSlideAnimation(final boolean switchValue,long duration){
		// For on, the dot slides from 0 to the far end; for off, it slides back. fillAfter keeps
		// the dot drawn at the end position, since the view itself does not move.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				switchValue ? 0:trackWidth - dotWidth,
				switchValue ? trackWidth - dotWidth:0,
				0f, 
				0f);
		translateAnimation.setDuration(duration);
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(labels != null && labels.length > 0){
					labelText.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(labels != null && labels.length > 0){
					labelText.setVisibility(View.VISIBLE);
				}
				// checked is read when the animation ends, not at its start, so a newer call made
				// before the end decides the drawables.
				backgroundView.setBackgroundResource(checked ? R.drawable.bg_switch_on: R.drawable.bg_switch_off);
				dotView.setBackgroundResource(checked ? R.drawable.dot_selected:R.drawable.dot_unselected);

				//比较要显示的labels当前状态与动画更改的状态
				if (labels != null && labels.length > 1) {
					labelText.setText(labels[checked ? 1: 0]);
				}
			}
		});
		return translateAnimation;
	}

	@Override
	public void onClick(View v) {
		if(switchListener!=null){
			// A true return means the listener handles the change itself, for example by calling
			// setSwitch later; with no listener set, a click does nothing.
			if(!switchListener.onSwitchToggle(this, !checked)){
				setSwitch(!checked);
			}
		}
		
	}
	
	public void setEnable(boolean enable){
		this.enabled = enable;
	}

	public interface OnSwitchListener{
		/**
		 * 改变状态
		 * @param switchButton 控件本身
		 * @param switchValue 改变状态
		 * @return true 拦截动画，状态变化由用户处理。false 不拦截，状态更新。
		 */
		public boolean onSwitchToggle(SwitchButton switchButton,boolean switchValue);
	}
	
	
	
	
}
