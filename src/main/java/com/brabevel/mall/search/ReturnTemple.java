/*
 * Wraps a response with a typed data payload and status fields. getResultDescription turns the
 * numeric result code into a fixed message.
 */
package com.brabevel.mall.search;

import java.io.Serializable;

public class ReturnTemple<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	public String description;
	public int result;		// 结果码，含义见getResultDescription
	public boolean expired; // 是否登录过期
	public boolean issuccessful;// 成功标识
	public String userid;	// 用户登录id
	public T data;		// 数据
	/**
	 * Starts at 0 unless it is set.
	 */
	public int statuscode = 0; // 状态码
	public String resultDescription;

	public String getResultDescription() {
		// This local shadows the resultDescription field, which this method never reads or writes.
		// Any code with no case below, such as 13 to 19 or 48, keeps this default.
		String resultDescription = "未知错误";
		switch (result) {
		case 1:
			resultDescription = "成功";
			break;
		case 2:
			resultDescription = "用户未登录";
			break;
		case 3:
			resultDescription = "用户登录已失效，请重新登录";
			break;
		case 4:
			// Codes 4, 28 and 35 all return this same message.
			resultDescription = "系统繁忙";
			break;
			
		case 5:
			resultDescription = "目前该用户的地址数已达到最大值";
			break;
		case 6:
			resultDescription = "添加地址失败";
			break;
		case 7:
			resultDescription = "删除地址失败";
			break;
		case 8:
			resultDescription = "修改地址失败";
			break;
			
		case 9:
			resultDescription = "该商品已经收藏过，无需再次收藏";
			break;
		case 10:
			resultDescription = "参数校验失败";
			break;
		case 11:
			resultDescription = "添加收藏失败";
			break;
		case 12:
			resultDescription = "该商家ID未找到对应的商家信息";
			break;
			
		case 20:
			resultDescription = "获取失败";
			break;
		case 21:
			resultDescription = "用户名不符合规则";
			break;
		case 22:
			resultDescription = "邮箱不符合规则";
			break;
		case 23:
			resultDescription = "密码为6-20位字符，由大小写英文、数字或符号组成";
			break;
		case 24:
			resultDescription = "IP不符合规则";
			break;
		case 25:
			resultDescription = "IP注册次数超过限制";
			break;
		case 26:
			resultDescription = "用户名已存在";
			break;
		case 27:
			resultDescription = "邮箱已被注册";
			break;
		case 28:
			resultDescription = "系统繁忙";
			break;
		
		case 31:
			resultDescription = "参数为空";
			break;
		case 32:
			resultDescription = "用户不存在";
			break;
		case 33:
			resultDescription = "用户被禁用";
			break;
		case 34:
			resultDescription = "用户名或密码错误";
			break;
		case 35:
			resultDescription = "系统繁忙";
			break;
		
		case 40:
			resultDescription = "该商品已下架，请修改购物车后重新下单";
			break;
		case 41:
			resultDescription = "商品数量不一致，请重新下单";
			break;
		case 42:
		// Codes 42 and 43 share one message through case fall-through.
		case 43:
			resultDescription = "该用户尚未添加收货地址，请添加收货地址";
			break;
		case 44:
			resultDescription = "未找到指定地址信息，请检查订单地址信息是否有误";
			break;
		case 45:
			resultDescription = "购物车商品为空，请修改购物车后重新下单";
			break;
		case 46:
			resultDescription = "您修改了购物车数据，请重新下单";
			break;
		case 47:
			resultDescription = "支付方不一致，客户端选择的是货到付款，而服务端不支持货到付款，请重新下单";
			break;
		case 49:
			resultDescription = "购物车中包含库存不足的商品，请检查购物车数据后，重新下单";
			break;
		case 55:
			resultDescription = "取消订单失败";
			break;
		case 77:
			resultDescription = "没有填写发票信息";
			break;
		
		case 999:
			resultDescription = "商品不存在";
			break;
		default:
			break;		
		}
		// Never null: every path returns either a case message or the default.
		return resultDescription;
	}
}
