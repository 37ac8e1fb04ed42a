/*
 * A footer widget for a question detail screen with two panels that are shown independently. The
 * upper panel says why no more follow-ups are possible and invites a rating; the lower panel shows
 * free text with a close button. Both constructors inflate the same layout and look up the child
 * views, so either show method can be called right after construction. showTipState and
 * showFootTip each store the listener that both buttons report to, and the last call wins. The
 * evaluate button reports onShow and the close button reports onHide.
 */
package com.brabevel.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.CallbackContracts.ShowHideListener;

/**
 * 问题詳情底部tips
 	距离/更新tips,去评分
 * 	运营tips
 *
 */
public class QuestionBottomTips extends LinearLayout implements View.OnClickListener{
	private Context context;
	/**
	 *评价
	 */
	private Button evaluateButton;
	/**
	 * //距离/更新tips上面内容
	 */
	private TextView topTipsText;
	/**
	 * //距离/更新tips下面内容
	 */
	private TextView bottomTipsText;
	/**
	 * 问题tips关闭按钮
	 */
	private Button questionTipsButton;
	/**
	 *问题tips内容
	 */
	private TextView questionTipsText;
	/**
	 * //距离/更新tips layout
	 */
	private LinearLayout topLayout;
	/**
	 * //问题tips layout
	 */
	private RelativeLayout footLayout;
	/**
	 * Shared by both buttons and replaced by whichever show method ran last.
	 */
	private ShowHideListener listener;//按钮点击监听
	public QuestionBottomTips(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	public QuestionBottomTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	/**
	 * States 1, 2 and 3 pick the two lines and the top line's colour. Any other value leaves the
	 * texts as the layout or an earlier call set them, but the panel is still made visible. Only
	 * state 1 hides the evaluate button, and no branch shows it again, so it stays hidden for
	 * later calls. For example, showTipState(2, l) shows red text and keeps the evaluate button as
	 * it was.
	 */
	public void showTipState(int questionState,ShowHideListener listener){
		if(questionState==1){
			topTipsText.setText("你的追问次数已经用完");
			bottomTipsText.setText("请耐心等待回复...");
			topTipsText.setTextColor(context.getResources().getColor(R.color.question_key));
			evaluateButton.setVisibility(View.GONE);
		}else if(questionState==2){
			topTipsText.setText("超过追问时限，问题已经关闭");
			bottomTipsText.setText("请给我的服务打个分吧");
			topTipsText.setTextColor(context.getResources().getColor(R.color.gz_common_red));
		}else if(questionState==3){
			topTipsText.setText("你的问题已经关闭");
			bottomTipsText.setText("请给医生的服务打个分吧");
			topTipsText.setTextColor(context.getResources().getColor(R.color.gz_common_red));
		}
		topLayout.setVisibility(View.VISIBLE);
		this.listener = listener;
	}
	/**
	 * 设置问题底部tip
	 * @param questionTip
	 */
	public void showFootTip(String questionTip,ShowHideListener listener){
		questionTipsText.setText(questionTip);
		footLayout.setVisibility(View.VISIBLE);
		this.listener = listener;
		
	}
	private void initViews() {
		LayoutInflater layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's views as children of this
		// LinearLayout, which is why the findViewById calls below find them on this view.
		layoutInflater.inflate(R.layout.gz_question_detail_bottom_tips, this);
		evaluateButton = (Button)findViewById(R.id.evaluate_btn);
		topTipsText = (TextView)findViewById(R.id.bottom_tips_top_tv);
		bottomTipsText = (TextView)findViewById(R.id.bottom_tips_bottom_tv);
		questionTipsText = (TextView)findViewById(R.id.question_tips_tv);
		questionTipsButton = (Button)findViewById(R.id.question_tips_iv);
		topLayout = (LinearLayout)findViewById(R.id.question_tips_top_ly);
		footLayout = (RelativeLayout)findViewById(R.id.question_tips_foot_ry);
		evaluateButton.setOnClickListener(this);
		questionTipsButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, since this one handler is registered on both buttons.
		if(v.getId()==R.id.evaluate_btn){
			listener.onShow();
		}else if(v.getId()==R.id.question_tips_iv){
			listener.onHide();
		}
		
	}
	

}
