/*
 * Aggregates the home page sections: three CmsFloor ad slots, a flash sale block, two template
 * lists, a product list, the carousel figure and a MallOneDay block. Every field starts null and
 * is reached only through its plain setter and getter. Any section that is never supplied stays
 * null, so each consumer must check for it.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.CmsPanicBuying;
import com.brabevel.mall.bean.home.HomePageItemBeanList;

import java.util.List;

public class MallData {
    private CmsFloor ad_1;//首页-第二个模块
    private CmsFloor ad_2; //首页 - 中间广告
    private CmsFloor ad_3; //首页 - 底部广告
    private CmsPanicBuying flashSale;//首页 - 秒杀专场
    /**
     * templates1 and templates2 share the HomePageTemplate type; only the field they are stored in
     * tells the two sections apart.
     */
    private List<HomePageTemplate> templates1;//首页 - 活动
    private List<HomePageTemplate> templates2;//首页 - 他们在买
    private HomePageItemBeanList sixProduct;//首页 - 猜你喜欢
    private MallCarouselFigure carouselFigure;//首页-轮播图
    /**
     * MallOneDay builds its UI state lazily on the first getDayOneInfo call, so this object should
     * already hold its final product and time values before that getter runs.
     */
    private MallOneDay dayQG;//天天抢购
    public CmsFloor getAd_1() {
        return ad_1;
    }
    public void setAd_1(CmsFloor ad_1) {
        this.ad_1 = ad_1;
    }
    public CmsFloor getAd_2() {
        return ad_2;
    }
    public void setAd_2(CmsFloor ad_2) {
        this.ad_2 = ad_2;
    }
    public CmsFloor getAd_3() {
        return ad_3;
    }
    public void setAd_3(CmsFloor ad_3) {
        this.ad_3 = ad_3;
    }
    public CmsPanicBuying getFlashSale() {
        return flashSale;
    }
    public void setFlashSale(CmsPanicBuying flashSale) {
        this.flashSale = flashSale;
    }

    public void setTemplates1(List<HomePageTemplate> templates1) {
        this.templates1 = templates1;
    }

    public List<HomePageTemplate> getTemplates1() {
        return templates1;
    }

    public List<HomePageTemplate> getTemplates2() {
        return templates2;
    }

    public void setTemplates2(List<HomePageTemplate> templates2) {
        this.templates2 = templates2;
    }

    public void setSixProduct(HomePageItemBeanList sixProduct) {
        this.sixProduct = sixProduct;
    }

    public HomePageItemBeanList getSixProduct() {
        return sixProduct;
    }

    public void setCarouselFigure(MallCarouselFigure carouselFigure) {
        this.carouselFigure = carouselFigure;
    }

    public MallCarouselFigure getCarouselFigure() {
        return carouselFigure;
    }

    public void setDayQG(MallOneDay dayQG) {
        this.dayQG = dayQG;
    }

    public MallOneDay getDayQG() {
        return dayQG;
    }
}
