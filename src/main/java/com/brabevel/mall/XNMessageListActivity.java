/*
 * Lists stored customer-service messages and opens a chat for a message's setting id when its row
 * is tapped. onViewsReady loads the list from the XNMessageManager singleton, hands it to a
 * MessageAdapter and registers with the default EventBus, which onDestroy unregisters. Rows can be
 * deleted through a delete view or a long-press popup. deleteMessage edits the in-memory list,
 * saves it back through the manager and posts a deletion event. A "BRABEVEL.XNMessage" event makes
 * onEventMainThread reload the stored list.
 */
package com.brabevel.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.base.SwipeViewBaseActivity;
import com.brabevel.doctor.ui.widget.DeletePopupWindow;
import com.brabevel.doctor.ui.widget.SwipeView;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.mall.base.BaseListAdapter;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.bean.eventbus.XNMessage;
import com.brabevel.mall.bean.eventbus.XNMessageList;
import com.brabevel.mall.bean.eventbus.XNMessageManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class XNMessageListActivity extends SwipeViewBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Holds the list loaded from XNMessageManager. deleteMessage changes it in place and
	 * onEventMainThread replaces it.
	 */
	private XNMessageList messageList;
	private MessageAdapter adapter;
	private Context context;
	private int sourceId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set before onViewsReady because the adapter is built with it.
		context = this;
		onViewsReady();

	}

	@Override
	protected boolean isRetryAvailable() {
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onViewsReady. EventBus keeps references to registered
		// subscribers, so without this the finished activity would still receive events.
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected void onViewsReady() {


		EventBus.getDefault().register(this);
		// The base progress view is hidden first, and showEmptyView may show it again to carry the
		// empty notice.
		getProgressView().setVisibility(View.GONE);
		try{
			// getIntExtra returns 1 when the extra is absent.
			sourceId = getIntent().getIntExtra("source_id", 1);
		}catch(Exception e){}


		setTitle("客服助手");
		messageList = XNMessageManager.getInstance().getMessageList(this);
		adapter = new MessageAdapter(messageList.getMessages(), this.context);
		listView.setAdapter(adapter);
		// Pull to refresh is off, so the list changes only through deleteMessage and
		// onEventMainThread.
		getPullToRefreshListView().setMode(PullToRefreshBase.Mode.DISABLED);

		listView.setOnItemClickListener(this);
		// Shows the empty message only when the list is null or empty, and hides it otherwise.
		showEmptyView();
	}

	private void showEmptyView() {
		// The checks run in order (null list, null messages, then size), so size() is never called
		// on null.
		if (messageList == null || messageList.getMessages() == null || messageList.getMessages().size() == 0) {
			progressView.setVisibility(View.VISIBLE);
			progressView.showMessage("目前没有客服消息", R.mipmap.gz_ico_nquestion);
		} else {
			progressView.setVisibility(View.GONE);
		}
	}

	public void deleteMessage(XNMessage xnMessage) {
		// Steps run in order: remove from the in-memory list, persist it, refresh the adapter and
		// empty notice, then notify other screens. The posted tag is "BRABEVEL.XNMessageDel", which
		// onEventMainThread ignores, so this screen does not reload its own deletion.
		messageList.getMessages().remove(xnMessage);
		XNMessageManager.getInstance().setMessageList(this, messageList);
		adapter.setItems(messageList.getMessages());
		showEmptyView();
		EventBus.getDefault().post(new EventBusBean("BRABEVEL.XNMessageDel", xnMessage));
	}
	protected ArrayList<SwipeView> swipeViews2 = new ArrayList<SwipeView>();
	/**
	 * Reuses convertView through a MessageViewHolder kept as its tag. Click handlers are set again
	 * on every bind so they capture the current position.
	 */
	public class MessageAdapter extends BaseListAdapter<XNMessage> {

		public MessageAdapter(List<XNMessage> items, Context mContext) {
			super(items, mContext);

		}

		@Override
		public View createItemView(int position, View convertView,
                                   ViewGroup parent, LayoutInflater inflater) {
			MessageViewHolder holder;
			if (convertView == null) {
				holder = new MessageViewHolder();
				convertView = LayoutInflater.from(getHostContext()).inflate(R.layout.xn_message_item, null);
				holder.setContentView((TextView) convertView.findViewById(R.id.msg_content));
				holder.setSellerImage((ImageView) convertView.findViewById(R.id.seller_image));
				// setDeleteView and setSellerName receive each other's views, and the holder's
				// getters swap them back. deleteView holds R.id.seller_name and sellerName holds
				// R.id.delete, so getDeleteView returns the R.id.delete view and getSellerName
				// returns the R.id.seller_name view.
				holder.setDeleteView((TextView) convertView.findViewById(R.id.seller_name));
				holder.setSwipeView((SwipeView) convertView.findViewById(R.id.swipeView));
				holder.setMsgView((LinearLayout) convertView.findViewById(R.id.msg_view));
				holder.setSellerName((TextView) convertView.findViewById(R.id.delete));
				// The activity is the swipe listener, and each newly inflated row starts closed;
				// recycled rows skip this branch.
				holder.getSwipeView().setOnSwipeStatusChangeListener(XNMessageListActivity.this);
				holder.getSwipeView().close();
				convertView.setTag(holder);
			} else {
				holder = (MessageViewHolder) convertView.getTag();
			}
			XNMessage msg = getItem(position);
			holder.getContentView().setText(msg.getContent());
			ImageLoader2.loadImage(getHostContext(), msg.getSellerImage(), holder.getSellerImage());
			holder.getSellerName().setText(msg.getSettingName());
			// The popup's onConfirm deletes the message at the position captured when this row was
			// bound, looked up in messageList when the user confirms.
			holder.getMsgView().setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					XNMessageListActivity.this.closeOtherSwipeViews();
					DeletePopupWindow popupWindow = new DeletePopupWindow(XNMessageListActivity.this, v);
					popupWindow.setOnDeleteListener(new DeletePopupWindow.OnDeleteListener() {
						@Override
						public void onConfirm() {
							deleteMessage(messageList.getMessages().get(position));
						}
					});
					return true;
				}
			});
			holder.getDeleteView()
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							deleteMessage(messageList.getMessages().get(position));
						}
					});
			holder.getMsgView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position is compared with the current size because deletions can shrink the
					// list after the row was bound.
					if (position < messageList.getMessages().size()) {
						MainActivity.startCustomerChat(XNMessageListActivity.this,"",messageList.getMessages().get(position).getSettingId());
					}
				}
			});
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The position is checked against the list size before get is called.
		if (position < messageList.getMessages().size()) {
			XNMessage message = messageList.getMessages().get(position);
			MainActivity.startCustomerChat(XNMessageListActivity.this,"",message.getSettingId());
		}
	}


	/**
	 * Caches a row's views so findViewById runs only when a row view is first inflated.
	 */
	class MessageViewHolder {
		ImageView sellerImage;
		TextView deleteView;
		TextView contentView;
		TextView sellerName;
		SwipeView swipeView;
		LinearLayout msgView;

		public void setSellerName(TextView sellerName){
			this.sellerName = sellerName;
		}

		public TextView getDeleteView () {
			return sellerName;
		}
		public void setMsgView(LinearLayout msgView) {
			this.msgView = msgView;
		}

		public LinearLayout getMsgView() {
			return msgView;
		}
		public void setSwipeView(SwipeView swipeView){
			this.swipeView = swipeView;
		}

		public SwipeView getSwipeView(){
			return  swipeView;
		}
		public void setDeleteView(TextView deleteView) {
			this.deleteView = deleteView;
		}

		public void setSellerImage(ImageView sellerImage) {
			this.sellerImage = sellerImage;
		}

		public void setContentView(TextView contentView) {
			this.contentView = contentView;
		}

		public TextView getSellerName() {
			return deleteView;
		}

		public ImageView getSellerImage() {
			return sellerImage;
		}

		public TextView getContentView() {
			return contentView;
		}
	}
	/**
	 * greenrobot EventBus delivers events to methods named onEventMainThread on the main thread.
	 * Only the "BRABEVEL.XNMessage" tag reloads the stored list. The adapter is refreshed with the
	 * reloaded list whatever the payload.
	 */
	public void onEventMainThread(EventBusBean repMsg) {
		// The null check comes before the tag is read, and calling equals on the constant also
		// handles a null tag. showEmptyView and setItems both read the newly loaded messageList.
		if (repMsg!=null && "BRABEVEL.XNMessage".equals(repMsg.getINDENTIFY())){
			messageList = XNMessageManager.getInstance().getMessageList(this);
			showEmptyView();
			adapter.setItems(messageList.getMessages());
		}
	}
}
