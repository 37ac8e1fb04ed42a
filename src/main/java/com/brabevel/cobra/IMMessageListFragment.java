/*
 * Shows one type of message-box entry fetched from the API, in either a system-notice row layout
 * or a chat row layout. messageType is read from the hosting IMMessageListActivity on attach and
 * then drives the request's "type" parameter, the item layout, the empty-state text and icon, and
 * what a row tap does. A tap first posts a read-status update, then opens a screen chosen from the
 * item's fields, or opens a one-to-one chat for chat rows. Every resume after the first reloads
 * the list from page one, so read counts are fresh when the user returns.
 */
package com.brabevel.cobra;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IMMessageListFragment extends BaseListFragment<JSONObject> {

	/**
	 * Type 1 means system notices, and any other value means chat messages. It stays 1 when the
	 * host activity is not an IMMessageListActivity.
	 */
	private int messageType=1;
	/**
	 * Only resumes after the first one trigger a reload.
	 */
	private boolean firstResume=true;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		FragmentActivity activity=getActivity();
		// The instanceof test is already false for null. The type is read here, at attach time,
		// because the request, the layout choice and the binding all depend on it.
		if(activity!=null&&activity instanceof IMMessageListActivity){
			messageType=((IMMessageListActivity)activity).getMessageType();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		if(firstResume){
			firstResume=false;
		}else {
			// Coming back to the list, for example from a chat opened by a row tap, refreshes it
			// so rows that were just marked read show updated counts.
			resetToFirstPage();
		}
	}

	@Override
	public List<JSONObject> parseResponse(String content) {
		// The expected response shape is data.messageInfo, an array of message objects.
		JSONObject root = JsonUtils.parseObject(content);
		JSONObject data = JsonUtils.getObject(root, "data");
		return JsonUtils.getObjectList(data, "messageInfo");
	}

	@Override
	public void loadData() {
		// Only the type is sent; no page number or page size is added here.
		Map<String, String> params = ApiHelper.getParams("messagebox.messageChildList");
		params.put("type", String.valueOf(messageType));
		sendRequest(1, ApiHelper.getApiControlUrl(), params);
	}

	@Override
	public int getItemLayoutId() {
		if (messageType == 1){
			return R.layout.cobra_item_message_sys;
		}
		return R.layout.cobra_item_message_im;
	}

	@Override
	public void bindItem(final JSONObject item, View view) {
		if (messageType == 1){
			((TextView) view.findViewById(R.id.time)).setText(JsonUtils.getString(item, "time"));
			((TextView) view.findViewById(R.id.content)).setText(JsonUtils.getString(item, "content"));
			ImageView image = (ImageView) view.findViewById(R.id.icon);
			int count = JsonUtils.getInt(item, "count");
			// A count of 0 or less shows the finished icon. For example, count 0 gives
			// icon_message_finish and count 2 gives icon_message_ok.
			image.setImageResource(count <= 0 ? R.mipmap.icon_message_finish : R.mipmap.icon_message_ok);

			View lineView = view.findViewById(R.id.line);
			LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLl);
			// Notices with childType 21 hide the divider and the bottom bar. All other child types
			// show both, which also restores them on a view that had them hidden.
			if (JsonUtils.getInt(item, "childType") == 21){
				lineView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			} else {
				lineView.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			}

		} else {

			com.brabevel.common.network.image.ImageLoader2.loadDefaultDoctorImage(getContext(), JsonUtils.getString(item, "sendImg"), (ImageView)view.findViewById(R.id.sendImg));
			((TextView) view.findViewById(R.id.sendName)).setText(JsonUtils.getString(item, "sendName"));

			((TextView) view.findViewById(R.id.time)).setText(JsonUtils.getString(item, "time"));
			((TextView) view.findViewById(R.id.content)).setText(JsonUtils.getString(item, "content"));

			TextView count = ((TextView) view.findViewById(R.id.count));
			int _count = JsonUtils.getInt(item, "count");
			// The unread badge is hidden for 0 or less and capped above 9. For example, 12 shows
			// "9+", 5 shows "5", and 0 hides it.
			if (_count <= 0) {
				count.setVisibility(View.GONE);
			} else {
				if (_count > 9) {
					count.setText("9+");
				} else {
					count.setText(String.valueOf(_count));
				}
				count.setVisibility(View.VISIBLE);
			}
		}

		// The id is captured as a final local so the click listener can post it later.
		final int id = JsonUtils.getInt(item, "id");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The read status is posted before any navigation, and its response is ignored.
				markReadStatus(id);

				if (messageType == 1) {
					int childType = JsonUtils.getInt(item, "childType");
					// Dispatch on childType: 3 opens the appraisal screen with toUserId and
					// inquiringID, and 4 opens the prescription screen with prescriptionId. 16, 17
					// and 18 each open a one-to-one chat with toUserId, and 20 opens a team chat
					// by teamId. Any other child type only marks the message read.
					if (childType == 3) {
						JSONObject param = JsonUtils.getObject(item, "messageBoxParam");
						int toUserId = JsonUtils.getInt(param, "toUserId");
						int inquiringID = JsonUtils.getInt(param, "inquiringID");
						Intent intent=new Intent(getContext(), AppraiseActivity.class);
						intent.putExtra("doctorCrmId",toUserId);
						intent.putExtra("chargesId",inquiringID);
						startActivity(intent);
					} else if (childType == 4) {
						JSONObject param = JsonUtils.getObject(item, "messageBoxParam");
						int ID = JsonUtils.getInt(param, "inquiringID");
						int prescriptionId = JsonUtils.getInt(param, "prescriptionId");
						Intent intent=new Intent(getContext(), ElectronicPrescribingActivity.class);
						intent.putExtra("id",prescriptionId);
						intent.putExtra("isWzd",false);
						intent.putExtra("common_boolean_key", true);
						startActivity(intent);
					} else if (childType == 16) {
						JSONObject param = JsonUtils.getObject(item, "messageBoxParam");
						String otheraccid = JsonUtils.getString(param, "toUserId");
						CobraImHelper.startP2PSession(getContext(),otheraccid);
					} else if (childType == 17) {
						JSONObject param = JsonUtils.getObject(item, "messageBoxParam");
						String otheraccid = JsonUtils.getString(param, "toUserId");
						CobraImHelper.startP2PSession(getContext(),otheraccid);
					}else if (childType == 18) {
						JSONObject param = JsonUtils.getObject(item, "messageBoxParam");
						String otheraccid = JsonUtils.getString(param, "toUserId");
						CobraImHelper.startP2PSession(getContext(),otheraccid);
					} else if (childType == 20) {
						JSONObject param = JsonUtils.getObject(item, "messageBoxParam");
						String teamId = JsonUtils.getString(param, "teamId");
						CobraImHelper.startTeamSession(getContext(),teamId);
					}
				} else {
					// Chat rows carry their parameters as a JSON string under "param", which is
					// parsed here. System notices instead carry a nested "messageBoxParam" object.
					JSONObject param = JsonUtils.parseObject(JsonUtils.getString(item, "param"));
					String otheraccid = JsonUtils.getString(param, "toUserId");
					CobraImHelper.startP2PSession(getContext(),otheraccid);
				}
			}
		});
	}

	@Override
	public String getEmptyMessage2() {
		return messageType == 1 ? "目前没有系统通知" : "目前没有咨询消息";
	}

	@Override
	public int getEmptyIconRes() {
		return messageType == 1 ? R.mipmap.icon_msg_empty_sys : R.mipmap.icon_msg_empty_im;
	}

	private void markReadStatus(int id) {
		Map<String, String> params = ApiHelper.getParams("messagebox.messageUpdateReadStatus");
		params.put("id", String.valueOf(id));
		// The null callback means the result of the read-status update is not handled.
		postParams(params, (BaseActivity.ResultCallback) null);
	}
}
