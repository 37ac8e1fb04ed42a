/*
 * Shows a paged doctor list from the doctor.doctorList API, narrowed by the host
 * DoctorListActivity's department and type and by a search keyword that arrives over EventBus.
 * loadData builds the request parameters and shows a loading indicator, and the success and error
 * callbacks dismiss it before handing the response to BaseListFragment, which then calls
 * parseResponse and bindItem for each row. The keyword field is the only filter state kept here:
 * department and type are read from the activity on every load. For that reason selectDepartment
 * writes the new department to the activity before restarting from the first page. The fragment is
 * registered with EventBus from onCreate until onDestroy so that search events reach
 * onSearchEvent.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.UiUtils;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.common.v.ISearchView;
import com.brabevel.doctor.R;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.base.BaseListFragment;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.sdk.utils.ValidationUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 职能：
 * 1.提供搜索关键字key
 * 2.检测科室是否选择
 */
public class DoctorListFragment extends BaseListFragment<JSONObject> {

    /**
     * Search text from the latest SEARCH_DOCTOR event; when null or empty, no name filter is sent.
     */
    private String keyword;
    /**
     * Optional. When it is set, onSearchEvent echoes the searched keyword into it.
     */
    private ISearchView searchView;

    @Override
    protected int getLayoutResId() {
        return R.layout.cobra_fragment_doctor_list;
    }
    public void setSearchView(ISearchView searchView){
        this.searchView = searchView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering an already registered subscriber, which
        // EventBus rejects with an exception; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public List<JSONObject> parseResponse(String response) {
        // Walks response, then data, then list; if any level is missing, list stays null.
        List<JSONObject> list = null;
        JSONObject resObj = JsonUtils.parseObject(response);
        if (resObj != null) {
            JSONObject obj = JsonUtils.getObject(resObj, "data");
            if (obj != null) {
                list = JsonUtils.getObjectList(obj, "list");
            }
        }
        // An empty list is folded into null, so callers only ever get null or a non-empty list.
        return list == null || list.size() == 0 ? null : list;
    }

    public String getApiName() {
        return "doctor.doctorList";
    }

    @Override
    public void loadData() {
        // Every request started here ends in onRequestSucceeded or onRequestError, and both of them dismiss
        // this loading indicator.
        UiUtils.showLoading(getActivity());
        // Each filter is added only when it is set: department and expert type values of 0 or
        // less, and an empty keyword, send no parameter at all.
        Map<String, String> params = ApiHelper.getParams(getApiName());
        int departmentId = getDepartmentId();
        int expertType = getExpertType();
        if (departmentId > 0) {
            params.put("departmentId", String.valueOf(departmentId));
        }
        if (expertType > 0) {
            params.put("expertType", String.valueOf(expertType));
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("name", keyword);
        }
        // Example: with department 5 and keyword "abc", the request carries departmentId=5 and
        // name=abc alongside pageIndex and pageSize.
        params.put("pageIndex", String.valueOf(getRequestOffset()));
        params.put("pageSize", pageSize);
        sendRequest(1, ApiHelper.getApiControlUrl(), params);
    }

    @Override
    protected void onRequestError(String msg, String url) {
        // Paired with showLoading in loadData.
        UiUtils.dismissLoading(getActivity());
        super.onRequestError(msg, url);
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        // Dismissed before the base class parses and binds, mirroring onRequestError.
        UiUtils.dismissLoading(getActivity());
        super.onRequestSucceeded(response, url);
    }

    /**
     * Returns 0 when the host is not a DoctorListActivity, and loadData treats 0 as no
     * department filter.
     */
    private int getDepartmentId() {
        int departmentId = 0;
        FragmentActivity activity = getActivity();
        if (activity instanceof DoctorListActivity) {
            departmentId = ((DoctorListActivity) activity).getDepartmentId();
        }
        return departmentId;
    }

    /**
     * Maps the activity's type text to a code: "hcv" gives 1, "zl" gives 2 and any other non-null
     * text gives 3. A null type or a different host gives 0, which loadData leaves out.
     */
    private int getExpertType() {
        int expertType = 0;
        FragmentActivity activity = getActivity();
        if (activity instanceof DoctorListActivity) {
            String type = ((DoctorListActivity) activity).getType();
            if (type != null) {
                switch (type) {
                    case "hcv":
                        expertType = 1;
                        break;
                    case "zl":
                        expertType = 2;
                        break;
                    default:
                        expertType = 3;
                        break;
                }
            }
        }
        return expertType;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.cobra_item_doctor;
    }

    @Override
    public void bindItem(JSONObject itemData, View convertView) {
        // Read up front so the click listener at the end opens the detail page for this row's
        // doctor.
        final int crmId = JsonUtils.getInt(itemData, "crmId");
        final String img = JsonUtils.getString(itemData, "imageUrl");
        final ImageView imageIm = convertView.findViewById(R.id.image);
        ImageView dutyStates = convertView.findViewById(R.id.dutyStates);
        // Only the value 1 shows the duty badge; any other value hides it.
        final int dutyStatesTemp = JsonUtils.getInt(itemData, "dutyStates");
        if(dutyStatesTemp == 1){
            dutyStates.setVisibility(View.VISIBLE);
        }else{
            dutyStates.setVisibility(View.GONE);
        }
        ImageView textImg = convertView.findViewById(R.id.textImg);
        ImageView videoImg = convertView.findViewById(R.id.videoImg);

        // Null or blank URLs skip the loader and show the placeholder directly. The same
        // placeholder resource is passed to the loader for both image arguments.
        if (img != null && img.trim().length() > 0) {
            ImageLoader2.loadImageSkipCache(getContext(), img, imageIm, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        } else {
            imageIm.setImageResource(R.mipmap.icon_bg_loading_rect);
        }

        // The name view id comes from the com.netease.nim R class, not from this module's R.
        TextView name = (TextView) convertView.findViewById(com.netease.nim.R.id.name);
        name.setText(JsonUtils.getString(itemData, "name"));

        //职称
        TextView titleName = (TextView) convertView.findViewById(R.id.titleName);
        String title = JsonUtils.getString(itemData, "titleName");
        if(title==null||title.trim().length()==0){
            titleName.setVisibility(View.GONE);
        }else{
            titleName.setText(title);
            titleName.setVisibility(View.VISIBLE);
        }
        //不为空则显示
        TextView hospitalName = (TextView) convertView.findViewById(R.id.hospitalName);
        // setTextOrHide hides each of these optional fields when its value is null or blank.
        setTextOrHide(JsonUtils.getString(itemData, "hospitalName"), hospitalName);

        TextView departmentName = (TextView) convertView.findViewById(R.id.departmentName);
        setTextOrHide(JsonUtils.getString(itemData, "departmentName"), departmentName);

        TextView expertiseArea = (TextView) convertView.findViewById(R.id.expertiseArea);
        setTextOrHide(JsonUtils.getString(itemData, "expertiseArea"), expertiseArea);

        // Text consultation: status 1 shows the price in orange, unless isFull is 1, which shows
        // the full-quota label in gray. Statuses 0 and 2 show the not-opened label, and any other
        // status shows the not-scheduled label, each in gray with the dimmed icon.
        int textStatus = JsonUtils.getInt(itemData, "textStatus");
        int videoStatus = JsonUtils.getInt(itemData, "videoStatus");
        int isFull = JsonUtils.getInt(itemData, "isFull");
        String textPriceValue;
        String videoPriceValue;
        String textPriceColor = "#999999";
        String videoPriceColor = "#999999";
        int textImage = 1;
        int videoImage = 1;

        final TextView textPrice = (TextView) convertView.findViewById(R.id.textPrice);
        final TextView videoPrice = (TextView) convertView.findViewById(R.id.videoPrice);
        LinearLayout Lvideo = (LinearLayout) convertView.findViewById(R.id.Lvideo);
        switch (textStatus) {
            case 0://未开通
                textPriceValue  = "未开通";
                textPriceColor = "#999999";
                textImage = R.mipmap.icon_jqqwww;
                break;
            case 1://开通
                if(isFull == 1){
                    textPriceValue  = "名额已满";
                    textPriceColor = "#999999";
                    textImage = R.mipmap.icon_jqqwww;
                }else{
                    // The price is the formatted textPrice followed by 元.
                    textPriceValue  = ValidationUtils.formatTwoDecimals(JsonUtils.getDouble(itemData, "textPrice")) + "元";
                    textPriceColor = "#ff9600";
                    textImage = R.mipmap.icon_jqq;
                }
                break;
            case 2://未开通
                textPriceValue  = "未开通";
                textPriceColor = "#999999";
                textImage = R.mipmap.icon_jqqwww;
                break;
            default://未排班
                textPriceValue  = "未排班";
                textPriceColor = "#999999";
                textImage = R.mipmap.icon_jqqwww;
                break;
        }
        textImg.setImageResource(textImage);
        textPrice.setText(textPriceValue);
        // Color.parseColor accepts these #RRGGBB strings, and every branch above sets one of the
        // two literals.
        textPrice.setTextColor(Color.parseColor(textPriceColor));
        // Video consultation uses the same status codes without a quota check. It also toggles the
        // Lvideo row, hiding it for 0 and 2 and showing it for 1 and for any unlisted status.
        switch (videoStatus) {
            case 0://未开通
                videoPriceValue  = "未开通";
                videoPriceColor = "#999999";
                videoImage = R.mipmap.icon_wkttmr;
                Lvideo.setVisibility(View.GONE);
                break;
            case 1://开通
                videoPriceValue  = ValidationUtils.formatTwoDecimals(JsonUtils.getDouble(itemData, "videoPrice")) + "元";
                videoPriceColor = "#ff9600";
                videoImage = R.mipmap.icon_wktt;
                Lvideo.setVisibility(View.VISIBLE);
                break;
            case 2://未开通
                videoPriceValue  = "未开通";
                videoPriceColor = "#999999";
                videoImage = R.mipmap.icon_wkttmr;
                Lvideo.setVisibility(View.GONE);
                break;
            default://未排班
                videoPriceValue  = "未排班";
                videoPriceColor = "#999999";
                videoImage = R.mipmap.icon_wkttmr;
                Lvideo.setVisibility(View.VISIBLE);
                break;
        }
        videoImg.setImageResource(videoImage);
        videoPrice.setText(videoPriceValue);
        videoPrice.setTextColor(Color.parseColor(videoPriceColor));
        TextView keshi1 = convertView.findViewById(R.id.keshi1);
        TextView keshi2 = convertView.findViewById(R.id.keshi2);
        // At most the first two expert types are shown. One entry shows keshi1 and hides keshi2;
        // two or more show both; null or empty hides both.
        List<String> keshis = JsonUtils.getStringList(itemData, "expertTypes");
        if (keshis == null || keshis.size() <= 0) {
            keshi1.setVisibility(View.GONE);
            keshi2.setVisibility(View.GONE);
        } else {
            for(int k = 0;k < keshis.size() && k < 2;k++){
                if(k==0){
                    keshi1.setVisibility(View.VISIBLE);
                    keshi2.setVisibility(View.GONE);
                    keshi1.setText(keshis.get(k));
                }else if(k==1){
                    keshi2.setVisibility(View.VISIBLE);
                    keshi2.setText(keshis.get(k));
                }else{
                    keshi1.setVisibility(View.GONE);
                    keshi2.setVisibility(View.GONE);
                }
            }
        }
        // isPrivate and auditStatus each show their badge only for the value 1.
        int isPrivate = JsonUtils.getInt(itemData,"isPrivate");
        if(isPrivate == 1){
            convertView.findViewById(R.id.srys).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.srys).setVisibility(View.GONE);
        }

        TextView enable = convertView.findViewById(R.id.enable);
        int auditStatus = JsonUtils.getInt(itemData,"auditStatus");
        if(auditStatus==1){
            enable.setVisibility(View.VISIBLE);
        }else{
            enable.setVisibility(View.GONE);
        }

        // The lambda captures crmId from this binding, so each row opens DoctorDetailActivity with
        // its own id under the "id" extra.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), DoctorDetailActivity.class);
            intent.putExtra("id", crmId);
            startActivity(intent);
        });
    }
    @Override
    protected void onEmptyViewShown() {
        // progressView comes from the base class. Its null_btn is made into a shortcut to
        // AskDoctorFreeListActivity, which is the page the empty message recommends.
        Button button = progressView.findViewById(R.id.null_btn);
        button.setText("开药问诊");
        button.setVisibility(View.VISIBLE);
        button.setBackgroundResource(R.drawable.btn_blue_none_padding);
        button.setTextColor(ContextCompat.getColor(getActivity(), com.netease.nim.R.color.white));

        button.setOnClickListener(view -> Router.newIntent(getActivity()).to(AskDoctorFreeListActivity.class).launch());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus no longer delivers events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 选择科室后回调
     *
     * @param departMentId
     */
    public void selectDepartment(int departMentId) {
        // Selecting the department that is already active does nothing. Otherwise the new id is
        // stored on the activity, where loadData reads it, and the list restarts from the first
        // page. Outside a DoctorListActivity the call has no effect.
        if (getDepartmentId() == departMentId) return;
        FragmentActivity activity = getActivity();
        if (activity instanceof DoctorListActivity) {
            ((DoctorListActivity) activity).setDepartmentId(departMentId);
            resetToFirstPage();
        }
    }

    @Override
    public int getEmptyIconRes() {
        return R.mipmap.icon_none_result;
    }

    @Override
    public String getEmptyMessage2() {
        return "抱歉，暂未找到符合条件的专家\n已为您推荐开药问诊，点击前往\n" ;
    }

    /**
     * Text is set in both branches, so a hidden view holds the blank value instead of any text it
     * showed before.
     */
    private void setTextOrHide(String value, TextView textView){
        if(value==null||value.trim().length()==0){
            textView.setVisibility(View.GONE);
            textView.setText(value);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    @Subscribe
    public void onSearchEvent(CoreEvent event) {
        // Events other than SEARCH_DOCTOR are ignored. A null message object clears the keyword,
        // and any other object is turned into text with String.valueOf.
        if (event == null || event != CoreEvent.SEARCH_DOCTOR) return;
        Object obj = event.getMessage().obj;
        this.keyword = obj == null ? null : String.valueOf(obj);
        // currentPage is set back to 1 before loadData builds the request with the new keyword.
        currentPage = 1;
        loadData();
        // The search view is updated after the request is sent. With no search view attached, only
        // the list reloads.
        if(searchView!=null){
            searchView.setKeyWorkToView(keyword);
        }
    }
}
