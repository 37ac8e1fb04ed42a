/*
 * Collects a paid or free consultation form for one doctor, whose details arrive as a JSON string
 * in the "doctor" extra, and posts it as "interrogation.add". The area comes back from the address
 * manager screen, and the pay type is read from a saved preference that the pay-type chooser is
 * expected to update. Before any picture can be uploaded, the server's "random.randomCode" reply
 * must have set randomCode, which is then sent as fcode with every upload and with the final form.
 * Upload replies come back through onRequestSucceeded, matched by the upload URL and routed to the
 * stored grid callback. After a successful submit the code logs into IM and then either starts
 * payment or, when the price is zero or less, opens the success screen.
 */
package com.brabevel.cobra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.AddressManagerActivity;
import com.brabevel.mall.PayTypeActivity;
import com.brabevel.mall.address.AddressVO;
import com.brabevel.mall.address.CityVO;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.order.paymode.PayModeBean;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.SharedPrefs;
import com.brabevel.mall.widget.PickPhoneGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.brabevel.mall.address.AddressManagerPresenter;
import com.brabevel.mall.OrderActivity;

public class InterrogationOldActivity extends BaseActivity {

    /**
     * Also serves as the method key that onRequestSucceeded compares against, to tell upload
     * replies apart from other requests.
     */
    private static final String uploadUrl = "https://" + ApiHelper.host + "/upload/interrogation.do";

    /**
     * Set from the address manager result and copied into address by updateAddress.
     */
    private CityVO provinceVO;
    private CityVO cityVO;
    private CityVO countyVO;
    /**
     * Stays null until the first area pick, and submitInterrogation refuses to submit while it is
     * null; it is also passed to the address manager as "result_data".
     */
    private AddressVO address = null;
    /**
     * Null until the randomCode reply gives a non-blank returnStr; the grid's upload handler skips
     * uploads while it is null or blank.
     */
    private String randomCode;

    private TextView areaText;

    /**
     * Holds only the callback of the latest upload, so every upload reply is delivered to
     * whichever callback was stored last.
     */
    private PickPhoneGridView.ImageListCallback uploadCallback;

    /**
     * Remains null when the extra is absent or parsing throws; submitInterrogation then stops with
     * a toast.
     */
    private JSONObject doctorInfo;

    private  int  payType = PayTypeActivity.ALIPAY_CODE;

    /**
     * Read once from the doctor's "price"; it decides whether the pay option is shown and whether
     * submit leads to payment.
     */
    private double  price = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_interrogation_old);
        this.getHeadBar().setTitle("提交问诊单");
        // Any exception while reading or parsing the extra is swallowed, leaving doctorInfo null.
        try {

            Intent intent = getIntent();
            if(intent!=null){
                String  doctor = intent.getStringExtra("doctor");

                if(doctor != null){
                    doctorInfo = JsonUtils.parseObject(doctor);
                }
            }
        }catch (Exception e){}

         areaText = (TextView) findViewById(R.id.area_tv);

        View  areaLayout = findViewById(R.id.area_ll);
        areaLayout.setOnClickListener((v)->{
            Intent intent = new Intent();
            intent.putExtra("result_data", address);
            intent.setClass(this, AddressManagerActivity.class);
            // The reply is handled in onActivityResult under the same request code.
            startActivityForResult(intent, AddressManagerPresenter.REQUEST_CODE);
        });

        price = JsonUtils.getDouble(doctorInfo , "price");

        ((TextView)findViewById(com.netease.nim.R.id.amount)).setText( CommonUtils.formatDecimalTrimmed(price) );
        // At a price of zero or less the pay row is hidden, payType keeps its default, and
        // paymentPlatform is still sent as 10.
        if(price<=0){
            findViewById(R.id.payOption).setVisibility(View.GONE);
        }else{
            refreshPayType();
            findViewById(R.id.payOption).setOnClickListener((v)->{
                Intent intent = new Intent(InterrogationOldActivity.this, PayTypeActivity.class );
                List<PayModeBean> list = new ArrayList<PayModeBean>();
                // Only Alipay and WeChat modes from the session list are offered; every other bank
                // code is skipped.
                for (PayModeBean bean : SessionState.payModes) {
                    if(bean.getBankCode() != PayTypeActivity.ALIPAY_CODE && bean.getBankCode() != PayTypeActivity.WECHAT_CODE){
                        continue;
                    }
                    list.add(bean);
                }
                intent.putExtra(PayTypeActivity.PAY_MODE_EXTRA, (Serializable) list );
                // onActivityResult ignores the returned intent and re-reads the DEFAULT_PAY_TYPE
                // preference instead.
                startActivityForResult(intent , OrderActivity.REQUEST_PAY_TYPE_CHOICE );
            });
        }

        PickPhoneGridView pickGrid = (PickPhoneGridView) findViewById(R.id.pick_grid);
        pickGrid.setSignalMode(true);
        pickGrid.setMutiSelectMaxSize(5);

        pickGrid.setUploadFile( (localFile, callback)-> {
            // Returns without touching the callback, so a picture chosen before the code has
            // loaded is not uploaded.
            if(randomCode==null || randomCode.trim().length()==0){
                return;
            }
            uploadPicture(localFile, callback);
        });

        pickGrid.setDeleteHandler( (id)->{
            Map<String, String> params = ApiHelper.getParams("upload.deleteFile");
            params.put("id", String.valueOf(id));
            // A null callback means the delete reply is not examined.
            postRequest(params , null);
        });

        loadRandomCode();

        findViewById(R.id.submit).setOnClickListener( (v)-> {
            submitInterrogation();
        });
    }

    private void loadRandomCode() {
        Map<String, String> params = ApiHelper.getParams("random.randomCode");
        // A missing or blank returnStr leaves randomCode unchanged.
        postRequest( params, (response)-> {
            JSONObject object = JsonUtils.parseObject(response);
            JSONObject data = JsonUtils.getObject(object, "data");
            String code = JsonUtils.getString(data, "returnStr");
            if(code==null || code.trim().length() <= 0){
                return;
            }
            randomCode = code.trim();
        });
    }

    private void uploadPicture(String localFile, PickPhoneGridView.ImageListCallback callback) {

        // Stored because the reply arrives in onRequestSucceeded rather than in a lambda.
        uploadCallback = callback;

        Map<String, String> params = ApiHelper.getParams(null);
        params.put("fcode", randomCode);

        Map<String, File> map = new HashMap<>();
        map.put("uploadPicFile", new File(localFile));
        // Dismissed in onRequestSucceeded when the upload reply comes back.
        showProgressDialog("");
        uploadFileWithParams(uploadUrl, map , params);
    }

    @Override
    protected void onRequestSucceeded(String response, String method){
        // Only replies keyed by the upload URL are handled here; all others go to the base class.
        if(uploadUrl.equals(method)){
            dismissProgressDialog();
            JSONObject object = JsonUtils.parseObject(response);
            JSONObject data = JsonUtils.getObject(object, "data");
            JSONObject picture = JsonUtils.getObject(data, "picture");
            // Without data.picture the server message or a fallback text is shown; with it, the
            // callback is called only when buildImageInfo yields an entry.
            if(picture!=null){
                if(uploadCallback!=null){
                    List<ImageInfo> list = new ArrayList<>();
                    ImageInfo info = buildImageInfo(picture);
                    if (null != info) {
                        list.add(info);
                    }
                    if ( !list.isEmpty()) {
                        uploadCallback.onImagesReady(list);
                    }
                }
            }else{
                showJsonMessage(object, "上传图片失败");
            }
            return;
        }
        super.onRequestSucceeded(response, method);
    }

    /**
     * Returns null unless id > 0 and both cut_url and imageUrl are non-blank; cut_url becomes the
     * display path and imageUrl the real URL.
     */
    private ImageInfo buildImageInfo(JSONObject picture) {
        ImageInfo info = null;
        if(picture != null) {
            int picId = JsonUtils.getInt(picture, "id");
            if(picId > 0) {
                String cutUrl = JsonUtils.getString(picture, "cut_url");
                if(cutUrl == null || cutUrl.trim().length() == 0) {
                    return info;
                }

                String imageUrl = JsonUtils.getString(picture, "imageUrl");
                if(imageUrl == null || imageUrl.trim().length() == 0) {
                    return info;
                }
                info = new ImageInfo();
                info.setPhotoId(picId);
                info.setPhotoPath(buildFileUrl(cutUrl));
                info.setRealUrl(buildFileUrl(imageUrl));
            }
        }
        return info;
    }

    public static String buildFileUrl(String imgName) {

        if(imgName == null) {
            return null;
        }
        String  params = "&userId="+ApiHelper.getUserId()+"&userName="+ApiHelper.getUserIdStr()+"&token="+ApiHelper.getToken();

        return "https://"+ApiHelper.host+"/api/file/show.do?fileName=" + imgName+ params;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reads three CityVO extras, fills address first, then shows the trimmed names joined
        // without separators, e.g. "A", "B", "C" gives "ABC".
        if (requestCode == AddressManagerPresenter.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            provinceVO = (CityVO) data.getSerializableExtra("province_flag");
            cityVO = (CityVO) data.getSerializableExtra("city_flag");
            countyVO = (CityVO) data.getSerializableExtra("country_flag");
            updateAddress();
            String area = provinceVO.name.trim()  + cityVO.name.trim() + countyVO.name.trim();
            areaText.setText(area);

        } else if(requestCode == OrderActivity.REQUEST_PAY_TYPE_CHOICE && resultCode == Activity.RESULT_OK){
            refreshPayType();

        }
    }

    private void refreshPayType() {
        // Defaults to ALIPAY_CODE; a stored value that is not an Integer leaves payType and the
        // labels unchanged.
        Object  value = SharedPrefs.getValue(this, "DEFAULT_PAY_TYPE" , Integer.valueOf(PayTypeActivity.ALIPAY_CODE) );
        if(value instanceof Integer){
            payType = (int) value ;
            ((TextView)findViewById(R.id.pay_name)).setText(getPayTypeName(payType));
            ((ImageView)findViewById(R.id.pay_icon)).setImageResource( getPayTypeIcon(payType));
        }

    }
    private int getPaymentPlatform() {
        // WECHAT_CODE maps to 20 and every other pay type to 10.
        return payType == PayTypeActivity.WECHAT_CODE ? 20 : 10;
    }

    private static  String getPayTypeName(int i) {
        return i==PayTypeActivity.WECHAT_CODE? "微信支付" : "支付宝" ;
    }

    private static  int getPayTypeIcon(int i) {
        return i==PayTypeActivity.WECHAT_CODE? R.drawable.mall_icon_wx : R.drawable.mall_icon_alipay ;
    }



    /**
     * Creates the address once with isEdit false; later picks overwrite all six fields on that
     * same object.
     */
    private void updateAddress() {
        if (address == null) {
            address = new AddressVO();
            address.isEdit = false;
        }
            address.provinceName = provinceVO.name.trim();
            address.province = provinceVO.id;

            address.cityName = cityVO.name.trim();
            address.city = cityVO.id;

            address.countyName = countyVO.name.trim();
            address.county = countyVO.id;

    }

    /**
     * Checks fields in screen order; the first empty or invalid one gets focus and a toast and
     * ends the method.
     */
    private void submitInterrogation() {

        EditText nameText = (EditText) findViewById(com.netease.nim.R.id.name);
        hideKeyboard(nameText.getWindowToken());
        String name = nameText.getText().toString().trim();
        if(name.length() == 0) {
            nameText.requestFocus();
            showToast("问诊人不能为空");
            return;
        }

        if(doctorInfo==null){
            showToast("专家信息异常");
            return;
        }

        // 1 unless the female button is checked, which gives 2.
        int sex = 1;

        RadioButton female = (RadioButton) findViewById(R.id.sex_female);
        if(female.isChecked()) {
            sex = 2;
        }

        EditText phoneText = (EditText) findViewById(R.id.patientM);
        String phone = phoneText.getText().toString().trim();
        if(phone.length() == 0) {
            phoneText.requestFocus();
            showToast("手机号不能为空");
            return;
        }

        EditText identityCardText = (EditText) findViewById(R.id.identityCard);
        String identityCardtxt = identityCardText.getText().toString().trim();
        if(identityCardtxt.length() == 0) {
            identityCardText.requestFocus();
            showToast("身份证不能为空");
            return;
        }

        // Only the length is checked: exactly 18 characters after trimming.
        if(identityCardtxt.length() != 18) {
            identityCardText.requestFocus();
            showToast("身份证不正确");
            return;
        }

        if(address == null) {
            showToast("所在地不能为空");
            return;
        }

        EditText describeText = (EditText) findViewById(R.id.describe);
        String describe = describeText.getText().toString().trim();
        if(describe.length() == 0) {
            describeText.requestFocus();
            showToast("病情描述不能为空");
            return;
        }

        EditText pastMedicalHistoryText = (EditText) findViewById(R.id.presentMedicalHistory);
        String presentMedicalHistory = pastMedicalHistoryText.getText().toString().trim();
        if(presentMedicalHistory.length() == 0) {
            pastMedicalHistoryText.requestFocus();
            showToast("现病史不能为空");
            return;
        }

        pastMedicalHistoryText = (EditText) findViewById(R.id.pastMedicalHistory);
        String pastMedicalHistory = pastMedicalHistoryText.getText().toString().trim();
        if(pastMedicalHistory.length() == 0) {
            pastMedicalHistoryText.requestFocus();
            showToast("既往病史不能为空");
            return;
        }

        EditText historyDrugAllergyText = (EditText) findViewById(R.id.historyDrugAllergy);
        String historyDrugAllergy = historyDrugAllergyText.getText().toString().trim();
        if(historyDrugAllergy.length() == 0) {
            historyDrugAllergyText.requestFocus();
            showToast("药物过敏史不能为空");
            return;
        }

        int paymentPlatform = getPaymentPlatform();
        if(paymentPlatform != 10 && paymentPlatform != 20 ) {
            showToast("支付方式暂不支持");
            return;
        }

        // Raw map, so the String ids from address are put directly.
        Map params = ApiHelper.getParams("interrogation.add");
        params.put("name", name);
        params.put("sex", String.valueOf(sex));
        params.put("patientMobile", String.valueOf(phone));

        params.put("provinceId", address.province); //省ID
        params.put("provinceName",  address.provinceName);//省名称
        params.put("cityId", address.city); //市ID
        params.put("cityName", address.cityName);  //市名称
        params.put("countId", address.county);//区(县)ID
        params.put("countName",    address.countyName);  //区(县)名称

        params.put("identityCard", identityCardtxt);

        params.put("paymentPlatform", String.valueOf(paymentPlatform)); //10：支付宝，20：微信
        params.put("describe", describe);
        params.put("presentMedicalHistory", presentMedicalHistory);
        params.put("pastMedicalHistory", pastMedicalHistory);
        params.put("historyDrugAllergy", historyDrugAllergy);

        int crmId = JsonUtils.getInt(doctorInfo ,"crmId");
        params.put("doctorCrmId", String.valueOf(crmId));


        // type and costType are fixed at "1".
        params.put("type", "1");
        params.put("costType", "1");
        // String.valueOf on a double, e.g. 50 becomes "50.0".
        params.put("amount", String.valueOf(price));

        // May be null if the randomCode reply never set it.
        params.put("fcode", randomCode);
        params.put("departmentName", JsonUtils.getString(doctorInfo ,"departmentName"));
        params.put("doctorName", JsonUtils.getString(doctorInfo ,"name"));

        showProgressDialog(null);
        postRequest(params, (response)-> {
            dismissProgressDialog();
            JSONObject object = JsonUtils.parseObject(response);
            JSONObject data = JsonUtils.getObject(object, "data");
            if(data!=null){
                //拿到data  , 账号登录IM
                JSONObject object2 = JsonUtils.getObject(data, "imLoginAccount");
                // IM login happens only when the reply carries imLoginAccount.
                if(object2!=null){
                    AppUtil.loginIm(JsonUtils.getString(object2, "imAccount"), JsonUtils.getString(object2, "imToken"));
                }
                JSONObject object3 = JsonUtils.getObject(data, "chargeList");
                // Uses the price read in onCreate, not anything from the reply; a missing
                // chargeList is passed on as "null" to the success screen.
                if(price > 0){
                    InterrogationPayHelper.pay(this, object3  ,paymentPlatform );
                }else {
                    Intent intent = new Intent(this, PaySuccessActivity.class );
                    intent.putExtra( "interrogation", String.valueOf(object3) );
                    startActivity(intent);
                    finish();
                }

            }else{
                showJsonMessage(object, "提交问诊表失败");
            }
        });
    }
}
