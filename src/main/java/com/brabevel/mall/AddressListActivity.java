/*
 * Address list built on the OrderApi service and a recycler view base activity. The list is loaded
 * on start, and again after a delete or when an ADD_ADDRESS event arrives on EventBus. Adding and
 * editing both open AppendAddressActivity; editing passes the entity as a parcelable under
 * "common_extra_key". A row tap posts RESET_LOAD_ADDRESS with the chosen entity and closes the
 * screen.
 */
package com.brabevel.mall;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jk360.android.core.base.RecyclerViewActivity;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.view.TitleBar;
import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.AddressEntity;
import com.brabevel.common.bean.AddressResponseEntity;
import com.brabevel.common.logic.OrderApi;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.doctor.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressListActivity extends RecyclerViewActivity<AddressEntity> {

    private OrderApi addressService = InstanceFactory.getInstance(OrderApi.class);

    private void loadAddressList() {
        addressService.loadAddressList(new EntityCallback<AddressResponseEntity>(this) {
            @Override
            public void onSuccess(AddressResponseEntity content) {
                super.onSuccess(content);
                // The success callback hands the server's addressInfo list to refresh, which
                // replaces the rows.
                refresh(content.addressInfo);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadData();
        mTitleBarManager.setTitle("地址管理").setAction(new TitleBar.ImageAction(R.mipmap.mall_add_gray) {
            @Override
            public void performAction(View view) {
                Router.newIntent(AddressListActivity.this).to(AppendAddressActivity.class).launch();
            }
        });
    }

    protected void loadData() {
        loadAddressList();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.include_recycler_has_line;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        final AddressEntity entity = getItem(position);
        // The entity travels as the Message's obj; what, arg1 and arg2 are all 0. It is stored on
        // the shared event constant before posting.
        CoreEvent.RESET_LOAD_ADDRESS.setMessage(Message.obtain(null, 0, 0, 0, entity));
        EventBus.getDefault().post(CoreEvent.RESET_LOAD_ADDRESS);
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        // True subscribes this screen to EventBus, which onCoreEvent needs to receive ADD_ADDRESS.
        return true;
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.item_address_list;
    }

    @Override
    public void bind(VH holder, int position, final AddressEntity entity) {
        holder.setText(R.id.name_tv, entity.realName);
        holder.setText(R.id.phone_tv, entity.mobile);
        // The full address is shown as province, city, county and street joined with no separator.
        holder.setText(R.id.content_tv, entity.provinceName + entity.cityName + entity.countyName + entity.address);
        holder.setClientListener(R.id.addr_edit, view -> Router.newIntent(AddressListActivity.this).to(AppendAddressActivity.class).putParcelable("common_extra_key", entity).launch());
        holder.setClientListener(R.id.addr_delete, view -> addressService.deleteAddress(String.valueOf(entity.id), new ResponseCallback<String>(AddressListActivity.this) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // A successful delete reloads the whole list from the server.
                        loadAddressList();
                    }
                }));
    }

    @Subscribe
    public void onCoreEvent(CoreEvent event) {
        // Only ADD_ADDRESS triggers a reload; other events are ignored.
        if (event == CoreEvent.ADD_ADDRESS) {
            loadAddressList();
        }
    }
}
