package com.brabevel.sdk;

/**
 * 接口方法名常量
 */
public class ApiMethod {

    /**
     * 本地搜索记录键
     */
    public static final String LOCAL_SEARCH_KEY = "LocalSearthKey";

    /**
     * 购物车修改
     */
    public static final String SHOPPING_CART_UPDATE = "shoppingcart.shoppingCartUpdate";
    /**
     * 处方药购物车修改
     */
    public static final String PRESCRIPTION_CART_UPDATE = "prescriptioncart.prescriptionCartUpdate";
    /**
     * 购物车列表
     */
    public static final String SHOPPING_CART_QUERY = "shoppingcart.shoppingCartQuery";
    /**
     * 处方药列表
     */
    public static final String PRESCRIPTION_CART_QUERY = "prescriptioncart.prescriptionCartQuery";
    /**
     * 购物车删除
     */
    public static final String SHOPPING_CART_DELETE = "shoppingcart.shoppingCartDelete";
    /**
     * 处方药购物车删除
     */
    public static final String PRESCRIPTION_CART_DELETE = "prescriptioncart.prescriptionCartDelete";
    /**
     * 商品商家优惠券列表
     */
    public static final String PRODUCT_VENDER_COUPON_LIST = "coupon.poductVenderCouponList";
    /**
     * 商家优惠券列表
     */
    public static final String VENDER_COUPON_LIST = "coupon.venderCouponList";
    /**
     * 领取商家优惠券
     */
    public static final String VENDER_COUPON_PICK = "coupon.venderCouponPick";
    /**
     * 商品页商家列表
     */
    public static final String PRODUCT_VENDER_LIST = "product.prouctVenderList";
    /**
     * 商品评价
     */
    public static final String PRODUCT_REVIEW = "review.productReview";
    /**
     * 商品促销信息
     */
    public static final String PRODUCT_PROMOTION_INFO = "product.promotion.info";
    /**
     * 商品促销列表
     */
    public static final String PRODUCT_PROMOTION_LIST = "product.promotion.list";
    /**
     * 登录
     */
    public static final String USER_LOGIN = "user.login";
    /**
     * 首页
     */
    public static final String HOME_PAGE_NEW = "homepage.homePageNew";
    /**
     * 楼层信息
     */
    public static final String FLOOR_INFO = "floor.floorInfo";
    /**
     * 获取分类
     */
    public static final String CATEGORY_LIST = "category.categoryList";
    /**
     * 获取二级分类
     */
    public static final String CHILD_CATEGORY_LIST = "category.childCategoryList";

    /**
     * 根据TabId获取商品
     */

    public static final String TAB_PRODUCT_INFO_BY_TAB_ID = "floor.tabProductInfoByTabId";

    /**
     * 支付宝登录签名
     */
    public static final String ALIPAY_LOGIN_SIGN = "user.alipayLoginSign";
    /**
     * 支付宝登录code
     */
    public static final String ALIPAY_LOGIN_CODE = "user.alipayLoginCode";
    /**
     * 手机绑定
     */
    public static final String USER_BIND = "user.bind";

    /**
     * 快速登录
     */
    public static final String FAST_LOGIN = "fastlogin.login";
    /**
     * 获取验证码
     */
    public static final String USER_CODE = "user.code";

    /**
     * 快速登录验证码
     */
    public static final String FAST_LOGIN_CODE = "fastlogin.code";

    /**
     * 验证码验证
     */
    public static final String USER_CHECK = "user.check";
    /**
     * 订单列表
     */
    public static final String ORDER_LIST_ALT = "order.orderList";
    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL_ALT = "order.orderDetail";
    /**
     * 创建订单
     */
    public static final String ORDER_CREATE_ALT = "order.orderCreate";

    /**
     * 订单确认收货
     */
    public static final String ORDER_RECEIPT = "order.orderReceipt";
    /**
     * 添加收货地址
     */
    public static final String ADDRESS_ADD = "address.addressAdd";
    /**
     * 修改收货地址
     */
    public static final String ADDRESS_UPDATE = "address.addressUpdate";
    /**
     * 取消订单
     */
    public static final String ORDER_CANCEL = "order.orderCancel";
    /**
     * 获取订单取消原因
     */
    public static final String ORDER_CANCEL_REASON = "order.orderCancelReason";
    /**
     * 重新下单
     */
    public static final String ORDER_REBUY = "order.orderRebuy";
    /**
     * 删除订单
     */
    public static final String ORDER_DELETE = "order.orderDelete";
    /**
     * 获取首页信息
     */
    public static final String HOME_PAGE = "homepage.homePage";
    /**
     * 首页商品列表
     */
    public static final String HOME_PAGE_ITEM_LIST = "homepage.homePageItemList";
    /**
     * 首页推荐商品
     */
    public static final String RECOMMEND_TAG_PRODUCT = "recommend.recommendTagProduct";
    /**
     * 获取地址信息
     */
    public static final String ADDRESS_INFO = "address.addressInfo";
    /**
     * 热门搜索
     */
    public static final String HOT_SEARCH = "search.hotSearch";
    /**
     * 个人推荐
     */
    public static final String RECOMMEND_BY_USER = "recommend.recommendByUser";
    /**
     * 自动补齐
     */
    public static final String AUTO_COMPLETE = "search.autoComplete";
    /**
     * 商品筛选器
     */
    public static final String ITEM_LIST_FILTER = "search.itemListFilter";
    /**
     * 分类列表
     */
    public static final String CATEGORY_LIST_ALT = "category.categoryList";
    /**
     * 二级分类
     */
    public static final String CHILD_CATEGORY_LIST_ALT = "category.childCategoryList";
    /**
     * 提交立即购买修改
     */
    public static final String ORDER_IMMEDIATE_UPDATE = "orderimmediate.orderImmediateUpdate";
    /**
     * 注册接口
     */
    public static final String USER_REG = "user.reg";
    /**
     * 商品列表接口
     */
    public static final String ITEM_LIST = "search.itemList";
    /**
     * 商品自动补齐
     */
    public static final String AUTO_COMPLETE_ALT = "search.autoComplete";
    /**
     * 商品详情
     */
    public static final String PRODUCT_INFO = "product.productInfo";
    /**
     * 订单分享信息
     */
    public static final String ORDER_SHARE_INFO = "order.orderShareInfo";
    /**
     * 增加收藏
     */
    public static final String FAVORITES_ADD = "favorites.favoritesAdd";
    /**
     * 删除收藏
     */
    public static final String FAVORITES_DELETE = "favorites.favoritesDelete";
    /**
     * 关注商家
     */
    public static final String VENDER_ATTENTION = "vender.venderAttention";
    /**
     * 关注商家列表
     */
    public static final String VENDER_ATTENTION_LIST = "vender.venderAttentionList";
    /**
     * 促销活动列表
     */
    public static final String LIST_MZ_PROMOTION = "promotion.listMzPromotion";
    /**
     * 获取优惠商品
     */
    public static final String PRODUCT_DISCOUNT = "product.productDiscount";
    /**
     * 搜索促销商品
     */
    public static final String SEARCH_PROMOTION_PRODUCT = "promotion.searchPromotionProduct";
    /**
     * 商品组合活动
     */
    public static final String PRODUCT_COMBO = "product.productCombo";
    /**
     * 商家列表
     */
    public static final String PRODUCT_VENDER_LIST_ALT = "product.prouctVenderList";
    /**
     * 产品规格查询
     */
    public static final String PRODUCT_SERIES = "product.productSeries";
    /**
     * 商品详情描述
     */
    public static final String PRODUCT_NEW_DESCRIBE = "product.productNewDescribe";
    /**
     * 商品评论
     */
    public static final String PRODUCT_COMMENT = "product.comment";
    /**
     * 购物车添加
     */
    public static final String SHOPPING_CART_ADD = "shoppingcart.shoppingCartAdd";
    /**
     * 处方药添加
     */
    public static final String PRESCRIPTION_CART_ADD = "prescriptioncart.prescriptionCartAdd";
    /**
     * 购物车修改
     */
    public static final String SHOPPING_CART_UPDATE_ALT = "shoppingcart.shoppingCartUpdate";
    /**
     * 购物车列表
     */
    public static final String SHOPPING_CART_QUERY_ALT = "shoppingcart.shoppingCartQuery";
    /**
     * 购物车其他商家
     */
    public static final String SHOPPING_CART_OTHER_SELLER = "shoppingcart.shoppingCartOtherSeller";
    /**
     * 合并购物车商品并获取总数
     */
    public static final String SHOPPING_CART_MERGE_AND_COUNT = "shoppingcart.shoppingCartMergeAndCount";
    /**
     * 处方药购物车数量
     */
    public static final String PRESCRIPTION_CART_COUNT = "prescriptioncart.prescriptionCartCount";
    /**
     * 更换购物车物品选中
     */
    public static final String SHOPPING_CART_CHOOSE_ALT = "shoppingcart.shoppingCartChoose";
    /**
     * 购物车删除
     */
    public static final String SHOPPING_CART_DELETE_ALT = "shoppingcart.shoppingCartDelete";
    /**
     * 浏览数据标识
     */
    public static final String VIEW_DATA_IDENTIFY = "ViewDataIndentify";

    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL = "order.orderDetail";
    /**
     * 处方订单详情
     */
    public static final String PRESCRIPTION_ORDER_DETAIL = "order.prescriptionOrderDetail";
    /**
     * 立即购买切换地址
     */
    public static final String ORDER_IMMEDIATE_ADDRESS_NEW = "orderimmediate.orderImmediateAddressNew";
    /**
     * 订单切换地址
     */
    public static final String ORDER_ADDRESS_NEW = "order.orderAddressNew";
    /**
     * 删除收货地址
     */
    public static final String ADDRESS_DELETE = "address.addressDelete";
    /**
     * 处方药切换地址
     */
    public static final String PRESCRIPTION_ORDER_ADDRESS_NEW = "order.prescriptionOrderAddressNew";
    /**
     * 我的收藏
     */
    public static final String FAVORITES_LIST = "favorites.favoritesList";
    /**
     * 返回优惠券列表
     */
    public static final String COUPON_LIST = "coupon.couponList";
    /**
     * 用户优惠券列表
     */
    public static final String USER_VENDER_COUPON_LIST = "coupon.userVenderCouponList";
    /**
     * 支付
     */
    public static final String PAY = "pay.pay";
    /**
     * 订单列表
     */
    public static final String ORDER_LIST = "order.orderList";
    /**
     * 用户中心
     */
    public static final String USER_CENTRE_INFO = "usercentre.userCentreInfo";
    /**
     * 新订单校验
     */
    public static final String ORDER_CHECK_NEW = "order.orderCheckNew";
    /**
     * 处方药订单校验
     */
    public static final String PRESCRIPTION_ORDER_CHECK_NEW = "order.prescriptionOrderCheckNew";
    /**
     * 立即购买订单校验
     */
    public static final String ORDER_IMMEDIATE_CHECK_NEW = "orderimmediate.orderImmediateCheckNew";
    /**
     * 订单提交
     */
    public static final String ORDER_CREATE = "order.orderCreate";
    /**
     * 提交立即购买订单
     */
    public static final String ORDER_IMMEDIATE_SUBMIT_NEW = "orderimmediate.orderImmediateSubmitNew";
    /**
     * 处方药订单提交
     */
    public static final String PRESCRIPTION_ORDER_CREATE = "order.prescriptionOrderCreate";
    /**
     * 提交处方药新订单数据
     */
    public static final String ORDER_IMMEDIATE_PRES_SUBMIT = "orderimmediate.orderImmediatePresSubmit";
    /**
     * 订单商家优惠券
     */
    public static final String ORDER_SELECT_VENDER_COUPONS = "order.orderSelectVenderCoupons";
    /**
     * 切换新的优惠券
     */
    public static final String ORDER_IMMEDIATE_CHANGE_COUPON = "orderimmediate.orderImmediateChangeCoupon";
    /**
     * 购物车数量
     */
    public static final String SHOPPING_CART_COUNT = "shoppingcart.shoppingCartCount";
    /**
     * 更换购物车物品选中
     */
    public static final String SHOPPING_CART_CHOOSE = "shoppingcart.shoppingCartChoose";
    /**
     * 处方药购物车校验
     */
    public static final String PRESCRIPTION_CART_CHECK = "prescriptioncart.prescriptionCartCheck";
}
