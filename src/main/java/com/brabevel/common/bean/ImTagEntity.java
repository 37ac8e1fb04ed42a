/*
 * Response holder whose returnStr.data carries a list of star-level labels and a list of comment
 * tags, each tag being an int id with its text, as in the sample in the class comment.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

/**
 * 文件描述：图文评价标签列表
 */
public class ImTagEntity extends ResponseData {
    /**
     * result : true
     * msg : 操作成功
     * data : {"starList":["不满意","一般","满意"],"commentTagVoList":[{"id":1,"content":"响应速度快"},{"id":2,"content":"诊断方案好"},{"id":3,"content":"解决方案详细"}]}
     */

    public ReturnStrBean returnStr;


    public static class ReturnStrBean {
        public String msg;
        public DataBean data;

        public static class DataBean {
            /**
             * Labels are plain strings kept in list order; the sample has three.
             */
            public List<String> starList;
            public List<CommentTagVoListBean> commentTagVoList;

            public static class CommentTagVoListBean {
                /**
                 * id : 1
                 * content : 响应速度快
                 */
                public int id;
                public String content;
            }
        }
    }
}
