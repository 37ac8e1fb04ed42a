/*
 * Screen for posting a question. It loads the tag list at startup, lets the user pick tags and up
 * to nine images, and checks that the title and content are filled in. It then uploads everything
 * as a file request. onCreate must create the lists before initViews4 and run initViews4 before
 * initListeners, because the adapters wrap those lists and initListeners uses imageAdapter. Both
 * network calls answer through onRequestSucceeded and onRequestError, which tell them apart by
 * comparing the URL with tagsUrl. The tagBean kept from the tags response later decides where the
 * nickname comes from.
 */
package com.brabevel.mall.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.ask.AddQuestionBean;
import com.brabevel.mall.bean.ask.GetTagBean;
import com.brabevel.mall.ui.adapter.MediaImageAdapter;
import com.brabevel.mall.ui.adapter.TagFlowAdapter;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.sdk.utils.SdkUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AskActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btnBack;
    private TextView tvTitle;
    private TextView btnRight;
    private EditText etName, etQuestion, etRemark;
    private Switch switchIsSelf;
    private LinearLayout llAddImage;
    private TagFlowLayout flowLayout;
    private RecyclerView recyclerView;

    private boolean isSelf;
    /**
     * checkTitle and checkContent fill title and content, submitQuestion fills tagIds, and
     * requestSubmit reads all three.
     */
    private String nickName, title, content, tagIds, shopId, addUrl;

    private List<MediaBean> imageList;
    private MediaImageAdapter imageAdapter;
    /**
     * The same list instance is wrapped by tagAdapter, so it is filled in place and never
     * reassigned.
     */
    private List<GetTagBean.DataBean.TagListBean> tagList;
    private TagFlowAdapter tagAdapter;
    /**
     * Kept so that responses can be routed; any URL other than this one is treated as the submit
     * response.
     */
    private String tagsUrl;

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        dismissProgressDialog();
        // Re-enables the publish button that submitQuestion disabled, for either response.
        btnRight.setEnabled(true);
        if (url.equals(tagsUrl)) {
            showTags(result);
            return;
        }
        showSubmitResult(result);
        Log.e("wenda",result);
    }

    private void showSubmitResult(String result) {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<AddQuestionBean>() {
        }.getType();
        AddQuestionBean bean = null;
        try {
            bean = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // On success, shows the server's data text or a fixed message and closes the screen.
        if (bean != null && bean.result) {//结果正确
            if (bean.data != null) {
                Toast.makeText(this, bean.data, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "\u53d1\u5e03\u6210\u529f", Toast.LENGTH_SHORT).show();
            }
            finish();
        } else if (bean != null && bean.msg != null) {
            Toast.makeText(this, bean.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stays null if the tags request failed or could not be parsed, in which case requestSubmit
     * sends no nickname.
     */
    private GetTagBean tagBean;

    //网络请求结束时，处理返回数据
    private void showTags(String result) {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<GetTagBean>() {
        }.getType();
        // Reset before parsing so that a parse failure leaves it null rather than holding an
        // earlier response.
        tagBean = null;
        try {
            tagBean = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (tagBean != null && tagBean.result && tagBean.data != null) {
            //成功   data拿到标签和判断标志
            for (int i = 0; i < tagBean.data.tagList.size(); i++) {
                // Tags are appended in place to the adapter's list, and notifyDataChanged then
                // redraws the flow layout.
                tagList.add(tagBean.data.tagList.get(i));
            }
            tagAdapter.notifyDataChanged();
            // A hasNickName of 0 shows the name field for manual entry; any other value hides it.
            if (tagBean.data.hasNickName == 0) {
                etName.setVisibility(View.VISIBLE);
            } else {
                etName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRequestError(String result, String url) {
        super.onRequestError(result, url);
        dismissProgressDialog();
        btnRight.setEnabled(true);
        // Empty error bodies only clear the dialog and re-enable the button; other bodies are
        // logged with a tag that depends on which request failed.
        if (TextUtils.isEmpty(result)) {
            return;
        } else {
            if (url.equals(tagsUrl)) {
                Log.e("wenda11111", result);

            } else {
                Log.e("wenda2222", result);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        // Created before initViews4 because the adapters are built around these exact instances.
        tagList = new ArrayList<>();
        imageList = new ArrayList<>();
        shopId = getStringValue("shopId");
        initViews4();
        // initListeners relies on the imageAdapter and views created by initViews4.
        initListeners();
        requestTags();
    }

    private void requestTags() {
        //获取标签
        if (TextUtils.isEmpty(shopId)) {
            // With no shopId the request goes to the qa host without a merchantId; otherwise it
            // goes to the mall host with merchantId in the query. The params carry merchantId in
            // both cases.
            tagsUrl = "http://qarh.shop.example/api/interaction/getTags" + "?method=" + "qa.getTags";

        } else {
            tagsUrl = "http://pe.shop.example/api/mall/interaction/getTags" + "?merchantId=" + shopId + "&method=" + "qa.getTags";
        }
        Map<String, String> params = ApiHelper.getParams("qa.getTags");
        params.put("method", "qa.getTags");
        params.put("merchantId", shopId);//店铺Id
        showProgressDialog("");
        sendRequest(1, tagsUrl, params);
    }

    private void initListeners() {
        btnBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        llAddImage.setOnClickListener(this);
        switchIsSelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelf = isChecked;
            }
        });
        //设置标签
        tagAdapter = new TagFlowAdapter(tagList, this);
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click position that no longer exists in the list.
                if (imageList == null || position >= imageList.size()) {
                    return;
                }
                // Removing the item from the shared list both updates the grid and keeps the
                // removed image out of the upload.
                imageList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initViews4() {
        setHeadBarVisible(false);
        // The back button, title and right button are looked up inside this title container rather
        // than in the whole screen.
        View view = findViewById(com.faceunity.R.id.title);
        btnBack = (ImageView) view.findViewById(R.id.btn_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnRight = (TextView) view.findViewById(R.id.btn_right);
        etName = (EditText) findViewById(R.id.et_name);
        etQuestion = (EditText) findViewById(R.id.et_question);
        etRemark = (EditText) findViewById(R.id.et_remark);
        switchIsSelf = (Switch) findViewById(R.id.switch_isSelf);
        flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        llAddImage = (LinearLayout) findViewById(R.id.ll_ask_add_image);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_imageview);
        //设置格式
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        imageAdapter = new MediaImageAdapter(R.layout.item_ask_image, imageList);
        recyclerView.setAdapter(imageAdapter);
        tvTitle.setText("\u63d0\u95ee");
        btnRight.setText("\u53d1\u5e03");
        btnRight.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                submitQuestion();
                break;
            case R.id.ll_ask_add_image:
                openImagePicker();
                break;
        }
    }

    private void openImagePicker() {
        RxGalleryFinal.with(this)
                .image()
                .multiple()
                .maxSize(9)
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        List<MediaBean> list = imageMultipleResultEvent.getResult();
                        if (list != null) {
                            // A new gallery result replaces the whole earlier selection rather
                            // than adding to it.
                            imageList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                imageList.add(list.get(i));
                            }
                            //刷新页面
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .openGallery();
    }

    //点击发布按钮
    private void submitQuestion() {
        Set<Integer> selectPosSet = flowLayout.getSelectedList();
        // The checks store the trimmed text in title and content as a side effect; the content is
        // not checked when the title is empty.
        if (!checkTitle() || !checkContent()) {
            return;
        }
        // Builds tagIds by joining the selected tags' ids with commas in the Set's order; for
        // example, positions {0, 2} holding ids 5 and 9 give "5,9". With nothing selected, tagIds
        // keeps its earlier value, which is null on the first try.
        if (selectPosSet.size() > 0) {
            boolean isFirst = true;
            Iterator iterator = selectPosSet.iterator();
            while (iterator.hasNext()) {
                Integer temp = (Integer) iterator.next();
                // Selected positions index into tagList, in the same order the adapter displays.
                int tempId = tagList.get(temp).tagId;
                if (isFirst) {
                    tagIds = tempId + "";
                    isFirst = false;
                } else {
                    tagIds += "," + tempId;
                }
            }
        }
        showProgressDialog("");
        requestSubmit();
        // Stays disabled until one of the response callbacks re-enables it, which stops a second
        // post while the upload runs.
        btnRight.setEnabled(false);
    }


    private void requestSubmit() {
        Map<String, String> params = ApiHelper.getParams("qa.addQuestion");
        //添加图片
        Map<String, List<File>> fileMap = new HashMap<>();
        // When hasNickName is 1, the logged-in user's nickname is sent if it is not empty.
        // Otherwise the name field is sent if it is not empty. When there is no tagBean, no
        // nickname is sent.
        if (tagBean != null && tagBean.data != null) {
            if (tagBean.data.hasNickName == 1) {
                if (AppUtil.rspLogin != null && !StringUtils.isEmpty(AppUtil.rspLogin.getNickName())) {
                    params.put("nickName", AppUtil.rspLogin.getNickName());
                }
            } else {
                if (checkNickName()) {
                    params.put("nickName", nickName);
                }
            }
        }
        params.put("title", title);
        params.put("content", content);
        params.put("tagIds", tagIds);
        params.put("merchantId", shopId);
        params.put("ip", SdkUtils.getIpAddress());
        List<File> list = new ArrayList<>();
        // Each picked image is sent as the file at its original path under "imgFiles"; the list is
        // empty when no image was picked.
        for (int i = 0; i < imageList.size(); i++) {
            list.add(new File(imageList.get(i).getOriginalPath()));
        }
        fileMap.put("imgFiles", list);

        if (TextUtils.isEmpty(shopId)) {
            addUrl = "http://qarh.shop.example/api/interaction/addQuestion" + "?method=" + "qa.addQuestion";
        } else {
            addUrl = "http://pe.shop.example/api/mall/interaction/addQuestion" + "?method=" + "qa.addQuestion" + "&merchantId=" + shopId;
        }

        // The response arrives with addUrl, which never equals tagsUrl, so onRequestSucceeded
        // routes it to showSubmitResult.
        uploadFileList(addUrl, fileMap, params, "");
    }

    private boolean checkTitle() {
        // The title comes from etQuestion, while the content comes from etRemark.
        title = etQuestion.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            Toast.makeText(AskActivity.this, "\u8bf7\u586b\u5199\u95ee\u9898\u6807\u9898", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean checkContent() {
        content = etRemark.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(AskActivity.this, "\u8bf7\u586b\u5199\u95ee\u9898\u5185\u5bb9", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean checkNickName() {
        nickName = etName.getText().toString().trim();
        // An empty name shows no message; the nickname is simply left out of the request.
        if (StringUtils.isEmpty(nickName)) {
            return false;
        }
        return true;
    }

}
