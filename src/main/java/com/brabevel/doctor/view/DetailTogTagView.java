/*
 * Shows a panel where the user picks tags to subscribe to: a wrapping container of toggle buttons,
 * plus cancel and confirm buttons. init fills the container with one button per tag, and that
 * button carries the tag id. Each button's ClickListener flips its selected state and updates the
 * shared selectCount, which enables confirm only while at least one tag is selected. Confirm
 * gathers the ids of the selected buttons, calls the TagAction callback and posts the ids to the
 * server, then shows a toast with the result. Both buttons call tagAction, so set it through
 * init(list, action) or setAction before they can be tapped.
 */
package com.brabevel.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.TagBean;
import com.brabevel.doctor.ui.widget.WordWrapView;
import com.brabevel.doctor.utils.CommonInterface;
import com.brabevel.doctor.utils.CusHttpUtils;
import com.brabevel.doctor.utils.PhoneUtils;
import com.brabevel.doctor.utils.ToastUtils;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.List;

/**关注tag页面
 * */
public class DetailTogTagView extends LinearLayout implements View.OnClickListener {


	private Button cancelBtn;
	private WordWrapView wordWrapView;
	
	private List<TagBean.TagBeanOne> tagOneList = new ArrayList<TagBean.TagBeanOne>(); //二级标签列表 
	private Context mContext;
	private CommonInterface.TagAction tagAction;
	
	/**
	 * Number of tag buttons currently selected. ClickListener raises or lowers it by one on each
	 * toggle and uses it to decide whether confirm is enabled.
	 */
	private int selectCount = 0;
	private Button confirmBtn;
	
	public DetailTogTagView(Context context) {
		super(context);
		mContext = context;
		initView();
		
	}
	
	public DetailTogTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}


	protected void initView() {
		inflate(getContext(), R.layout.detail_tag_view, this);
	}
	
	/**
	 * The child views are looked up here, once the layout has finished inflating. Confirm starts
	 * disabled because no tag is selected yet.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		wordWrapView = (WordWrapView) findViewById(R.id.view_wordWrap);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		confirmBtn.setEnabled(false);
		// A do-nothing listener makes the panel itself clickable. Taps on its background are then
		// consumed and do not reach views behind it.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	/**
	 * The list is rebuilt only when it is non-empty. A null or empty list leaves any existing
	 * buttons in place, but the action is still stored.
	 */
	public void init(List<TagBean.TagBeanOne> tagList,CommonInterface.TagAction tagAction) {
		this.tagOneList = tagList;
		if(tagOneList != null && tagOneList.size() != 0){
			initData();
		}
		this.tagAction = tagAction;
	}
	
	public void init(List<TagBean.TagBeanOne> tagList) {
		this.tagOneList = tagList;
		if(tagOneList == null || tagOneList.size() == 0){
			return;
		}
		initData();
	}
	
	public void setAction(CommonInterface.TagAction tagAction) {
		this.tagAction = tagAction;
	}
	
	/**
	 * Clears the container and adds one inflated item per tag. Each button's view tag holds the
	 * tag id, which tagCommit later reads back.
	 */
	private void initData() {
		
		wordWrapView.removeAllViews();
		for (int i = 0; i< tagOneList.size();i++) {
			View item = LayoutInflater.from(mContext).inflate(R.layout.word_warp_item, null);
			Button btn = (Button) item.findViewById(R.id.btn);
			btn.setText(tagOneList.get(i).tag_name);
			btn.setTag(tagOneList.get(i).id);
			
			btn.setOnClickListener(new ClickListener(tagOneList.get(i)));
			wordWrapView.addView(item);			
		}
		
	} 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn: 
			tagAction.cancelAction();
			break;
		case R.id.confirm_btn:
			tagCommit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Walks every child of the container and collects the ids of selected buttons only. If the
	 * container has no children, nothing is sent and no callback fires.
	 */
	private void tagCommit(){
		if (wordWrapView != null && wordWrapView.getChildCount() > 0) {
			ArrayList<String> tagIds = new ArrayList<String>();
			for (int j = 0; j < wordWrapView.getChildCount(); j++) {
				Button selectBtn = (Button) wordWrapView.getChildAt(j).findViewById(R.id.btn);
				if (selectBtn != null && selectBtn.isSelected()) {
					tagIds.add(selectBtn.getTag().toString());
				}
			}
			// confirmAction runs before the request is sent, so it does not wait for the server's
			// answer.
			tagAction.confirmAction();
			
			request("http://api.example/AppApi/api/UCenter/subscribeTag",tagIds);
		}
	} 
	
	/**
	 * Posts the chosen ids as one comma-separated tag_id field, along with the device id.
	 */
	private void request(String url,ArrayList<String> tagIds) {
		
		CusHttpUtils http = new CusHttpUtils(mContext);
		RequestParams params = http.getBaseParams(2);
		// String.valueOf gives the list's bracketed form, and the substring drops the brackets.
		// For ids 3 and 7, "[3, 7]" becomes "3, 7", and an empty list becomes "".
		String s = String.valueOf(tagIds);
		params.addBodyParameter("tag_id", s.substring(1, s.length()-1));
    	params.addBodyParameter("imei", PhoneUtils.getDeviceUUID(mContext));
    	 
    	http.configHttpCacheSize(0);
        http.send(HttpRequest.HttpMethod.POST,
        		url,
                params, 
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errmsg) {
                    	ToastUtils.show(mContext, "订阅失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                    	String result = responseInfo.result;
                    	// The code starts at -1, so an unparseable body or a null bean counts as a
                    	// failure. Only a body code of 200 (SC_OK) is reported as success.
                    	int resultCode = -1;
                    	BaseBean baseBean = BaseBean.fromJson(result);
                    	if(baseBean!=null){
                    		resultCode = baseBean.getCode();
                    	}
                    	
                    	if(resultCode == HttpStatus.SC_OK){
                    		ToastUtils.show(mContext, "订阅成功");
                    	}else{
                    		ToastUtils.show(mContext, "操作失败");
                    	}
                    }
                });
		
	}
	
	/**
	 * Each listener is bound to one tag's button. It toggles that button's selected state and
	 * keeps selectCount in step with it.
	 */
	class ClickListener implements OnClickListener{

		private TagBean.TagBeanOne tagOne;
		
		public ClickListener(TagBean.TagBeanOne tagOne){
			this.tagOne = tagOne;
		}
		
		@Override
		public void onClick(View v) {
			//先验证是否选中,如果选中 反选  如果未选中 选中  选中是多加一个
			if(v.isSelected()){
				v.setSelected(false);
				selectCount--;
			
			}else{
				v.setSelected(true);
				selectCount++;
			};
			
			//只要此时选中个数大于0  及选了一个以上  则确认按钮可以显示
			if(selectCount>0){
				confirmBtn.setEnabled(true);
			}else {
				confirmBtn.setEnabled(false);
			}
			String text = tagOne.status+tagOne.id;
			
		}		
	}


}
