package com.brabevel.sdk;

public final class R {

	public static final class drawable {
		/** toast 背景
		 */
		public static final int utils_toast_bg = 2131232093;
	}

	public static final class dimen {
		public static final int dp_1 = 2131165418;
		public static final int dp1 = 2131165372;
		public static final int dp2 = 2131165386;
		public static final int dp3 = 2131165392;
		public static final int dp5 = 2131165401;
		public static final int dp6 = 2131165406;
		public static final int dp8 = 2131165412;
		public static final int dp10 = 2131165373;
		public static final int dp15 = 2131165380;
		public static final int dp16 = 2131165382;
		public static final int dp17 = 2131165383;
		public static final int dp18 = 2131165384;
		public static final int dp20 = 2131165387;
		public static final int dp25 = 2131165389;
		public static final int dp28 = 2131165391;
		public static final int dp30 = 2131165393;
		public static final int dp35 = 2131165396;
		public static final int dp40 = 2131165397;
		public static final int dp45 = 2131165399;
		public static final int dp49 = 2131165400;
		public static final int dp50 = 2131165402;
		public static final int dp53 = 2131165403;
		public static final int dp54 = 2131165404;
		public static final int dp55 = 2131165405;
		public static final int dp60 = 2131165407;
		public static final int dp64 = 2131165408;
		public static final int dp65 = 2131165409;
		public static final int dp70 = 2131165410;
		public static final int dp79 = 2131165411;
		public static final int dp80 = 2131165413;
		public static final int dp90 = 2131165414;
		public static final int dp95 = 2131165415;
		public static final int dp99 = 2131165416;
		public static final int dp100 = 2131165374;
		public static final int dp105 = 2131165375;
		public static final int dp110 = 2131165376;
		public static final int dp120 = 2131165378;
		public static final int dp140 = 2131165379;
		public static final int dp150 = 2131165381;
		public static final int dp180 = 2131165385;
		public static final int dp200 = 2131165388;
		public static final int dp250 = 2131165390;
		public static final int dp300 = 2131165394;

		public static final int sp10 = 2131165550;
		public static final int sp12 = 2131165551;
		public static final int sp14 = 2131165552;
		public static final int sp15 = 2131165553;
		public static final int sp16 = 2131165554;
		public static final int sp17 = 2131165555;
		public static final int sp18 = 2131165556;
		public static final int sp20 = 2131165557;
		public static final int sp22 = 2131165558;
		public static final int sp28 = 2131165559;
		public static final int sp30 = 2131165560;
		public static final int px1 = 2131165514;
	}

	public static final class string {
		/**
		 * toast 名字密码为空提示
		 */
		public static final int name_pwd_null = 2131689887;
		/**
		 * toast 网络问题
		 */
		public static final int net_error = 2131689891;
		/**
		 * toast 手机号错误
		 */
		public static final int phone_error = 2131689997;

		/**
		 * 网络请求时参数为空
		 * */
		public static final int params_null = 2131689985;

		/**
		 * 地址
		 */
		public static final int server_adress = 2131690106;
	}

	public static final class id {
		public static final int tvMsg = 2131299312;
	}

	public static final class mipmap {
		public static final int icon_bg_loading = 2131558548;
		public static final int icon_bg_loading_small = 2131558556;
	}

	public static final class layout {
		public static final int untils_toast = 2131428281;
	}


}
