/*
 * Models a login reply: the inherited status fields sit at the top, data holds a result plus a
 * user, and the user holds a result, a token, a security string and a customer record with the
 * account's profile fields. UnionLoginBean.fromJson builds the whole tree from one JSON string
 * through JSONHelper. Nested objects are reached by chaining getters, each of which returns null
 * when that part was never set, so a chain such as getData().getUser().getToken() must check every
 * step.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.utils.JSONHelper;

/**
 * Inherits statuscode, result, description and issuccessful; the inherited result is separate from
 * the ones inside data and user.
 */
public class UnionLoginBean extends BaseResponseShanghaiBean {

	/**
	 * Public as well as exposed through getData and setData, so it can be read or replaced either
	 * way.
	 */
	public DataEntity data;

	/**
	 * Returns the same object held in data, not a copy.
	 */
	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * Hides the parent's static fromJson; calling it through BaseResponseShanghaiBean instead
	 * yields an object without data.
	 */
	public static UnionLoginBean fromJson(String jsonString) {
		return JSONHelper.getObject(jsonString, UnionLoginBean.class);
	}

	/**
	 * Distinct from KeShiBean.DataEntity despite the same simple name, so references must name the
	 * right outer class.
	 */
	public static class DataEntity {
		/**
		 * A second result field, independent of the top-level and user-level ones; 0 when never
		 * set.
		 */
		private int result;
		/**
		 * Null when never set, which also leaves the token and customer unreachable.
		 */
		private UserEntity user;

		public void setResult(int result) {
			this.result = result;
		}

		public void setUser(UserEntity user) {
			this.user = user;
		}

		public int getResult() {
			return result;
		}

		public UserEntity getUser() {
			return user;
		}

		/**
		 * Nested inside DataEntity, so from outside it is named
		 * UnionLoginBean.DataEntity.UserEntity.
		 */
		public static class UserEntity {
			/**
			 * Yet another result, stored independently of the one in DataEntity.
			 */
			private int result;
			private String security;
			private CustomerEntity customer;
			/**
			 * Kept as an opaque String; nothing here checks, trims or parses it.
			 */
			private String token;

			public void setResult(int result) {
				this.result = result;
			}

			public void setSecurity(String security) {
				this.security = security;
			}

			public void setCustomer(CustomerEntity customer) {
				this.customer = customer;
			}

			public void setToken(String token) {
				this.token = token;
			}

			public int getResult() {
				return result;
			}

			public String getSecurity() {
				return security;
			}

			public CustomerEntity getCustomer() {
				return customer;
			}

			public String getToken() {
				return token;
			}

			/**
			 * Flat record of the account's profile. Types are mixed: type, popType, userLevelId,
			 * ecUserId, isOldUser, partnerType and status are ints that read 0 when unset, while
			 * the rest are Strings that read null.
			 */
			public static class CustomerEntity {
				private String income;
				private String registerIP;
				private String ipaddress;
				private String gender;
				private String city;
				private String openId;
				private String companyName;
				private String channel;
				private int type;
				/**
				 * A String, kept apart from the int ecUserId further down; setting one does not
				 * touch the other.
				 */
				private String ecUId;
				private String loginEmail;
				/**
				 * Stored and returned exactly as received, like salt and realPassword below; no
				 * method here derives one from another.
				 */
				private String password;
				private String isDeleted;
				private String province;
				/**
				 * One of three phone fields, with telephone and loginMobile; each has its own
				 * setter and getter and they are never synchronized.
				 */
				private String cellphone;
				/**
				 * Separate from userId; nothing here links the two.
				 */
				private String id;
				private int popType;
				private String email;
				/**
				 * Both level times are plain Strings, so ordering or comparing them needs parsing
				 * outside this class.
				 */
				private String userLevelEndTime;
				private int userLevelId;
				private String createDate;
				private String birthDay;
				private String salt;
				private String address;
				private String modifyDate;
				private String partnerName;
				private String nickName;
				/**
				 * Stored as text, so arithmetic on it needs parsing first.
				 */
				private String userscore;
				private String telephone;
				private int ecUserId;
				private String userId;
				private String version;
				private String moniPharmacistId;
				private String userLevelStartTime;
				/**
				 * An int flag, while isDeleted above is a String; compare each with its own type.
				 */
				private int isOldUser;
				private String lastLoginTime;
				private String realPassword;
				private String district;
				private String name;
				private int partnerType;
				private String partnerId;
				private String enterCount;
				private String loginMobile;
				private int status;

				/**
				 * Setters assign the argument as is, with no validation, trimming or null check,
				 * so empty and null values pass straight through.
				 */
				public void setIncome(String income) {
					this.income = income;
				}

				public void setRegisterIP(String registerIP) {
					this.registerIP = registerIP;
				}

				public void setIpaddress(String ipaddress) {
					this.ipaddress = ipaddress;
				}

				public void setGender(String gender) {
					this.gender = gender;
				}

				public void setCity(String city) {
					this.city = city;
				}

				public void setOpenId(String openId) {
					this.openId = openId;
				}

				public void setCompanyName(String companyName) {
					this.companyName = companyName;
				}

				public void setChannel(String channel) {
					this.channel = channel;
				}

				public void setType(int type) {
					this.type = type;
				}

				public void setEcUId(String ecUId) {
					this.ecUId = ecUId;
				}

				public void setLoginEmail(String loginEmail) {
					this.loginEmail = loginEmail;
				}

				public void setPassword(String password) {
					this.password = password;
				}

				public void setIsDeleted(String isDeleted) {
					this.isDeleted = isDeleted;
				}

				public void setProvince(String province) {
					this.province = province;
				}

				public void setCellphone(String cellphone) {
					this.cellphone = cellphone;
				}

				public void setId(String id) {
					this.id = id;
				}

				public void setPopType(int popType) {
					this.popType = popType;
				}

				public void setEmail(String email) {
					this.email = email;
				}

				public void setUserLevelEndTime(String userLevelEndTime) {
					this.userLevelEndTime = userLevelEndTime;
				}

				public void setUserLevelId(int userLevelId) {
					this.userLevelId = userLevelId;
				}

				public void setCreateDate(String createDate) {
					this.createDate = createDate;
				}

				public void setBirthDay(String birthDay) {
					this.birthDay = birthDay;
				}

				public void setSalt(String salt) {
					this.salt = salt;
				}

				public void setAddress(String address) {
					this.address = address;
				}

				public void setModifyDate(String modifyDate) {
					this.modifyDate = modifyDate;
				}

				public void setPartnerName(String partnerName) {
					this.partnerName = partnerName;
				}

				public void setNickName(String nickName) {
					this.nickName = nickName;
				}

				public void setUserscore(String userscore) {
					this.userscore = userscore;
				}

				public void setTelephone(String telephone) {
					this.telephone = telephone;
				}

				public void setEcUserId(int ecUserId) {
					this.ecUserId = ecUserId;
				}

				public void setUserId(String userId) {
					this.userId = userId;
				}

				public void setVersion(String version) {
					this.version = version;
				}

				public void setMoniPharmacistId(String moniPharmacistId) {
					this.moniPharmacistId = moniPharmacistId;
				}

				public void setUserLevelStartTime(String userLevelStartTime) {
					this.userLevelStartTime = userLevelStartTime;
				}

				public void setIsOldUser(int isOldUser) {
					this.isOldUser = isOldUser;
				}

				public void setLastLoginTime(String lastLoginTime) {
					this.lastLoginTime = lastLoginTime;
				}

				public void setRealPassword(String realPassword) {
					this.realPassword = realPassword;
				}

				public void setDistrict(String district) {
					this.district = district;
				}

				public void setName(String name) {
					this.name = name;
				}

				public void setPartnerType(int partnerType) {
					this.partnerType = partnerType;
				}

				public void setPartnerId(String partnerId) {
					this.partnerId = partnerId;
				}

				public void setEnterCount(String enterCount) {
					this.enterCount = enterCount;
				}

				public void setLoginMobile(String loginMobile) {
					this.loginMobile = loginMobile;
				}

				public void setStatus(int status) {
					this.status = status;
				}

				/**
				 * Getters return stored values directly; String fields give null and int fields
				 * give 0 for anything never set.
				 */
				public String getIncome() {
					return income;
				}

				public String getRegisterIP() {
					return registerIP;
				}

				public String getIpaddress() {
					return ipaddress;
				}

				public String getGender() {
					return gender;
				}

				public String getCity() {
					return city;
				}

				public String getOpenId() {
					return openId;
				}

				public String getCompanyName() {
					return companyName;
				}

				public String getChannel() {
					return channel;
				}

				public int getType() {
					return type;
				}

				public String getEcUId() {
					return ecUId;
				}

				public String getLoginEmail() {
					return loginEmail;
				}

				public String getPassword() {
					return password;
				}

				public String getIsDeleted() {
					return isDeleted;
				}

				public String getProvince() {
					return province;
				}

				public String getCellphone() {
					return cellphone;
				}

				public String getId() {
					return id;
				}

				public int getPopType() {
					return popType;
				}

				public String getEmail() {
					return email;
				}

				public String getUserLevelEndTime() {
					return userLevelEndTime;
				}

				public int getUserLevelId() {
					return userLevelId;
				}

				public String getCreateDate() {
					return createDate;
				}

				public String getBirthDay() {
					return birthDay;
				}

				public String getSalt() {
					return salt;
				}

				public String getAddress() {
					return address;
				}

				public String getModifyDate() {
					return modifyDate;
				}

				public String getPartnerName() {
					return partnerName;
				}

				public String getNickName() {
					return nickName;
				}

				public String getUserscore() {
					return userscore;
				}

				public String getTelephone() {
					return telephone;
				}

				public int getEcUserId() {
					return ecUserId;
				}

				public String getUserId() {
					return userId;
				}

				public String getVersion() {
					return version;
				}

				public String getMoniPharmacistId() {
					return moniPharmacistId;
				}

				public String getUserLevelStartTime() {
					return userLevelStartTime;
				}

				public int getIsOldUser() {
					return isOldUser;
				}

				public String getLastLoginTime() {
					return lastLoginTime;
				}

				public String getRealPassword() {
					return realPassword;
				}

				public String getDistrict() {
					return district;
				}

				public String getName() {
					return name;
				}

				public int getPartnerType() {
					return partnerType;
				}

				public String getPartnerId() {
					return partnerId;
				}

				public String getEnterCount() {
					return enterCount;
				}

				public String getLoginMobile() {
					return loginMobile;
				}

				/**
				 * Returns 0 when status was never set, so an unset status reads the same as an
				 * explicit 0.
				 */
				public int getStatus() {
					return status;
				}
			}
		}
	}
}
