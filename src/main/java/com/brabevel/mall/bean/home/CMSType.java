package com.brabevel.mall.bean.home;

/**
 * cms楼层模板枚举类
 */
public enum CMSType
{
    /** 模板21*/
    AVERAGE_AT_TWO(21),
    /** 模板22*/
    AVERAGE_AT_FOUR(22),
    /** 商品*/
    RECYCLER_VIEW_PRODUCT_SALESCOUNT(2),
    /** 模板23*/
    LEFT_ONE_RIGHT_TWO(23),
    /** 模板4*/
    ONE_IMAGE(4),
    /** 模板24*/
    LEFT_TWO_RIGHT_ONE(24),
    /** 商品*/
    RECYCLER_VIEW_PRODUCT_NONE(5),
    /** 模板7*/
    TOP_ONE_AT_FOUR(7),
    /** 模板8*/
    LEFT_TWO_AT_FIVE(8),
    /** 模板9*/
    Top_TWO_AT_SIX(9),
    /** 模板6*/
    BANNER(6),
    /** 模板31*/
    LEFT_ONE_RIGHT_FOUR(31),
    /** 模板3*/
    AVERAGE_AT_SIX(3),
	/**轮播*/
    CARROUSEL(1),
    /** 模板10*/
    TITLE(10),
    /** 模板11*/
    FRAGMENT_RECYCLER_VIEW_PRODUCT_SALESCOUNT(11),
    /** 模板25*/
    LEFT_TWO_RIGHT_TWO(25),
    /** 抢购*/
    PANIC_BUYING(99),
    /** 商城大广告模板*/
    AD_BIG(14),
    /** 商城小广告模板*/
    AD_SMALL(15),
    /** 模板29*/
    LEFT_THREE_RIGHT_THREE(29),
    /** 模板41*/
    ONE_ROW_FOUR(41),

    /** 店铺*/
    SHOPS(51),
    /** 感觉一楼*/
    GJYLFF(55),
    /** 健康资讯 直播*/
    JKZX_LIVE(56),
    /** 健康资讯 文章*/
	JKZX_ARTICLE(57),
	/** 健康海淘title*/
	HCV_TITLE(60),
	/** 健康海淘垂滚*/
	HCV_CGAL(61),
	/** 健康海淘办公无忧*/
	HCV_BGWD(62),
	/** 健康海淘banner*/
	HCV_BANNER(63),
	/** 健康海淘4图*/
	HCV_FOUR(64),
	/** 健康海淘3图*/
	HCV_THREE(65),
	/** 健康海淘蜜月专宅*/
	HCV_MYZB(66),
	/** 健康海淘妇幼号众滚动*/
	HCV_FWHZCOUNT(67),
	/** 健康海淘爱心接力*/
	HCV_AXJL(68),
	/** 健康海淘国际好货预约*/
	HCV_GJHZYY(69),
	/** 健康海淘国际好货自建*/
	HCV_GJHZZJ(70),
	/** 健康海淘*/
	HCV_LB(71),
	/** 健康海淘3个楼层按钮*/
	HCV_BUTTON_3(72),
	/** 健康海淘*/
	HCV_NEWS(73),
	/** 健康海淘4个楼层按钮*/
	HCV_BUTTON_4(74),
	/** 周六发薪*/
	ZL_FM(75),
	/** 周六途牛*/
	ZL_TC(76),
	/** 海淘服务billing*/
	HCV_WDBGFW(77),
	/** 流程体验*/
	LCTJ(78),
	/** 最近访问*/
	ZJWZ(79);
	
	
	
	


    /** 类型 */
    private int type;

    /**
     * Each constant carries a numeric template code that is separate from ordinal(). Declaration
     * order does not follow the codes, so look constants up by getType() and never by position.
     */
    CMSType(int type)
    {
        this.type = type;
    }

    /**
     * HomePageTemplate matches this code against the template id and takes the first match. Two
     * constants sharing a code would hide the later one, so codes must stay unique.
     */
    public int getType()
    {
        return type;
    }

}
