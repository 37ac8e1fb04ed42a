/*
 * Holds one delivery address along with the contact, payment and invoice details attached to it,
 * mostly as private fields with plain getters and setters. Two methods derive values: getPhone
 * prefers mobile over tel, and getFullAddress joins the province, city and county names with the
 * street text. Several fields come in pairs that the class keeps separate, such as city and
 * cityName, province and provinceName, and county and countyName. getFullAddress reads only the
 * Name variants.
 */
package com.brabevel.mall.bean.address;

public class Address {
	/**
	 * 收货人
	 */
	private String realName;
	/**
	 * 电话
	 */
	private String tel;
	/**
	 * 到付
	 */
	private String quickOrderName;
	/**
	 * 代收货款
	 */
	private String payName;
	/**
	 * 默认
	 */
	private int isDefault;

	private int isDefaultOfQuickOrderInfo;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 更新地址支付方式
	 */
	private String payBankCode;
	/**
	 * 邮编
	 */
	private String postCode;
	/**
	 * 抬头
	 */
	private String invoiceTitle;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 联系电话
	 */
	private String mobile;
	/**
	 * 发票类型  0不开发票，1增值税普通发票
	 */
	private Integer invoiceType;
	/**
	 * Separate from id; the two ints are never linked inside this class.
	 */
	private int userId;

	private String extension;
	/**
	 * 快递URL
	 */
	private String payBankUrl;
	/***安徽无锡标识如果是1 ，身份证必填**/
	private String siteId;

	/***配送方式 o上门配送 1 送货上门**/
	private String deliverType;

	/**
	 * {@link #getTel()}
	 *
	 * 或{@link #getMobile()}
	 */
	public String getPhone() {
		// A mobile made only of spaces counts as missing, and then tel is returned as stored,
		// which may be null or blank. For example, mobile "  " with tel "123" gives "123". When
		// mobile is used it is returned untrimmed.
		if (null != mobile && mobile.trim().length() > 0) {
			return mobile;
		}
		return tel;
	}

	/**
	 * 拼接完整地址
	 *
	 * @return 完整地址
	 */
	public String getFullAddress() {
		// Each part is trimmed and skipped when null or blank, and the parts are joined with no
		// separator. For example, provinceName " A ", cityName null, countyName "C" and address
		// "D" give "ACD". If all four are empty the result is "", never null.
		StringBuffer sb = new StringBuffer();
		if (null != provinceName && provinceName.trim().length() > 0) {
			sb.append(provinceName.trim());
		}
		if (null != cityName && cityName.trim().length() > 0) {
			sb.append(cityName.trim());
		}
		if (null != countyName && countyName.trim().length() > 0) {
			sb.append(countyName.trim());
		}
		if (null != address && address.trim().length() > 0) {
			sb.append(address.trim());
		}
		return sb.toString();
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	/**
	 * "发货票"记录
	 */
	private String invoiceInfo;
	/**
	 * 县(区)
	 */
	private String countyName;
	/**
	 * 市
	 */
	private String city;
	/**
	 * 姓氏
	 */
	private String username;
	/**
	 * "国内送货"时显示
	 */
	private String payBankName;
	/**
	 * 发票收获人地址省
	 */
	private String province;
	/**
	 * 支付chose_money
	 */
	private String paytype;
	private String areaCode;
	/**
	 * 市
	 */
	private String cityName;
	/**
	 * 省
	 */
	private String provinceName;
	/**
	 * 地址id
	 */
	private int id;

	/**
	 * The comment on siteId ties its value 1 to this card being required; nothing in this class
	 * checks that.
	 */
	private String identityCard;

	private int addressType;

	/**
	 * Separate from countyName; getFullAddress never reads this field.
	 */
	private String county;

	public int getAddressType() {
		return addressType;
	}

	public void setAddressType(int addressType) {
		this.addressType = addressType;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	/**
	 * siteId is a String, so the value 1 named in its field comment has to be compared as the text
	 * "1", not as a number.
	 */
	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	/**
	 * 发票类型（0代表普通发票）
	 */
	private String invoiceContent;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 *  上门配送类型  上门配送 o 上门自取默认1
	 */
	public String getDeliverType() {
		return deliverType;
	}
	public void setDeliverType(String deliverType) {
		this.deliverType = deliverType;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

    public String getPayBankUrl() {
		return payBankUrl;
	}

	public void setPayBankUrl(String payBankUrl) {
		this.payBankUrl = payBankUrl;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	/**
	 * A boxed Integer, so null means unset and must be checked before unboxing to int.
	 */
	public Integer getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(Integer invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getQuickOrderName() {
		return quickOrderName;
	}

	public void setQuickOrderName(String quickOrderName) {
		this.quickOrderName = quickOrderName;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	/**
	 * Reads 0 when never set, since the field is a primitive int.
	 */
	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getIsDefaultOfQuickOrderInfo() {
		return isDefaultOfQuickOrderInfo;
	}

	public void setIsDefaultOfQuickOrderInfo(int isDefaultOfQuickOrderInfo) {
		this.isDefaultOfQuickOrderInfo = isDefaultOfQuickOrderInfo;
	}

	public String getPayBankCode() {
		return payBankCode;
	}

	public void setPayBankCode(String payBankCode) {
		this.payBankCode = payBankCode;
	}

    public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * Not used by getFullAddress, which reads provinceName instead.
	 */
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Not used by getFullAddress, which reads cityName instead.
	 */
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getPayBankName() {
		return payBankName;
	}
	public void setPayBankName(String payBankName) {
		this.payBankName = payBankName;
	}


    public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public String getInvoiceInfo() {
		return invoiceInfo;
	}
	public void setInvoiceInfo(String invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}
	public String getInvoiceContent() {
		return invoiceContent;
	}
	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}
}
