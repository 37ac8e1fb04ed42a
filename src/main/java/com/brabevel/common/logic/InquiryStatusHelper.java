/*
 * Maps a numeric inquiry status to a STATUS constant and builds the action buttons shown for it in
 * a list row. findStatus picks the constant, and its OptionRenderer writes the status label.
 * OptionsBuilder turns the constant plus an OptionListeners implementation into a SparseArray of
 * button text and listener keyed by view id. setBtnAction then binds that array to the row through
 * VH.
 */
package com.brabevel.common.logic;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.jk360.android.core.view.VH;
import com.brabevel.common.bean.VideoInquiryListEntity;
import com.brabevel.doctor.R;

/**
 * 问诊状态处理
 */
public class InquiryStatusHelper {
    /**
     * Scans constants in declaration order and stops at the first with a matching code. That
     * constant is returned only when videoType is 2 and it is a video status; otherwise the result
     * is WAIT_BEGIN. For example, status 3 with videoType 2 gives INQUIRY_END, while status 3 with
     * videoType 1 gives WAIT_BEGIN. Status 1 matches WAIT_BEGIN before PAYED, so it gives
     * WAIT_BEGIN either way. An unknown code returns null.
     */
    public STATUS findStatus(int status, int videoType) {
        for (STATUS value : STATUS.values()) {
            if (value.getStatus() == status) {
                if (String.valueOf(videoType).equals("2") && value.isVideo()) {
                    return value;
                } else {
                    return STATUS.valueOf("WAIT_BEGIN");
                }
            }
        }
        return null;
    }


    /**
     * Each constant carries the server status code, whether it applies to video inquiries, and a
     * renderer for its label; WAIT_BEGIN and PAYED share code 1.
     */
    public enum STATUS {
        //等待支付
        WAIT_PAY(0, true, factory("待支付")),
        //待开始
        WAIT_BEGIN(1, false, factory("待开始")),
        //已支付
        PAYED(1, true, factory("已支付")),
        //问诊中
        INQUIRY_ING(2, true, factory("问诊中")),
        //问诊结束
        INQUIRY_END(3, true, factory("问诊结束")),
        //已取消
        CANCEL(4, true, factory("已取消")),
        //待接诊
        WAIT_INQUIRY(5, true, factory("待接诊")),
        //系统超时未支付
        SYSTEM_TIME_OUT_NONE_PAY(6, true, factory("系统超时未支付")),
        //退诊
        UNSUBSCRIBE_INQUIRY(7, true, factory("退诊")),
        //退诊退费
        UNSUBSCRIBE_INQUIRY_AND_PAY(8, true, factory("退诊退费")),
        //客服取消
        SERVER_CANCEL(9, true, factory("客服取消")),
        //系统超时已支付
        SYSTEM_TIME_OUT_PAYED(10, true, factory("系统超时已支付")),
        //客服退款
        SERVER_REFUND(11, true, factory("客服退款")),
        //待评价
        ESTIMATED(12, true, factory("待评价"));

        private int status;
        //是否为视频问诊
        private boolean isVideo;

        private OptionRenderer action;

        public int getStatus() {
            return status;
        }

        public boolean isVideo() {
            return isVideo;
        }

        public OptionRenderer getAction() {
            return action;
        }

        //为按钮设置文字和点击事件
        public static void setBtnAction(VH helper, SparseArray<OptionButton> options) {
            if (options != null) {
                //根据存储的key拿到按钮赋值
                int count = options.size();
                for (int i = 0; i < count; i++) {
                    int key = options.keyAt(i);
                    OptionButton optionButton = options.get(key);
                    helper.setText(key, optionButton.text);
                    helper.setClientListener(key, optionButton.listener);
                }
            }
        }


        private static TextAction factory(String desc) {
            return new TextAction(desc);
        }

        /**
         * 状态文字及按钮事件实现
         */
        static class TextAction implements OptionRenderer {
            private String text;

            private TextAction(String text) {
                this.text = text;
            }

            @Override
            public void applyText(TextView textView) {
                textView.setText(text);
            }

            @Override
            public void applyActions(VH helper, SparseArray<OptionButton> actions) {
                // The label text is not used for buttons, and every status binds through the same
                // shared setBtnAction.
                setBtnAction(helper, actions);
            }
        }

        STATUS(int status, boolean isVideo, OptionRenderer action) {
            this.status = status;
            this.action = action;
            this.isVideo = isVideo;
        }
    }


    /**
     * 状态对应按钮操作事件
     */
    public interface OptionRenderer {
        void applyText(TextView textView);
        void applyActions(VH helper, SparseArray<OptionButton> actions);
    }

    public interface OptionListeners {

        View.OnClickListener payListener(VideoInquiryListEntity.Value entity);

        /**
         * 取消问诊
         */
        View.OnClickListener cancelInquiryListener(VideoInquiryListEntity.Value entity);

        View.OnClickListener onlineConsultListener(VideoInquiryListEntity.Value entity);

        View.OnClickListener evaluateListener(VideoInquiryListEntity.Value entity);

        View.OnClickListener consultExpertListener(VideoInquiryListEntity.Value entity);
    }

    /**
     * Text and listener for one button; the fields are set only through
     * OptionsBuilder.createOption.
     */
    public static class OptionButton {
        private String text;
        private View.OnClickListener listener;
    }

    /**
     * 按钮构建创建器
     */
    public static class OptionsBuilder {
        /**
         * Kept across calls, so building twice with one builder also returns the earlier buttons,
         * with a later put on the same id replacing the earlier one.
         */
        SparseArray<OptionButton> options = new SparseArray<>();
        /**
         * Set to a fresh option only for WAIT_PAY, PAYED and WAIT_BEGIN; other cases pass whatever
         * an earlier call left, possibly null.
         */
        OptionButton currentOption;

        /**
         * These ids are the keys in the options array and the two buttons setBtnAction writes to.
         */
        @IdRes
        public static final int leftOptionId = R.id.order_option_left;

        @IdRes
        public static final int rightOptionId = R.id.order_option_right;

        /**
         * Every STATUS has a case. INQUIRY_ING and ESTIMATED add nothing, WAIT_PAY and INQUIRY_END
         * add a left and a right button, and the rest add only a left one. A null status throws
         * from the switch.
         */
        public SparseArray<OptionButton> buildOptions(STATUS status, VideoInquiryListEntity.Value entity, OptionListeners listeners) {
            switch (status) {
                case WAIT_PAY:
                    currentOption = new OptionButton();
                    // The first call fills the fresh currentOption and returns it. The second sees
                    // its text already set and gets a new object, so the two buttons do not share
                    // one.
                    options.put(leftOptionId, createOption(currentOption, "立即支付", listeners.payListener(entity)));
                    options.put(rightOptionId, createOption(currentOption, "取消问诊", listeners.cancelInquiryListener(entity)));
                    break;

                case PAYED:
                case WAIT_BEGIN:
                    currentOption = new OptionButton();
                    options.put(leftOptionId, createOption(currentOption, "取消问诊", listeners.cancelInquiryListener(entity)));
                    break;

                case WAIT_INQUIRY:
                    options.put(leftOptionId, createOption(currentOption, "取消问诊", listeners.cancelInquiryListener(entity)));
                    break;

                case INQUIRY_ING:
                    break;

                case INQUIRY_END:
                    options.put(leftOptionId, createOption(currentOption, "在线复诊", listeners.onlineConsultListener(entity)));
                    options.put(rightOptionId, createOption(currentOption, "立即评价", listeners.evaluateListener(entity)));
                    break;

                case ESTIMATED:
                    break;

                case CANCEL:
                    options.put(leftOptionId, createOption(currentOption, "问相关专家", listeners.consultExpertListener(entity)));
                    break;

                case SERVER_CANCEL:
                    options.put(leftOptionId, createOption(currentOption, "问相关专家", listeners.consultExpertListener(entity)));
                    break;

                case SYSTEM_TIME_OUT_NONE_PAY:
                    options.put(leftOptionId, createOption(currentOption, "在线复诊", listeners.onlineConsultListener(entity)));
                    break;

                case SYSTEM_TIME_OUT_PAYED:
                    options.put(leftOptionId, createOption(currentOption, "问相关专家", listeners.consultExpertListener(entity)));
                    break;

                case UNSUBSCRIBE_INQUIRY:
                case UNSUBSCRIBE_INQUIRY_AND_PAY:
                case SERVER_REFUND:
                    options.put(leftOptionId, createOption(currentOption, "问相关专家", listeners.consultExpertListener(entity)));
                    break;
            }
            return options;
        }


        /**
         * Only the returned object is used; reassigning the parameter does not change
         * currentOption.
         */
        private OptionButton createOption(OptionButton option, String text, View.OnClickListener listener) {
            //缓存option尚未填充时复用，否则新建，避免多个按钮共用同一对象
            if (option == null || option.text != null) {
                option = new OptionButton();
            }
            option.text = text;
            option.listener = listener;
            return option;
        }
    }

}
