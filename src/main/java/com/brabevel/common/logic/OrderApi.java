/*
 * Order, address and complaint requests. Every method except submitOrder fills a map from
 * newParams and sends it as an unsigned GET form through ApiRequest. submitOrder instead sends the
 * SubmitOrderRequest object as the request body. Key names on the wire often differ from the Java
 * names, so renaming either side must keep the keys as they are. For example, splitOrderId goes
 * out as childOrderId.
 */
package com.brabevel.common.logic;

import com.jk360.android.core.http.callback.DataCallback;
import com.brabevel.common.bean.AddressEntity;
import com.brabevel.common.bean.SubmitOrderRequest;

import java.util.Map;

/**
 * 订单相关接口
 */
public class OrderApi extends ApiRequest {

    /**
     * 检查处方单
     *
     * @param prescriptionId 处方单号
     */
    public <T> void prescriptionCheck(String prescriptionId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        // provinceId is always sent as the fixed string "1" here, while changeAddress takes it
        // from the caller.
        params.put("provinceId", "1");
        params.put("prescriptionId", prescriptionId);
        getWithParams("prescription.prescriptionCheck", params, callback);
    }

    /**
     * 提交订单
     *
     * @param requestParam 请求参数
     * @param callback     回调
     * @param <T>          实体
     */
    public <T> void submitOrder(SubmitOrderRequest requestParam, DataCallback<T> callback) {
        // No extra form parameters are merged. All order data travels in the body, next to the
        // base parameters for this path.
        sendWithBody("prescription.submitOrder", requestParam, callback);
    }

    /**
     * 获取收货地址
     *
     * @param callback 回调
     * @param <T>      实体
     */
    public <T> void loadAddressList(DataCallback<T> callback) {
        get("prescription.addressList", callback);
    }

    /**
     * 获取取消原因
     *
     * @param callback 回调
     * @param <T>      实体
     */
    public <T> void loadCancelReasons(DataCallback<T> callback) {
        get("order.orderCancelReason", callback);
    }

    /**
     * 编辑地址
     *
     * @param addressEntity 地址信息
     * @param callback      回调
     * @param <T>           实体
     */
    public <T> void editAddress(AddressEntity addressEntity, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        // The numeric id is turned into text with String.valueOf. The other fields go in
        // unchanged, so a null field becomes a null map value, which HashMap accepts.
        params.put("id", String.valueOf(addressEntity.id));
        params.put("addressStr", addressEntity.address);
        params.put("realName", addressEntity.realName);
        params.put("mobile", addressEntity.mobile);
        params.put("provinceId", addressEntity.province);
        params.put("cityId", addressEntity.city);
        params.put("countyId", addressEntity.county);
        // isDefault is always "0"; the entity has no say in it.
        params.put("isDefault", String.valueOf(0));
        getWithParams("prescription.editAddress", params, callback);
    }

    /**
     * The id goes out under the key addressId, the same key deleteAddress and changeAddress use.
     */
    public <T> void getAddressDetail(String addressId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("addressId", addressId);
        getWithParams("prescription.detailAddress", params, callback);
    }

    /**
     * 获取订单详情
     *
     * @param orderId  订单id
     * @param callback 回调
     */
    public <T> void getOrderDetail(String orderId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        // getOrderDetail, deleteOrder and rebuyOrder all send the single key orderId and differ
        // only in path.
        params.put("orderId", orderId);
        getWithParams("prescription.orderDetail", params, callback);
    }

    /**
     * 删除地址
     *
     * @param addressId 地址 id
     * @param callback  回调
     */
    public <T> void deleteAddress(String addressId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("addressId", addressId);
        getWithParams("prescription.deleteAddress", params, callback);
    }

    /**
     * 删除订单
     *
     * @param orderId  订单id
     * @param callback 回调
     */
    public <T> void deleteOrder(String orderId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("orderId", orderId);
        getWithParams("order.orderDelete", params, callback);
    }

    /**
     * 订单确认收货
     *
     * @param splitOrderId 子订单号
     * @param callback     回调
     * @param <T>          类型
     */
    public <T> void confirmReceipt(String splitOrderId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        // The sub-order id is sent here as splitOrderId, while the complaint calls send the same
        // kind of id as childOrderId.
        params.put("splitOrderId", splitOrderId);
        getWithParams("order.orderReceipt", params, callback);
    }

    /**
     * 重新购买
     *
     * @param orderId  订单 id
     * @param callback 回调
     */
    public <T> void rebuyOrder(String orderId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("orderId", orderId);
        getWithParams("order.orderRebuy", params, callback);
    }

    /**
     * 修改收货地址
     *
     * @param addressId      地址 id
     * @param province       省份编码
     * @param freightGroupId 处方单 id
     * @param callback       回调
     */
    public <T> void changeAddress(String addressId, String province, String freightGroupId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("addressId", addressId);
        // The freightGroupId argument goes out under the key prescriptionId, and province goes out
        // as provinceId.
        params.put("provinceId", province);
        params.put("prescriptionId", freightGroupId);
        getWithParams("prescription.changeAddress", params, callback);
    }

    /**
     * 加载取消原因列表
     *
     * @param callback 回调
     * @param <T>      类型
     */
    public <T> void loadCancelReasonsList(DataCallback<T> callback) {
        get("order.orderCancelReason", callback);
    }

    /**
     * 取消订单
     *
     * @param orderId 订单号
     * @param code    取消原因code
     * @param reason  取消原因
     * @param <T>     类型
     */
    public <T> void cancelOrder(String orderId, String code, String reason, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("orderId", orderId);
        // The reason code and its text are both sent, under reasonCode and reason.
        params.put("reasonCode", code);
        params.put("reason", reason);
        getWithParams("order.orderCancel", params, callback);
    }

    /**
     * 初始化投诉
     *
     * @param splitOrderId 订单 id
     * @param venderId     商户 id
     */
    public <T> void initComplaint(String splitOrderId, String venderId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        // initComplaint and getComplaintDetail send the same two keys and differ only in path.
        params.put("childOrderId", splitOrderId);
        params.put("venderId", venderId);
        getWithParams("complaint.init", params, callback);
    }

    /**
     * 投诉详情
     *
     * @param splitOrderId 订单 id
     * @param venderId     商户 id
     */
    public <T> void getComplaintDetail(String splitOrderId, String venderId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("childOrderId", splitOrderId);
        params.put("venderId", venderId);
        getWithParams("complaint.detail", params, callback);
    }

    /**
     * 投诉提交
     *
     * @param complaintType 投诉类型
     * @param venderId      商户 id
     * @param pictures      图片
     * @param complaintCode 商品编码
     * @param orderCode     订单号
     * @param remark        内容
     * @param tel           电话
     */
    public <T> void addComplaint(String complaintType, String venderId, String pictures, String complaintCode,
                                 String orderCode, String remark, String tel, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("complaintType", complaintType);
        params.put("venderId", venderId);
        // pictures goes out as complaintImage, complaintCode as goodsCodes, orderCode as
        // childOrderId, remark as content and tel as mobile.
        params.put("complaintImage", pictures);
        params.put("goodsCodes", complaintCode);
        params.put("childOrderId", orderCode);
        params.put("content", remark);
        params.put("mobile", tel);
        getWithParams("complaint.add", params, callback);
    }

}
