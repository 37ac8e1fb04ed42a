/*
 * Server-backed list of the user's addresses, shown inside AddressActivity. loadData requests
 * "address.addressInfo" with flag "1". The base list fragment parses the reply through
 * parseResponse and draws each row through getItemLayoutId and bindItem. In choose mode, the
 * preselected row shows a check mark and a row tap returns the address to the host. In manage
 * mode, each row offers a delete, guarded by a confirmation dialog. Responses to a delete are told
 * apart from list responses by comparing their url with deleteMethod; a successful delete reloads
 * the list.
 */
package com.brabevel.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.mall.bean.address.Address;
import com.brabevel.mall.bean.address.AddressData;
import com.brabevel.mall.bean.address.AddressModel;

import java.util.List;
import java.util.Map;

public class AddressFragment extends BaseListFragment<Address> {

    private boolean isChooseMode = false; // 是否为选择状态
    private int selectedAddressId = 0; // 选中的地址id

    /**
     * Computed once, so the url passed to sendRequest and the one compared in onRequestSucceeded
     * are the same string.
     */
    private String deleteMethod = ApiHelper.getMethodUrl("address.addressDelete");

    @Override
    public List<Address> parseResponse(String jsonResponse) {
        AddressModel model = ApiHelper.parseJson(jsonResponse, AddressModel.class);
        // A reply that does not parse, or one without data, gives null instead of a list.
        if (model == null) {
            return null;
        }

        AddressData addressData = model.getData();
        return addressData == null ? null : addressData.getAddressList();
    }

    @Override
    public void loadData() {
        String method = ApiHelper.getMethodUrl("address.addressInfo");
        Map<String, String> map = ApiHelper.getParams("address.addressInfo");
        map.put("flag", "1");
        sendRequest(1, method, map);
    }

    @Override
    public int getItemLayoutId() {
        // Choose mode and the selected id are read from the host here; bindItem relies on both
        // fields.
        isChooseMode = ((AddressActivity) getActivity()).isChooseMode();
        selectedAddressId = ((AddressActivity) getActivity()).getAddressId();
        return isChooseMode ? R.layout.mall_address_item_choose : R.layout.mall_address_item;
    }

    @Override
    public void bindItem(final Address address, View rootView) {
        if (isChooseMode) {
            ((CheckBox) rootView.findViewById(R.id.addr_check)).setVisibility(address.getId() == this.selectedAddressId ? View.VISIBLE : View.INVISIBLE);
        }

        ((TextView) rootView.findViewById(R.id.name_tv)).setText(address.getRealName());
        ((TextView) rootView.findViewById(R.id.phone_tv)).setText(address.getPhone());
        ((TextView) rootView.findViewById(R.id.content_tv)).setText(address.getFullAddress());

        rootView.findViewById(R.id.addr_edit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), AddAddressActivity.class);
                // AddAddressActivity parses this JSON to prefill its form. The address's id then
                // turns its save into an update.
                mIntent.putExtra("result_data", ApiHelper.toJson(address));

                // In choose mode the edit form reports to the order screen with code REQUEST_ADDRESS_CHOICE, and
                // this list closes at once.
                if (isChooseMode) {
                    mIntent.putExtra(AddressActivity.EXTRAS_IS_CHOOSE, true);
                    OrderActivity.instance.startActivityForResult(mIntent, OrderActivity.REQUEST_ADDRESS_CHOICE);
                    getActivity().finish();
                } else {
                    // The result goes to the host's onActivityResult, which reloads this list.
                    getActivity().startActivityForResult(mIntent, AddressActivity.REQUEST_CODE_ADD_ADDRESS);
                }
            }
        });

        if (isChooseMode) {
            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((AddressActivity) getActivity()).returnAddress(address);
                }
            });
        } else {
            rootView.findViewById(R.id.addr_delete).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("确认删除该地址吗？");
                    // The negative button does nothing beyond the dialog's own dismissal.
                    builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAddress(address.getId());
                        }
                    });
                    builder.create().show();
                }
            });
        }
    }

    /**
     * The request goes to deleteMethod, which onRequestSucceeded compares against to route this response.
     */
    private void deleteAddress(int addressId) {
        ((AddressActivity) getActivity()).showProgressDialog("删除中...");
        Map<String, String> map = ApiHelper.getParams("address.addressDelete");
        map.put("method", "address.addressDelete");
        map.put("addressId", String.valueOf(addressId));
        // Request id 1 is the same as for the list load; only the url tells the two replies apart.
        sendRequest(1, deleteMethod, map);
    }

    @Override
    protected void onRequestSucceeded(String jsonResponse, String url) {
        if (url.equals(deleteMethod)) {
            ((AddressActivity) getActivity()).dismissProgressDialog();
            DefaultResult result = ApiHelper.parseJson(jsonResponse, DefaultResult.class);
            // Result 1 counts as success and triggers a reload. Any other result shows the
            // server's description. An unparseable reply only dismisses the progress dialog.
            if (result != null && result.getResult() == 1) {
                loadData();
            } else if (result != null) {
                showToast(result.getResultDescription());
            }
        } else {
            // List replies fall through to the base class, which parses them with parseResponse.
            super.onRequestSucceeded(jsonResponse, url);
        }
    }

    /**
     * Pulling is off at both ends; the list reloads only through loadData.
     */
    @Override
    protected boolean canPullFromEnd() {
        return false;
    }

    @Override
    protected boolean canPullFromStart() {
        return false;
    }
}
