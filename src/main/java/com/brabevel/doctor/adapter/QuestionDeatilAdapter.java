/*
 * Shows a question thread as a chat-style list: it maps each QuestionInfo's message type to one of
 * seven row layouts, and binds that row's text, images and visibility. getItemViewType decides the
 * layout. getView reuses or inflates that layout with its holder class, resets the fields a
 * recycled row may carry over, and then fills in the row from the item. Question rows show up to
 * nine photos, but only when the adapter's userId equals the asker's id. Tapping a photo opens
 * PictureScanActivity over the full list of that row's images.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ImageInfo;
import com.brabevel.doctor.bean.QuestionInfo;
import com.brabevel.doctor.ui.activity.PictureScanActivity;
import com.brabevel.doctor.ui.widget.CircleImageView;
import com.brabevel.doctor.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情
 */
public class QuestionDeatilAdapter extends BaseAdapter {

    /**
     * The VALUE_* constants serve both as row view types returned by getItemViewType and as
     * msgType values in the data, but the mapping is not one to one: msgType 7 (VALUE_TIPS) gets
     * the VALUE_OPERATE layout and msgType 4 (VALUE_OPERATE) gets the VALUE_TIPS layout.
     */
    public static final int VALUE_QUESTION = 1;// 问题
    public static final int VALUE_ANSWER = 2;// 回答
    public static final int VALUE_CONTINUE = 3;// 追加问题
    public static final int VALUE_OPERATE = 4;// 小编运营
    public static final int VALUE_ARTICLE = 5;// 文章
    public static final int VALUE_RELATED = 6;// 相关问题
    public static final int VALUE_TIPS = 7;// 小编提示

    /**
     * Must stay greater than the largest value getItemViewType returns (7), because ListView
     * indexes its recycler by view type and expects types in 0..count-1; type 0 is simply never
     * used.
     */
    public static final int ViewTypeCount = 8;
    private LayoutInflater mInflater;
    private List<QuestionInfo> questionList;
    /**
     * Used for answer portraits; loading, empty-URI and failure all show the same icon_ystx
     * placeholder.
     */
    private DisplayImageOptions options;
    /**
     * Used for question photos and article thumbnails, with bg_lv_loading as the placeholder;
     * apart from that drawable it matches options.
     */
    private DisplayImageOptions options1;
    private Context mContext;
    /**
     * Compared with each question's getUserId in getView; photos in a question row are shown only
     * on a match.
     */
    private int userId;

    /**
     * The list is held by reference rather than copied, so the caller can change it and then call
     * notifyDataSetChanged; both image option sets are built once here and shared by every row.
     */
    public QuestionDeatilAdapter(Context mContext, List<QuestionInfo> questionList, int userId) {
        this.questionList = questionList;
        this.mContext = mContext;
        this.userId = userId;
        mInflater = LayoutInflater.from(mContext);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_ystx)
                .showImageForEmptyUri(R.drawable.icon_ystx)
                .showImageOnFail(R.drawable.icon_ystx).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_lv_loading)
                .showImageForEmptyUri(R.drawable.bg_lv_loading)
                .showImageOnFail(R.drawable.bg_lv_loading).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null; there is no null guard.
        return questionList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    /**
     * Maps the item's msgType to a layout: 1 to question; 2 and 6 to answer; 3, 8 and any unknown
     * value to continue; 7 to operate; 5 to article; 9 to related; 4 to tips. For example, a
     * msgType of 8 (an evaluation) is drawn with the continue layout, and getView then styles it
     * red.
     */
    @Override
    public int getItemViewType(int position) {
        QuestionInfo ask = questionList.get(position);
        if (ask.getMsgType() == VALUE_QUESTION) {
            return VALUE_QUESTION;
        } else if (ask.getMsgType() == VALUE_ANSWER || VALUE_RELATED == ask.getMsgType()) {
            return VALUE_ANSWER;
        } else if (ask.getMsgType() == VALUE_CONTINUE || ask.getMsgType() == 8) {
            return VALUE_CONTINUE;
        } else if (ask.getMsgType() == VALUE_TIPS) {
            return VALUE_OPERATE;
        } else if (ask.getMsgType() == VALUE_ARTICLE) {
            return VALUE_ARTICLE;
        } else if (ask.getMsgType() == 9) {
            return VALUE_RELATED;
        } else if (ask.getMsgType() == 4) {
            return VALUE_TIPS;
        } else {
            // Any msgType not listed above falls back to the plain follow-up layout, so unknown
            // types still render as text rather than crashing.
            return VALUE_CONTINUE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return ViewTypeCount;
    }

    /**
     * Runs in two phases. First it obtains the row view for the type, inflating it and caching the
     * child views in a holder tag when convertView is null, or taking the holder from the tag
     * otherwise. Then it binds the item's data in the switch. Only the holder matching the type is
     * non-null, so the two phases must agree on the type. A recycled convertView always has the
     * same type, because getItemViewType and getViewTypeCount are overridden.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuestionInfo ask = questionList.get(position);
        int type = getItemViewType(position);
        ViewHolderQuestion holderQ = null;
        ViewHolderAnswer holderA = null;
        ViewHolderContinue holderC = null;
        ViewHolderOperate holderO = null;
        ReportViewHodler reportHolder = null;
        QuestionViewHolder questionViewHolder = null;
        ViewHolderTips holderTips = null;


        if (VALUE_ANSWER == type) {
            if (convertView == null) {
                holderA = new ViewHolderAnswer();
                convertView = mInflater.inflate(R.layout.question_detail_left_item, null);
                holderA.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holderA.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holderA.ivPortrait = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
                holderA.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holderA.topLy = (LinearLayout) convertView.findViewById(R.id.layout_title);
                convertView.setTag(holderA);
            } else {
                holderA = (ViewHolderAnswer) convertView.getTag();
            }
            // A recycled answer row may have had its title bar, date or name made visible, or its
            // bubble background changed, by an earlier item. These lines reset them before
            // binding, so the switch below only has to turn on what the current item needs.
            holderA.topLy.setVisibility(View.GONE);
            holderA.tvDate.setVisibility(View.GONE);
            holderA.tvName.setVisibility(View.GONE);
            // The default bubble; the binding step swaps it for bg_question_right_item2 only when
            // msgType equals 4.
            holderA.tvContent.setBackgroundResource(R.drawable.bg_question_right_item);
        } else if (VALUE_QUESTION == type) {
            if (convertView == null) {
                holderQ = new ViewHolderQuestion();
                convertView = mInflater.inflate(R.layout.question_detail_right_item, null);
                holderQ.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holderQ.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holderQ.tvAge = (TextView) convertView.findViewById(R.id.tv_base_age);
                holderQ.ivSex = (ImageView) convertView.findViewById(R.id.iv_base_sex);
                holderQ.tvIllness = (TextView) convertView.findViewById(R.id.tv_illness);
                holderQ.tvIllLenght = (TextView) convertView.findViewById(R.id.tv_illness_lenght);
                holderQ.tvCure = (TextView) convertView.findViewById(R.id.tv_cure);
                holderQ.tvHelp = (TextView) convertView.findViewById(R.id.tv_help);
                holderQ.ivPhoto0 = (ImageView) convertView.findViewById(R.id.iv_photo0);
                holderQ.ivPhoto1 = (ImageView) convertView.findViewById(R.id.iv_photo1);
                holderQ.ivPhoto2 = (ImageView) convertView.findViewById(R.id.iv_photo2);
                holderQ.ivPhoto3 = (ImageView) convertView.findViewById(R.id.iv_photo3);
                holderQ.ivPhoto4 = (ImageView) convertView.findViewById(R.id.iv_photo4);
                holderQ.ivPhoto5 = (ImageView) convertView.findViewById(R.id.iv_photo5);
                holderQ.ivPhoto6 = (ImageView) convertView.findViewById(R.id.iv_photo6);
                holderQ.ivPhoto7 = (ImageView) convertView.findViewById(R.id.iv_photo7);
                holderQ.ivPhoto8 = (ImageView) convertView.findViewById(R.id.iv_photo8);
                holderQ.layoutPhotos = (LinearLayout) convertView.findViewById(R.id.layout_photos);
                holderQ.layoutPhotos1 = (LinearLayout) convertView.findViewById(R.id.layout_photos1);
                holderQ.layoutPhotos2 = (LinearLayout) convertView.findViewById(R.id.layout_photos2);
                holderQ.tvTipJur = (TextView) convertView.findViewById(R.id.tv_tip_jurisdiction);
                holderQ.layoutContent = (LinearLayout) convertView.findViewById(R.id.layout_content);
                holderQ.tvCureTitle = (TextView) convertView.findViewById(R.id.tv_cure_title);
                holderQ.tvIllnessTitle = (TextView) convertView.findViewById(R.id.tv_illness_title);
                // The photo views are made clickable once, when they are inflated, so the
                // listeners set during binding fire.
                holderQ.ivPhoto0.setClickable(true);
                holderQ.ivPhoto1.setClickable(true);
                holderQ.ivPhoto2.setClickable(true);
                holderQ.ivPhoto3.setClickable(true);
                holderQ.ivPhoto4.setClickable(true);
                holderQ.ivPhoto5.setClickable(true);
                holderQ.ivPhoto6.setClickable(true);
                holderQ.ivPhoto7.setClickable(true);
                holderQ.ivPhoto8.setClickable(true);
                convertView.setTag(holderQ);
            } else {
                holderQ = (ViewHolderQuestion) convertView.getTag();
            }
            // Every photo row, every photo view and the permission tip start hidden on each bind.
            // A reused question row then never shows a previous item's images, and a viewer who is
            // not the asker sees no photos at all.
            holderQ.layoutPhotos.setVisibility(View.GONE);
            holderQ.layoutPhotos1.setVisibility(View.GONE);
            holderQ.layoutPhotos2.setVisibility(View.GONE);
            holderQ.ivPhoto0.setVisibility(View.GONE);
            holderQ.ivPhoto1.setVisibility(View.GONE);
            holderQ.ivPhoto2.setVisibility(View.GONE);
            holderQ.ivPhoto3.setVisibility(View.GONE);
            holderQ.ivPhoto4.setVisibility(View.GONE);
            holderQ.ivPhoto5.setVisibility(View.GONE);
            holderQ.ivPhoto6.setVisibility(View.GONE);
            holderQ.ivPhoto7.setVisibility(View.GONE);
            holderQ.ivPhoto8.setVisibility(View.GONE);
            holderQ.tvTipJur.setVisibility(View.GONE);
        } else if (VALUE_CONTINUE == type) {
            if (convertView == null) {
                holderC = new ViewHolderContinue();
                convertView = mInflater.inflate(R.layout.question_detail_continue_item, null);
                holderC.textView = (TextView) convertView.findViewById(R.id.tv_content);
                holderC.dateView = (TextView) convertView.findViewById(R.id.tv_date);
                convertView.setTag(holderC);
            } else {
                holderC = (ViewHolderContinue) convertView.getTag();
            }
        } else if (VALUE_OPERATE == type) {
            if (convertView == null) {
                holderO = new ViewHolderOperate();
                convertView = mInflater.inflate(R.layout.question_detail_operate_item, null);
                holderO.tv = (TextView) convertView.findViewById(R.id.operate_evaluate_tv);
                holderO.ly = (LinearLayout) convertView.findViewById(R.id.operate_article_top);
                convertView.setTag(holderO);
            } else {
                holderO = (ViewHolderOperate) convertView.getTag();
            }
        } else if (VALUE_RELATED == type) {
            if (convertView == null) {
                questionViewHolder = new QuestionViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_question_item, null);
                questionViewHolder.titleTV = (TextView) convertView.findViewById(R.id.ques_item_title);
                questionViewHolder.contentTV = (TextView) convertView.findViewById(R.id.ques_content_tv);
                questionViewHolder.collectNumTV = (TextView) convertView.findViewById(R.id.ques_tips_tv);
                questionViewHolder.doctorMsgTV = (TextView) convertView.findViewById(R.id.doctor_msg_tv);
                questionViewHolder.quesItemLayout = (LinearLayout) convertView.findViewById(R.id.ques_item_layout);

                convertView.setTag(questionViewHolder);
            } else {
                questionViewHolder = (QuestionViewHolder) convertView.getTag();
            }
        } else if (VALUE_ARTICLE == type) {
            if (convertView == null) {
                reportHolder = new ReportViewHodler();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_news_item, null);
                reportHolder.titleTV = (TextView) convertView.findViewById(R.id.news_item_title);
                reportHolder.contentTV = (TextView) convertView.findViewById(R.id.news_content_tv);
                reportHolder.collectNumTV = (TextView) convertView.findViewById(R.id.news_tips_tv);
                reportHolder.imgIV = (ImageView) convertView.findViewById(R.id.news_iv);
                reportHolder.repItemLayout = (LinearLayout) convertView.findViewById(R.id.news_item_layout);

                convertView.setTag(reportHolder);
            } else {
                reportHolder = (ReportViewHodler) convertView.getTag();
            }
        } else if (VALUE_TIPS == type) {
            if (convertView == null) {
                holderTips = new ViewHolderTips();
                convertView = mInflater.inflate(R.layout.question_detail_tips_item, null);
                holderTips.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holderTips.tvTitle = (TextView) convertView.findViewById(R.id.tv_content_title);

                convertView.setTag(holderTips);
            } else {
                holderTips = (ViewHolderTips) convertView.getTag();
            }
        }

        // The row layout has exactly nine photo slots. Each slot takes the URL at its index when
        // the array is long enough and keeps the empty default otherwise; URLs past index 8 get no
        // slot but still appear in imagePaths below.
        final String[] pics = ask.getImage();
        String photo0 = "";
        String photo1 = "";
        String photo2 = "";
        String photo3 = "";
        String photo4 = "";
        String photo5 = "";
        String photo6 = "";
        String photo7 = "";
        String photo8 = "";

        // Example: a four-element array fills photo0..photo3, and photo4..photo8 stay as empty
        // strings, so their views are left hidden in the binding step.
        if (null != pics && pics.length > 0) {
            photo0 = pics[0];
        }
        if (null != pics && pics.length > 1) {
            photo1 = pics[1];
        }
        if (null != pics && pics.length > 2) {
            photo2 = pics[2];
        }
        if (null != pics && pics.length > 3) {
            photo3 = pics[3];
        }
        if (null != pics && pics.length > 4) {
            photo4 = pics[4];
        }
        if (null != pics && pics.length > 5) {
            photo5 = pics[5];
        }
        if (null != pics && pics.length > 6) {
            photo6 = pics[6];
        }
        if (null != pics && pics.length > 7) {
            photo7 = pics[7];
        }
        if (null != pics && pics.length > 8) {
            photo8 = pics[8];
        }
        
        // Holds every image of the item, each tagged with its index, so the picture viewer can
        // page through all of them starting at the one tapped. It is final so the local listener
        // class can capture it.
        final ArrayList<ImageInfo> imagePaths = new ArrayList<ImageInfo>();
        if (pics != null && pics.length > 0) {
            for (int i = 0; i < pics.length; i++) {
                imagePaths.add(new ImageInfo(i, "",pics[i]));
            }
        }
        
        // Each case binds only the holder created for its type; fields not touched here keep the
        // state set by the reset lines above.
        switch (type) {
            case VALUE_QUESTION:
                holderQ.tvDate.setText(getNotNullText(ask.getAddTime()));
                holderQ.tvAge.setText(getNotNullText(ask.getUserAge()));
                holderQ.tvContent.setText(getNotNullText(ask.getContent()));
                holderQ.tvIllness.setText(getNotNullText(ask.getIllnessName()));
                // The treatment text and its title are hidden together when there is no treatment
                // description, so no label is left without a value.
                if (StringUtil.isEmpty(ask.getTreatDescription())) {
                    holderQ.tvCureTitle.setVisibility(View.GONE);
                    holderQ.tvCure.setVisibility(View.GONE);
                } else {
                    holderQ.tvCureTitle.setVisibility(View.VISIBLE);
                    holderQ.tvCure.setVisibility(View.VISIBLE);
                    holderQ.tvCure.setText(getNotNullText(ask.getTreatDescription()));
                }
                // The illness title and value are likewise shown or hidden as a pair, based on the
                // illness name.
                if (StringUtil.isEmpty(ask.getIllnessName())) {
                    holderQ.tvIllnessTitle.setVisibility(View.GONE);
                    holderQ.tvIllness.setVisibility(View.GONE);
                } else {
                    holderQ.tvIllnessTitle.setVisibility(View.VISIBLE);
                    holderQ.tvIllness.setVisibility(View.VISIBLE);
                    holderQ.tvIllness.setText(ask.getIllnessName());
                }
                // Sex 1 shows the male icon and 2 the female icon; any other value hides the icon.
                // It is made visible first because a recycled row may have hidden it.
                holderQ.ivSex.setVisibility(View.VISIBLE);
                if (ask.getUserSex() == 1) {
                    holderQ.ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_man));
                } else if (ask.getUserSex() == 2) {
                    holderQ.ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_woman));
                } else {
                    holderQ.ivSex.setVisibility(View.GONE);
                }
                // getIllnessLength is used directly as an index into the illness_long string
                // array, so it must lie in 0..array length-1 or this throws.
                String inllLong[] = mContext.getResources().getStringArray(R.array.illness_long);
                holderQ.tvIllLenght.setText(getNotNullText(inllLong[ask.getIllnessLength()]));
                // Cleared first so a recycled row does not keep the previous item's help list when
                // this item has none.
                holderQ.tvHelp.setText("");
                if (ask.getHelp() != null && ask.getHelp().length > 0) {
                    String helpStr = "";
                    // Builds a numbered list with "、" after each number and a newline between
                    // entries; for example, ["A","B"] gives "1、A\n2、B".
                    for (int i = 0; i < ask.getHelp().length; i++) {

                        // no line break after the last item
                        if (i == ask.getHelp().length - 1) {
                            helpStr = helpStr + (i + 1) + "、" + ask.getHelp()[i];
                        } else {
                            helpStr = helpStr + (i + 1) + "、" + ask.getHelp()[i] + "\n";
                        }
                    }
                    holderQ.tvHelp.setText(helpStr);
                }
                // A local listener class that holds the tapped slot index and captures imagePaths
                // and mContext from the enclosing call. Each bind makes fresh listeners, so a
                // recycled row always opens the current item's images.
                class PicOnclikListener implements View.OnClickListener {
                    private int clickPosition;

                    public PicOnclikListener(int clickPosition) {
                        this.clickPosition = clickPosition;
                    }

                    @Override
                    public void onClick(View view) {
                    	// Passes the full image list and the tapped index; the final false
                    	// argument is forwarded as is to PictureScanActivity.createDeleteIntent.
                    	mContext.startActivity(PictureScanActivity.createDeleteIntent(mContext, imagePaths, clickPosition, false));
                    }

                }
                // Listeners are set on all nine slots even when a slot is hidden; a hidden view
                // does not get clicks, so a slot with no image cannot open the viewer.
                holderQ.ivPhoto0.setOnClickListener(new PicOnclikListener(0));
                holderQ.ivPhoto1.setOnClickListener(new PicOnclikListener(1));
                holderQ.ivPhoto2.setOnClickListener(new PicOnclikListener(2));
                holderQ.ivPhoto3.setOnClickListener(new PicOnclikListener(3));
                holderQ.ivPhoto4.setOnClickListener(new PicOnclikListener(4));
                holderQ.ivPhoto5.setOnClickListener(new PicOnclikListener(5));
                holderQ.ivPhoto6.setOnClickListener(new PicOnclikListener(6));
                holderQ.ivPhoto7.setOnClickListener(new PicOnclikListener(7));
                holderQ.ivPhoto8.setOnClickListener(new PicOnclikListener(8));
                // Photos are shown only when the adapter's userId matches the asker's id;
                // otherwise they stay hidden from the reset above.
                if (userId == ask.getUserId()) {
                    holderQ.tvTipJur.setVisibility(View.GONE);
                    // All three photo rows are made visible whenever there is at least one image;
                    // only the single slots are shown one by one, by whether their URL is empty.
                    if (null != pics && pics.length != 0) {
                        holderQ.layoutPhotos.setVisibility(View.VISIBLE);
                        holderQ.layoutPhotos1.setVisibility(View.VISIBLE);
                        holderQ.layoutPhotos2.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(photo0)) {
                            holderQ.ivPhoto0.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(photo0, holderQ.ivPhoto0, options1);
                        }
                        if (!StringUtil.isEmpty(photo1)) {
                            holderQ.ivPhoto1.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(photo1, holderQ.ivPhoto1, options1);
                        }
                        if (!StringUtil.isEmpty(photo2)) {
                            holderQ.ivPhoto2.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(photo2, holderQ.ivPhoto2, options1);
                        }
                        if (!StringUtil.isEmpty(photo3)) {
                            holderQ.ivPhoto3.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(photo3, holderQ.ivPhoto3, options1);
                        }
                        if (!StringUtil.isEmpty(photo4)) {
                            holderQ.ivPhoto4.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(photo4, holderQ.ivPhoto4, options1);
                        }
                        if (!StringUtil.isEmpty(photo5)) {
                            holderQ.ivPhoto5.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(photo5, holderQ.ivPhoto5, options1);
                        }
                        if (!StringUtil.isEmpty(photo6)) {
                            holderQ.ivPhoto6.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(photo6, holderQ.ivPhoto6, options1);
                        }
                        if (!StringUtil.isEmpty(photo7)) {
                            holderQ.ivPhoto7.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(photo7, holderQ.ivPhoto7, options1);
                        }
                        if (!StringUtil.isEmpty(photo8)) {
                            holderQ.ivPhoto8.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(photo8, holderQ.ivPhoto8, options1);
                        }
                    }
                }
                break;
            // Shows the date only when the item asks for it; otherwise it stays hidden from the
            // reset above.
            case VALUE_ANSWER:
                holderA.tvContent.setText(getNotNullText(ask.getContent()));

                if (ask.isShowDate()) {
                    holderA.tvDate.setVisibility(View.VISIBLE);
                    holderA.tvDate.setText(getNotNullText(ask.getAddTime()));
                }
                // Only msgType 6 items routed here show the top title bar.
                if (ask.getMsgType() == QuestionDeatilAdapter.VALUE_RELATED) {
                    holderA.topLy.setVisibility(View.VISIBLE);
                }
                if (ask.getMsgType() == 4) {
                    holderA.tvContent.setBackgroundResource(R.drawable.bg_question_right_item2);
                    holderA.tvContent.setTextColor(mContext.getResources().getColor(R.color.white));
                    holderA.tvName.setVisibility(View.VISIBLE);
                } else {
                    // The portrait is loaded with options, so a missing or failed avatar shows the
                    // icon_ystx placeholder.
                    ImageLoader.getInstance().displayImage(ask.getAvatarThumb(), holderA.ivPortrait, options);
                }
                break;
            // Both views are hidden first, then at most one is shown: commonType 1 shows the text
            // view, 2 shows the article block, and any other value leaves the row empty.
            case VALUE_OPERATE:
                holderO.tv.setVisibility(View.GONE);
                holderO.ly.setVisibility(View.GONE);
                if (ask.getCommonType() == 1) {
                    holderO.tv.setVisibility(View.VISIBLE);
                } else if (ask.getCommonType() == 2) {
                    holderO.ly.setVisibility(View.VISIBLE);// 文章运营
                }
                break;

            case VALUE_CONTINUE:
                // msgType 8 rows show an evaluation: commonType 1, 2 or 3 picks a label, and the
                // content follows after a Chinese comma only when it is non-empty. For example,
                // commonType 2 with content "ok" shows "有点帮助，ok" in red with no date.
                if (ask.getMsgType() == 8) {
                    String evaluateType = "";
                    switch (ask.getCommonType()) {
                        case 1:
                            evaluateType = "很大帮助";
                            break;

                        case 2:
                            evaluateType = "有点帮助";
                            break;

                        case 3:
                            evaluateType = "无帮助";
                            break;

                        default:
                            break;
                    }
                    if (!StringUtil.isEmpty(ask.getContent())) {
                        evaluateType += "，";
                    }
                    holderC.textView.setText(evaluateType + ask.getContent());
                    holderC.textView.setTextColor(mContext.getResources().getColor(R.color.common_red));
                    holderC.dateView.setVisibility(View.GONE);
                } else {
                    holderC.textView.setTextColor(mContext.getResources().getColor(R.color.question_content));
                    holderC.textView.setText(getNotNullText(ask.getContent()));
                    holderC.dateView.setVisibility(View.VISIBLE);
                    holderC.dateView.setText(ask.getAddTime());
                }
                break;
            // The article thumbnail is loaded from getAvatarThumb, and the count line is the help
            // count followed by a fixed suffix, e.g. 12 becomes "12人觉得有用".
            case VALUE_ARTICLE:
                // 文章title
                reportHolder.titleTV.setText(getNotNullText(ask.getTitle()));
                reportHolder.contentTV.setText(getNotNullText(ask.getContent()));
                reportHolder.collectNumTV.setText(ask.getHelpCount() + "人觉得有用");
                ImageLoader.getInstance().displayImage(ask.getAvatarThumb(), reportHolder.imgIV, options1);
                break;

            case VALUE_RELATED:
                // 询问 title
                questionViewHolder.titleTV.setText(getNotNullText(ask.getTitle()));
                // 询问content
                questionViewHolder.contentTV.setText(getNotNullText(ask.getContent()));
                // The doctor line is hidden when empty and shown again otherwise; the explicit
                // VISIBLE undoes a hide left on a recycled row.
                if (StringUtil.isEmpty(ask.getDoctorStr())) {
                    questionViewHolder.doctorMsgTV.setVisibility(View.GONE);
                }else{
                    questionViewHolder.doctorMsgTV.setVisibility(View.VISIBLE);
                    questionViewHolder.doctorMsgTV.setText(getNotNullText(ask.getDoctorStr()));
                }
                // 觉得有用的人数
                questionViewHolder.collectNumTV.setText(ask.getHelpCount() + "人觉得有用");
                break;

            // The tips content is set without getNotNullText; the title is shown only when
            // non-empty.
            case VALUE_TIPS:
                holderTips.tvContent.setText(ask.getContent());
                if (StringUtil.isEmpty(ask.getTitle())) {
                    holderTips.tvTitle.setVisibility(View.GONE);
                } else {
                    holderTips.tvTitle.setVisibility(View.VISIBLE);
                    holderTips.tvTitle.setText(ask.getTitle());
                }
                break;

            default:
                break;
        }

        // Each branch above inflates or reuses a view for types 1..7, which are the only values
        // getItemViewType returns.
        return convertView;
    }

    /**
     * Caches the question row's child views. The nine photo views and three photo rows are reset
     * on every bind.
     */
    class ViewHolderQuestion {
        TextView tvDate;
        TextView tvContent;
        TextView tvAge;
        ImageView ivSex;
        TextView tvIllness;
        TextView tvIllLenght;
        TextView tvCureTitle;
        TextView tvCure;
        TextView tvHelp;
        ImageView ivPhoto0;
        ImageView ivPhoto1;
        ImageView ivPhoto2;
        ImageView ivPhoto3;
        ImageView ivPhoto4;
        ImageView ivPhoto5;
        ImageView ivPhoto6;
        ImageView ivPhoto7;
        ImageView ivPhoto8;
        LinearLayout layoutPhotos;
        LinearLayout layoutPhotos1;
        LinearLayout layoutPhotos2;
        TextView tvTipJur;
        LinearLayout layoutContent;
        TextView tvIllnessTitle;
    }

    /**
     * Holds the operate row's two choices: the text view and the article block.
     */
    class ViewHolderOperate {
        TextView tv;
        LinearLayout ly;
    }

    /**
     * Holds the follow-up row's content and date views, which are also used for evaluation rows.
     */
    class ViewHolderContinue {
        TextView textView;
        TextView dateView;
    }

    class ViewHolderTips {
        TextView tvContent;
        TextView tvTitle;
    }

    /**
     * Holds the answer bubble's views. The title bar, date and name are hidden on each bind and
     * shown again only for items that need them.
     */
    class ViewHolderAnswer {
        CircleImageView ivPortrait;
        TextView tvDate;
        TextView tvContent;
        TextView tvName;
        LinearLayout topLy;
    }

    /**
     * Holds the article row's views; repItemLayout is looked up but not bound in getView.
     */
    class ReportViewHodler {
        TextView collectNumTV;
        TextView titleTV;
        TextView contentTV;
        ImageView imgIV;
        LinearLayout repItemLayout;
    }

    /**
     * Holds the related-question row's views; quesItemLayout is looked up but not bound in
     * getView.
     */
    class QuestionViewHolder {
        LinearLayout quesItemLayout;
        TextView titleTV;
        TextView contentTV;
        TextView collectNumTV;
        TextView doctorMsgTV;
    }

    /**
     * 文字处理
     */
    private String getNotNullText(String text) {
        // Returns a single space for null or empty input and the text itself otherwise, so callers
        // never pass null to setText; for example, null becomes " " and "abc" stays "abc".
        return TextUtils.isEmpty(text) ? " " : text;
    }
}
