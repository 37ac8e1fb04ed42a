/*
 * Holds every section of the home and mall page: CMS floors, headlines, flash sale, two template
 * lists, a scrolling product list, the carousel, daily sale data, small and big pictures, four ad
 * floors and a doctor block. MallHomePage carries it in its data field. The class has no logic, so
 * each section stays null until its setter is called, and any derived state comes from the section
 * objects themselves.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.cms.CmsModel.CmsFloor;

import java.util.List;

/**
 * 商城数据
 */

public class MallData {

    /** 首页楼层 */
    private List<CmsFloor> floorList;
    /** 头条信息 */
    private Headlines headlines;
    /** 抢购 */
    private CmsPanicBuying flashSale;
    /**
     * templates1 and templates2 are independent lists; each HomePageTemplate in them resolves its
     * own CMSType.
     */
    private List<HomePageTemplate> templates1;
    private List<HomePageTemplate> templates2;
    /** 滚动的商品 */
    private HomePageItemBeanList sixProduct;
	/** 轮播图数据 */
	private MallCarouselFigure carouselFigure;
	/**每天抢购数据*/
	private MallOneDay dayQG;
    /**广告*/
	private MallPicture showAdSmall;
    /**
     * Uses the same MallPicture type as showAdSmall; the two are stored and read separately.
     */
    private MallPicture showAdBig;
	/**
	 * ad_1 to ad_4 are separate CmsFloor slots with underscored accessor names such as getAd_1;
	 * none of them is added to floorList.
	 */
	private CmsFloor ad_1;
	private CmsFloor ad_2;
	private CmsFloor ad_3;

    private CmsFloor ad_4;
    /**
     * 名医堂模块数据
     */
    private DoctorTop topDoctorInfo;

    public CmsFloor getAd_4() {
        return ad_4;
    }

    public void setAd_4(CmsFloor ad_4) {
        this.ad_4 = ad_4;
    }

    public void setHeadlines(Headlines headlines) {
        this.headlines = headlines;
    }

    public List<CmsFloor> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<CmsFloor> floorList) {
        this.floorList = floorList;
    }

    public Headlines getHeadlines() {
        return headlines;
    }

    /**
     * Returns the stored CmsPanicBuying as is. Its sale state is computed only when getDayOneInfo
     * is called on it.
     */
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
 /**
  * A single HomePageItemBeanList, not a list of them.
  */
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

    /**
     * Stored as given; nothing here links it to flashSale.
     */
    public void setDayQG(MallOneDay dayQG) {
		this.dayQG = dayQG;
	}

	public MallOneDay getDayQG() {
		return dayQG;
	}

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

	public MallPicture getShowAdSmall() {
		return showAdSmall;
	}

	public void setShowAdSmall(MallPicture showAdSmall) {
		this.showAdSmall = showAdSmall;
	}

	public MallPicture getShowAdBig() {
		return showAdBig;
	}

	public void setShowAdBig(MallPicture showAdBig) {
		this.showAdBig = showAdBig;
	}

	/**
	 * Stays null until setTopDoctorInfo is called.
	 */
	public DoctorTop getTopDoctorInfo() {
		return topDoctorInfo;
	}

	public void setTopDoctorInfo(DoctorTop topDoctorInfo) {
		this.topDoctorInfo = topDoctorInfo;
	}
}
