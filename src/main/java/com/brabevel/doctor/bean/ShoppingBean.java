/*
 * Plain public-field record of account totals and order counts with no methods; every field starts
 * at 0 or null until assigned.
 */
package com.brabevel.doctor.bean;

public class ShoppingBean{
	
	    //用户余额
	    public double userAccount;
	    //代金券张数
	    public int couponCount;
	    //未支付订单数
	    public int unPayOrderCount;
	    //返现金额
	    public double rebackCount;
	    //未评论订单数
	    public int unCommentOrderCount;
	    //未配送订单数
	    public int unSendoutOrderCount;
	    //未确认订单数,运送中订单
	    public int unConfirmOrderCount;
	
	    public int qnaireFlag;
	    
	    public String qnaireUrl;

   
}
