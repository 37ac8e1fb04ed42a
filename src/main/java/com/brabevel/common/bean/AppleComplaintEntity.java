/*
 * Response holder whose returnStr object carries two lists, orderInfos and dics. Each orderInfos
 * item describes one ordered product (code, name, image, count, price), and each dics item is a
 * typed value with a sort key. Both kinds carry an isSelected flag plus the same limit, offset,
 * startPos/endPos and pageIndex/pageSize fields.
 */
package com.brabevel.common.bean;

import com.jk360.android.core.entity.ResponseData;

import java.util.List;

public class AppleComplaintEntity extends ResponseData{

    public ReturnStrBean returnStr;

    public static class ReturnStrBean {
    
        public List<OrderInfosBean> orderInfos;
        public List<DicsBean> dics;

        public static class OrderInfosBean {
            public String id;//订单编号	String
            public String name;//订单标题	String
            public String image;//订单图片	String
            public int count;//订单数量	int
            public String realPath;//订单实际地址	String
            public String code;//订单编码	String
            public double price;//订单产品价格	double
            public boolean isSelected;
            public int limit;
            public int offset;
            public int startPos;
            public int endPos;

            public int pageIndex;
            public int pageSize;
        }

        public static class DicsBean {
            public String id;
            public boolean isSelected;
            /**
             * types is an untyped Object, so its content is whatever the parser builds, and code
             * reading it must check or cast it first.
             */
            public Object types;
            public int type;
            public int typeIndex;
            public String typeValue;
            public int sort;
            public String realPath;
            public int limit;
            public int offset;
            public int startPos;
            public int endPos;

            public int pageIndex;
            public int pageSize;
        }
    }
}
