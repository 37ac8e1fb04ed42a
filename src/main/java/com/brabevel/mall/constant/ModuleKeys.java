package com.brabevel.mall.constant;

/**
 * 模块的key
 *
 */
public class ModuleKeys {

    // 合作专家
    public static final String HEP_C_NAME_PARTNER_EXPERTS = "合作专家";
    // 悬浮窗
    public static final String HEP_C_NAME_FLOAT_WINDOW = "悬浮窗";
    // 搜索页
    public static final String HEP_C_NAME_SEARCH_PAGE = "搜索页";
    // 丙肝资讯滚动栏
    public static final String HEP_C_NAME_NEWS_TICKER = "丙肝资讯滚动栏";
    // 底部icon
    public static final String TUMOR_NAME_BOTTOM_ICON = "底部icon";
    // 轮播
    public static final String TUMOR_NAME_BANNER = "轮播";
    // 成功案例
    public static final String TUMOR_NAME_SUCCESS_CASES = "成功案例";
    // 肿瘤咨询
    public static final String TUMOR_NAME_CONSULT = "肿瘤咨询";
    // 肿瘤资讯
    public static final String TUMOR_NAME_NEWS = "肿瘤资讯";
    // 病情分析
    public static final String TUMOR_NAME_CONDITION_ANALYSIS = "病情分析";
    // 爱心活动
    public static final String TUMOR_NAME_CHARITY_EVENTS = "爱心活动";
    // 成功案例
    public static final String TUMOR_NAME_SUCCESS_CASES2 = "成功案例";
    // 肿瘤套餐
    public static final String TUMOR_NAME_PACKAGE = "肿瘤套餐";
    // 名医直播
    public static final String TUMOR_NAME_DOCTOR_LIVE = "名医直播";
    // 精选音频
    public static final String TUMOR_NAME_FEATURED_AUDIO = "精选音频";
    // 悬浮窗
    public static final String TUMOR_NAME_FLOAT_WINDOW = "悬浮窗";
    // 合作医院
    public static final String TUMOR_NAME_PARTNER_HOSPITALS = "合作医院";
    // 肿瘤资讯
    public static final String TUMOR_NAME_NEWS_LIST = "肿瘤资讯";
    // 搜索页
    public static final String TUMOR_NAME_SEARCH_PAGE = "搜索页";
    // b_icon
    public static final String TUMOR_CODE_BOTTOM_ICON = "b_icon";
    // lb
    public static final String TUMOR_CODE_BANNER = "lb";
    // cgal
    public static final String TUMOR_CODE_SUCCESS_CASES = "cgal";
    // zx
    public static final String TUMOR_CODE_CONSULT = "zx";
    // zx2
    public static final String TUMOR_CODE_NEWS = "zx2";
    // bqfx
    public static final String TUMOR_CODE_CONDITION_ANALYSIS = "bqfx";
    // axhd
    public static final String TUMOR_CODE_CHARITY_EVENTS = "axhd";

    // b_icon
    public static final String HEP_C_CODE_BOTTOM_ICON = "b_icon";
    // cgal2
    public static final String TUMOR_CODE_SUCCESS_CASES2 = "cgal2";
    // tc
    public static final String TUMOR_CODE_PACKAGE = "tc";
    // myzb
    public static final String TUMOR_CODE_DOCTOR_LIVE = "myzb";
    // kafm
    public static final String TUMOR_CODE_FEATURED_AUDIO = "kafm";
    // xf
    public static final String TUMOR_CODE_FLOAT_WINDOW = "xf";
    // hzyy
    public static final String TUMOR_CODE_PARTNER_HOSPITALS = "hzyy";
    // zxl
    public static final String TUMOR_CODE_NEWS_LIST = "zxl";
    // ss
    public static final String TUMOR_CODE_SEARCH_PAGE = "ss";
    // 国际医疗
    public static final String INTL_NAME_INTERNATIONAL_MEDICAL = "国际医疗";
    // 名医直播
    public static final String INTL_NAME_DOCTOR_LIVE = "名医直播";
    // 健康资讯
    public static final String INTL_NAME_HEALTH_NEWS = "健康资讯";
    // 轮播
    public static final String INTL_NAME_BANNER = "轮播";
    // icon
    public static final String INTL_CODE_ICON = "icon";
    // gjyl
    public static final String INTL_CODE_INTERNATIONAL_MEDICAL = "gjyl";
    // myzb
    public static final String INTL_CODE_DOCTOR_LIVE = "myzb";
    // jkzx
    public static final String INTL_CODE_HEALTH_NEWS = "jkzx";
    // lb
    public static final String INTL_CODE_BANNER = "lb";
    // icon
    public static final String INTL_CODE_ICON2 = "icon";
    // lb
    public static final String HEP_C_CODE_BANNER = "lb";
    // cgal
    public static final String HEP_C_CODE_SUCCESS_CASES = "cgal";
    // zx
    public static final String HEP_C_CODE_CONSULT = "zx";
    // wd
    public static final String HEP_C_CODE_QA = "wd";
    // bqfx
    public static final String HEP_C_CODE_CONDITION_ANALYSIS = "bqfx";
    // tc
    public static final String HEP_C_CODE_PACKAGE = "tc";
    // myzb
    public static final String HEP_C_CODE_DOCTOR_LIVE = "myzb";
    // wd2
    public static final String HEP_C_CODE_QA2 = "wd2";
    // axjl
    public static final String HEP_C_CODE_CHARITY_RELAY = "axjl";
    // hzyy
    public static final String HEP_C_CODE_PARTNER_HOSPITALS = "hzyy";
    // hzzz
    public static final String HEP_C_CODE_PARTNER_EXPERTS = "hzzz";
    // xf
    public static final String HEP_C_CODE_FLOAT_WINDOW = "xf";
    // ss
    public static final String HEP_C_CODE_SEARCH_PAGE = "ss";
    // zxgd
    public static final String HEP_C_CODE_NEWS_TICKER = "zxgd";
    // 底部icon
    public static final String HEP_C_NAME_BOTTOM_ICON = "底部icon";
    // 轮播
    public static final String HEP_C_NAME_BANNER = "轮播";
    // 成功案例
    public static final String HEP_C_NAME_SUCCESS_CASES = "成功案例";
    // 丙肝咨询
    public static final String HEP_C_NAME_CONSULT = "丙肝咨询";
    // 丙肝问答
    public static final String HEP_C_NAME_QA = "丙肝问答";
    // 病情分析
    public static final String HEP_C_NAME_CONDITION_ANALYSIS = "病情分析";
    // 丙肝套餐
    public static final String HEP_C_NAME_PACKAGE = "丙肝套餐";
    // 名医直播
    public static final String HEP_C_NAME_DOCTOR_LIVE = "名医直播";
    // 丙肝问答
    public static final String HEP_C_NAME_QA2 = "丙肝问答";
    // 爱心接力
    public static final String HEP_C_NAME_CHARITY_RELAY = "爱心接力";
    // 合作医院
    public static final String HEP_C_NAME_PARTNER_HOSPITALS = "合作医院";

}
