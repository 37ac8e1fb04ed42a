/*
 * Complaint form for one split order. initViews reads the order ids from the extras and fetches
 * complaint types and order products through OrderApi.initComplaint. It also wires a type dialog,
 * a product multi-select dialog, a 300-character description box and an image grid. Each image is
 * uploaded to uploadUrl; onRequestSucceeded matches that URL, records the returned image URL in
 * imgInfos and hands the image back to the grid. Submit checks the type, the products and the
 * description, serialises imgInfos to JSON and calls addComplaint. A result of 1 opens
 * ApplyComplainDetailActivity, finishes this screen and posts RELOAD_ORDER_DETAIL.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.http.callback.DataCallback;
import com.jk360.android.core.util.InstanceFactory;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.entity.ResponseData;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.view.TitleBarManager;
import com.brabevel.cobra.ImageInfo;
import com.brabevel.common.bean.AppleComplaintEntity;
import com.brabevel.common.logic.OrderApi;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.ComplainDetailBean;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.widget.PickPhoneGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请投诉
 */
public class ApplyComplainActivity extends BaseActivity {
    /**
     * Upload responses are matched against this exact string in onRequestSucceeded, so the same
     * constant must be passed to uploadFileWithParams.
     */
    private static final String uploadUrl = "https://" + ApiHelper.host + "/upload/complaint.do";
    private OrderApi complainLogic = InstanceFactory.getInstance(OrderApi.class);
    private ApplyComplainTypeDialog typeDialog;
    private ApplyComplainProductDialog productDialog;
    /**
     * Complaint types and order products from initComplaint. Both stay null unless that call
     * succeeds with all parts present, and they are handed to the dialogs each time a dialog
     * opens.
     */
    private List<AppleComplaintEntity.ReturnStrBean.DicsBean> dicsList;
    private List<AppleComplaintEntity.ReturnStrBean.OrderInfosBean> orderInfoList;
    /**
     * Grid callback for the current upload. Each uploadImage call replaces it, so a result goes to
     * the latest caller.
     */
    private PickPhoneGridView.ImageListCallback uploadCallback;
    /**
     * Uploaded image URLs in grid order. The delete handler removes entries by the same index, and
     * submit sends this list as JSON.
     */
    private List<ComplainDetailBean.ImgInfo> imgInfos = new ArrayList<>();
    /**
     * Set only when a type is picked; while it is empty, submit is refused.
     */
    private String selectedTypeId;
    private String splitOrderId;
    private String merchantId;
    private String xnId;
    private String mobile;

    private TextView productDescView;

    @Override
    protected void initViews() {
        super.initViews();
        mTitleBarManager = TitleBarManager.getInstance(this);
        setContentView(R.layout.apply_complain_activity);
        mTitleBarManager.setTitle("申请投诉");
        setupPickGrid();
        // Dialogs are created before the product request, so taps that arrive before the response
        // still have instances. The success handler replaces them.
        initDialogs();
        splitOrderId = getStringValue("splitOrderId");
        merchantId = getStringValue("merchantId");
        xnId = getStringValue("xnID");
        mobile = getStringValue("mobile");
        // If either id is empty, no request is made and both lists stay null.
        loadOrderProducts(splitOrderId, merchantId);
        View typeContainer = findViewById(R.id.complain_type_parent);
        View chooseContainer = findViewById(R.id.complain_choose_product_parent);
        TextView chooseText = findViewById(R.id.complain_choose_product);
        TextView typeText = findViewById(R.id.complain_type_status);
        productDescView = findViewById(R.id.complain_choose_product_desc);

        typeContainer.setOnClickListener(v -> {
            typeDialog.show(ApplyComplainActivity.this, dicsList, (adapter, view, position, id) -> {
                // The previous choice is cleared before the new one is marked, which keeps the
                // type single-choice. If selectType returns null, nothing changes and the dialog
                // stays open.
                typeDialog.clearSelection();
                AppleComplaintEntity.ReturnStrBean.DicsBean optType = typeDialog.selectType(position);
                if (optType == null) {
                    return;
                }
                selectedTypeId = optType.id;
                typeText.setText(optType.typeValue);
                // Dismissal waits 300 ms so the new selection is visible. chooseText is used only
                // as the view that posts the delayed action.
                chooseText.postDelayed(() -> {
                    typeDialog.dismiss();
                }, 300);
            });
        });
        TextView limitTips = findViewById(R.id.complain_limit);
        EditText editText = findViewById(R.id.complain_desc);
        chooseContainer.setOnClickListener(v -> {
            productDialog.showWithOrders(ApplyComplainActivity.this, orderInfoList, (adapter, view, position, id) -> {
                // Row taps flip one product and refresh the count label. The DataCallback carries
                // the count when the select-all box is used.
                productDialog.toggleItem(position);
                updateProductCount(productDialog.getSelectedCount());
            }, new DataCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    handleProductCount(result);
                }

                public void handleProductCount(Integer result) {
                    updateProductCount(result);
                }
            });
        });
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            private int maxLength = 300;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text after the change, kept so afterTextChanged can test its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length before any trimming. Setting the text again
                // below fires this watcher once more and updates the counter.
                limitTips.setText(String.format("%s/%s", s.length(), maxLength));
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                if (temp.length() > maxLength) {
                    // Removes the character just before the cursor, which is the one that pushed
                    // the text past the limit. For example, typing a 301st character at position
                    // 301 deletes the range 300 to 301.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
            }
        });
        EditText phoneView = findViewById(R.id.phone_et);

        View submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(selectedTypeId)) {
                UiUtils.showShortToast(this, "请选择投诉类型");
                return;
            }
            // Comma-joined codes of the selected products, or null when none are selected.
            String productOrderCodes = productDialog.getSelectedCodes();
            if (TextUtils.isEmpty(productOrderCodes)) {
                UiUtils.showShortToast(this, "请选择投诉的商品");
                return;
            }
            String decText = editText.getText().toString();
            if (TextUtils.isEmpty(decText)) {
                UiUtils.showShortToast(this, "请填投诉描述");
                return;
            }
            // The uploaded URLs are serialised as a JSON array; with no images this is "[]".
            String mImgInfo = JSON.toJSONString(imgInfos);

            // The phone is sent as typed. Unlike the address screen, this form does no format
            // check.
            complainLogic.addComplaint(selectedTypeId, merchantId, mImgInfo, productOrderCodes,
                    splitOrderId, decText, phoneView.getText().toString(), new ResponseCallback<ResponseData>(this) {
                        @Override
                        public void onSuccess(ResponseData response) {
                            handleComplainResult(response);
                        }

                        public void handleComplainResult(ResponseData response) {
                            super.onSuccess(response);
                            // Only result 1 navigates. Any other result goes through base handling
                            // only.
                            if (response.result == 1) {
                                UiUtils.showShortToast(ApplyComplainActivity.this, response.resultDescription);
                                startActivity(new Intent(ApplyComplainActivity.this, ApplyComplainDetailActivity.class)
                                        .putExtra("merchantId", merchantId)
                                        .putExtra("splitOrderId", splitOrderId)
                                        .putExtra("xnID", xnId));
                                // Order of steps: start the detail screen, finish this one, then
                                // post the reload event for order-detail screens.
                                finish();
                                EventBus.getDefault().post(CoreEvent.RELOAD_ORDER_DETAIL);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            super.onFailure(e);
                            // The failure message from the exception is shown through
                            // showSuccessToastLong.
                            showSuccessToastLong(e.getMessage());
                        }
                    });
        });
        // Prefills the phone from the "mobile" extra, after all listeners are wired.
        String phone = getMobile();
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(phone);
        }
    }

    /**
     * For example, a count of 3 shows "您已经选择3款产品", and 0 hides the label.
     */
    private void updateProductCount(int count) {
        if (count == 0) {
            productDescView.setVisibility(View.GONE);
        } else {
            productDescView.setVisibility(View.VISIBLE);
            productDescView.setText(String.format("您已经选择%s款产品", String.valueOf(count)));
        }
    }

    private String getMobile() {
        return mobile;
    }

    private void setupPickGrid() {
        PickPhoneGridView gridView = findViewById(R.id.pick_grid);
        // The grid picks one image at a time, up to 4 in total, with crop, camera and preview off.
        // Each picked path is passed to uploadImage.
        gridView.setSignalMode(true);
        gridView.setMutiSelectMaxSize(4);
        gridView.getFunctionConfigBuilder().setEnableCrop(false);
        gridView.getFunctionConfigBuilder().setEnableCamera(false);
        gridView.getFunctionConfigBuilder().setEnablePreview(false);
        gridView.setUploadFile((imagePath, callback) -> {
            uploadImage(imagePath, callback);
        });
        gridView.setDeleteHandler(index -> {
            // Removing by index keeps imgInfos aligned with the images shown in the grid.
            ComplainDetailBean.ImgInfo deletedImgInfo = imgInfos.remove(index);
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(String imagePath, PickPhoneGridView.ImageListCallback callback) {
        this.uploadCallback = callback;
        // The shared request params from ApiHelper are sent with the file under the
        // "uploadPicFile" field.
        Map<String, String> paramsMap = ApiHelper.getParams(null);
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("uploadPicFile", new File(imagePath));
        // This progress dialog is dismissed in onRequestSucceeded when the response carries this
        // URL.
        showProgressDialog("凭证上传中...");
        uploadFileWithParams(uploadUrl, fileMap, paramsMap);
    }

    /**
     * 处理上传图片后的回调
     */
    @Override
    protected void onRequestSucceeded(String responseStr, String url) {
        // Responses for any other URL go to the base handler unchanged.
        if (uploadUrl.equals(url)) {
            dismissProgressDialog();
            JSONObject responseContent = JsonUtils.parseObject(responseStr);
            // Success means data.returnStr is present as an array. Otherwise the server message,
            // or the fallback text, is shown and the grid is not called back.
            JSONArray jsonArray = JsonUtils.getJsonArray(JsonUtils.getObject(responseContent, "data"), "returnStr");
            if (jsonArray != null) {
                // 成功
                if (uploadCallback != null) {
                    List<ImageInfo> imageInfoList = new ArrayList<>();
                    ImageInfo entity = parseUploadImage(jsonArray);
                    if (entity != null) {
                        // The real URL is what gets submitted; the grid receives the whole
                        // ImageInfo for display.
                        imgInfos.add(new ComplainDetailBean.ImgInfo(entity.getRealUrl()));
                        imageInfoList.add(entity);
                    }
                    if (!imageInfoList.isEmpty()) {
                        uploadCallback.onImagesReady(imageInfoList);// 回调
                    }
                }
            } else {
                // 失败
                showJsonMessage(responseContent, "上传图片失败");
            }
        } else {
            super.onRequestSucceeded(responseStr, url);
        }
    }

    private ImageInfo parseUploadImage(JSONArray jsonArray) {
        ImageInfo entity = new ImageInfo();
        // Only the first array element is read: cutUrl becomes the photo path, and url becomes the
        // real URL.
        JSONObject jsonObject = jsonArray.optJSONObject(0);
        entity.setPhotoPath(JsonUtils.getString(jsonObject, "cutUrl"));
        entity.setRealUrl(JsonUtils.getString(jsonObject, "url"));
        return entity;
    }

    /**
     * 加载商品数据
     */
    private void loadOrderProducts(String splitOrderId, String merchantId) {
        if (TextUtils.isEmpty(splitOrderId) || TextUtils.isEmpty(merchantId)) {
            return;
        }
        complainLogic.initComplaint(splitOrderId, merchantId, new EntityCallback<AppleComplaintEntity>(this) {
            @Override
            public void onSuccess(AppleComplaintEntity response) {
                handleOrderInfo(response);
            }

            public void handleOrderInfo(AppleComplaintEntity response) {
                super.onSuccess(response);
                // All three parts are required. Otherwise the lists and dialogs stay as they were.
                if (response.returnStr != null && response.returnStr.dics != null && response.returnStr.orderInfos != null) {
                    // Fresh dialogs are paired with the fresh lists.
                    initDialogs();
                    dicsList = response.returnStr.dics;
                    orderInfoList = response.returnStr.orderInfos;
                }
            }
        });
    }

    private void initDialogs() {
        typeDialog = new ApplyComplainTypeDialog();
        productDialog = new ApplyComplainProductDialog();
    }

}
