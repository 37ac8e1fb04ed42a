/*
 * Builds one Android view per CMS floor, choosing a widget class from the floor's CMSType and
 * binding the floor's elements to it. A floor first has its elements stamped with the floor type
 * and index, and its first element is marked selected. Only then does the switch pick a widget, so
 * widgets and their adapters receive elements that already carry this context. The shared static
 * click listener turns an element click into a CmsClickRouter call, building a position string
 * from the element's parent and own position. Floors with no type, no elements or an unmatched
 * type yield null, so callers must check the returned view.
 */
package com.brabevel.mall.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.mall.adapter.CmsBannerAdapter;
import com.brabevel.mall.adapter.CmsLabelAdapter;
import com.brabevel.mall.adapter.CmsProductNoneAdapter;
import com.brabevel.mall.adapter.CmsProductRebateAdapter;
import com.brabevel.mall.adapter.CmsProductSaleCountAdapter;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.bean.cms.CmsModel;
import com.brabevel.mall.bean.home.CMSType;
import com.brabevel.mall.widget.cms.CmsAdView;
import com.brabevel.mall.widget.cms.CmsBigPicture;
import com.brabevel.mall.widget.cms.CmsClickRouter;
import com.brabevel.mall.widget.cms.CmsFancyCoverFlow;
import com.brabevel.mall.widget.cms.CmsGjylfwView;
import com.brabevel.mall.widget.cms.CmsHcvAxjlView;
import com.brabevel.mall.widget.cms.CmsHcvBanner;
import com.brabevel.mall.widget.cms.CmsHcvBgwd;
import com.brabevel.mall.widget.cms.CmsHcvCgal;
import com.brabevel.mall.widget.cms.CmsHcvFourView;
import com.brabevel.mall.widget.cms.CmsHcvFwhzcountView;
import com.brabevel.mall.widget.cms.CmsHcvGjhzyyView;
import com.brabevel.mall.widget.cms.CmsHcvGjhzzjView;
import com.brabevel.mall.widget.cms.CmsHcvMyzb;
import com.brabevel.mall.widget.cms.CmsHcvThreeView;
import com.brabevel.mall.widget.cms.CmsHcvTitleView;
import com.brabevel.mall.widget.cms.CmsHcvZjwzView;
import com.brabevel.mall.widget.cms.CmsHorizontalFourView;
import com.brabevel.mall.widget.cms.CmsJkzxArticleView;
import com.brabevel.mall.widget.cms.CmsJkzxLiveView;
import com.brabevel.mall.widget.cms.CmsLeftOneRightFourView;
import com.brabevel.mall.widget.cms.CmsLeftOneRightOneView;
import com.brabevel.mall.widget.cms.CmsLeftOneRightTwoView;
import com.brabevel.mall.widget.cms.CmsLeftThreeRightThreeView;
import com.brabevel.mall.widget.cms.CmsLeftTwoRightOneView;
import com.brabevel.mall.widget.cms.CmsLeftTwoRightTwoView;
import com.brabevel.mall.widget.cms.CmsProductsSalesCountView;
import com.brabevel.mall.widget.cms.CmsRecycleView;
import com.brabevel.mall.widget.cms.CmsShopsView;
import com.brabevel.mall.widget.cms.CmsSixView;
import com.brabevel.mall.widget.cms.CmsTitleView;
import com.brabevel.mall.widget.cms.CmsZlZxView;
import com.brabevel.mall.widget.cms.CmsZlfmView;

import java.util.List;

/**
 * 楼层生成器
 */

public class CmsFloorViewFactory {


    /**
     * One stateless listener shared by all CMS widgets that accept it; it holds no per-floor data,
     * so the same instance can be handed to every floor view.
     */
    public static  CmsRecycleView.OnCmsElementClickListener elementClickListener=new CmsRecycleView.OnCmsElementClickListener() {
        @Override
        public void onClick(Context context, CmsElement element, int position, String stag, String bstrategy) {
            try {
                // The trigger type arrives as a String and is parsed to an int for the router. The
                // position string is the element's own position when it has no parent
                // (fatherPosition -1), otherwise the parent's position followed directly by the
                // child's: parent 2 and position 3 give "23", and position 3 alone gives "3". Any
                // exception here, including a NumberFormatException from the parse, is caught and
                // the click goes no further.
                CmsClickRouter.route(context,element,Integer.parseInt(element.getTriggerType()),element.getFatherPosition()==-1?position+"":element.getFatherPosition()+""+position,stag,bstrategy);
            }catch (Exception e){

            }
        }
    };


    /**
     * Convenience overload for non-home screens: it passes isHome as false, which picks the
     * non-home widget for HCV_BGWD and ZL_TC and is forwarded to the HCV title, four and MYZB
     * widgets.
     */
    public static View createFloorView(CmsModel.CmsFloor floor, Context context, int floorIndex) {
        return createFloorView(floor,context,floorIndex,false);
    }
    @SuppressWarnings("Since15")
    public static View createFloorView(CmsModel.CmsFloor floor, Context context, int floorIndex,boolean isHome) {
        // Both the type and the element list are read once here and used for the stamping and the
        // dispatch below.
        CMSType type = floor.getCmsType();
        List<CmsElement> elements = floor.getElementAll();
        // The stamping only runs for a non-empty list. It mutates the CmsElement objects returned
        // by getElementAll, so a floor built twice gets its first element re-selected and its
        // floor position overwritten with the newer index.
        if (elements!=null&&elements.size()>0){
            // Only the first element is flagged selected. Others keep whatever select state they
            // already had.
            elements.get(0).setSelect(true);
            for (CmsElement element:elements){
                // Each element is given the floor's type and index, so that code holding a single
                // element, such as a click handler, can tell which floor and layout it came from.
                element.setCmsType(type);
                element.setFloorPosition(floorIndex);
            }
        }
        // A null type or an empty or null list skips the switch and falls through to the null
        // return at the end.
        if (type != null && elements!=null && elements.size()!=0) {
            switch (type) {
                case GJYLFF:
                    CmsGjylfwView gjylfwView=new CmsGjylfwView(context);
                    gjylfwView.bindData(elements);
                    return gjylfwView;
                case JKZX_LIVE:
                    CmsJkzxLiveView liveView=new CmsJkzxLiveView(context);
                    liveView.bindData(elements);
                    return liveView;
                case JKZX_ARTICLE:
                    CmsJkzxArticleView articleView=new CmsJkzxArticleView(context);
                    articleView.bindData(elements);
                    return articleView;
                case RECYCLER_VIEW_PRODUCT_SALESCOUNT:
                    CmsRecycleView productRebateView=new CmsRecycleView(context);
                    // The rebate adapter gets the full element list. The first argument is passed
                    // as null and the trailing 140 is handed to the widget unchanged.
                    productRebateView.bindData(null,new CmsProductRebateAdapter(context,elements),140);
                    return productRebateView;
                case FRAGMENT_RECYCLER_VIEW_PRODUCT_SALESCOUNT:
                    CmsProductsSalesCountView salesCountView=new CmsProductsSalesCountView(context);
                    // This widget takes two adapters built over the same element list, a label
                    // adapter with the value 32 and a sale-count adapter with the value 140.
                    salesCountView.bindSalesLists(elements,new CmsLabelAdapter(context,elements),32,new CmsProductSaleCountAdapter(context,elements),140);
                    return salesCountView;
                case RECYCLER_VIEW_PRODUCT_NONE:
                    CmsRecycleView productNoneView=new CmsRecycleView(context);
                    productNoneView.bindData(null, new CmsProductNoneAdapter(context, elements),130);
                    return productNoneView;
                case TITLE:
                    // Only the first element is bound to the title view; any further elements in
                    // the floor are not shown by it.
                    if (elements!=null && elements.size()>0) {
                        CmsTitleView cmsTitleView = new CmsTitleView(context);
                        cmsTitleView.bindData(elements.get(0));
                        return cmsTitleView;
                    }
                    // The break leaves the switch, so this case ends at the null return.
                    break;
                case ONE_ROW_FOUR:
                    CmsHorizontalFourView horizontalFourView=new CmsHorizontalFourView(context);
                    horizontalFourView.bindData(elements);
                    return horizontalFourView;
                case AVERAGE_AT_TWO:
                    CmsLeftOneRightOneView leftOneRightOneView=new CmsLeftOneRightOneView(context);
                    leftOneRightOneView.bindData(elements);
                    return leftOneRightOneView;
                // AVERAGE_AT_FOUR and LEFT_TWO_RIGHT_TWO share one layout widget.
                case AVERAGE_AT_FOUR:
                case LEFT_TWO_RIGHT_TWO:
                    CmsLeftTwoRightTwoView leftTwoRightTwoView=new CmsLeftTwoRightTwoView(context);
                    leftTwoRightTwoView.bindData(elements);
                    return leftTwoRightTwoView;
                case LEFT_THREE_RIGHT_THREE:
                    CmsLeftThreeRightThreeView leftThreeRightThreeView=new CmsLeftThreeRightThreeView(context);
                    leftThreeRightThreeView.bindData(elements);
                    return leftThreeRightThreeView;
                case LEFT_ONE_RIGHT_TWO:
                    CmsLeftOneRightTwoView leftOneRightTwoView=new CmsLeftOneRightTwoView(context);
                    leftOneRightTwoView.bindData(elements);
                    return leftOneRightTwoView;
                case LEFT_TWO_RIGHT_ONE:
                    CmsLeftTwoRightOneView leftTwoRightOneView=new CmsLeftTwoRightOneView(context);
                    leftTwoRightOneView.bindData(elements);
                    return leftTwoRightOneView;
                case LEFT_ONE_RIGHT_FOUR:
                    CmsLeftOneRightFourView leftOneRightFourView=new CmsLeftOneRightFourView(context);
                    leftOneRightFourView.bindData(elements);
                    return leftOneRightFourView;
                case AVERAGE_AT_SIX:
                    CmsSixView sixView=new CmsSixView(context);
                    sixView.bindData(elements);
                    return sixView;
                case ONE_IMAGE:
                    CmsBigPicture bigPicture=new CmsBigPicture(context);
                    bigPicture.bindData(elements);
                    return bigPicture;
                case CARROUSEL:
                    CmsFancyCoverFlow coverFlow=new CmsFancyCoverFlow(context);
                    // The cover flow is fed through updateElements rather than bindData, unlike
                    // the grid widgets around it.
                    coverFlow.updateElements(elements);
                    return coverFlow;
                case SHOPS:
                    CmsShopsView shopsView = new CmsShopsView(context);
                    // The shops widget gets the element list twice: once directly and once wrapped
                    // in a banner adapter, with the value 140.
                    shopsView.bindShops(elements,new CmsBannerAdapter(context,elements),140);
                    return shopsView;
                case AD_BIG:
                    CmsAdView bigAdView=new CmsAdView(context);
                    // Big and small ads use the same widget and differ only in the int passed (2
                    // here, 4 for AD_SMALL). The floor's isSpace flag maps 0 to false and any
                    // other value to true.
                    bigAdView.bindAds(elements,2,floor.getIsSpace()==0?false:true);
                    return bigAdView;
                case AD_SMALL:
                    CmsAdView smallAdView=new CmsAdView(context);
                    smallAdView.bindAds(elements,4,floor.getIsSpace()==0?false:true);
                    return smallAdView;
                case HCV_TITLE:
                    CmsHcvTitleView hcvTitle = new CmsHcvTitleView(context);
                    // isHome is forwarded so the title widget can render differently on the home
                    // screen.
                    hcvTitle.bindTitle(elements,isHome);
                    return hcvTitle;
                case HCV_BANNER:
                    CmsHcvBanner hcvBanner = new CmsHcvBanner(context);
                    hcvBanner.bindData(elements);
                    return hcvBanner;
                case HCV_BGWD:
                    // On the home screen this type is drawn with CmsZlZxView; elsewhere it uses
                    // CmsHcvBgwd. Both take the same bindData(elements) call.
                    if (isHome) {
                        CmsZlZxView hcvBgwd = new CmsZlZxView(context);
                        hcvBgwd.bindData(elements);
                        return hcvBgwd;
                    } else {
                        CmsHcvBgwd hcvBgwd = new CmsHcvBgwd(context);
                        hcvBgwd.bindData(elements);
                        return hcvBgwd;
                    }
                case HCV_FOUR:
                    CmsHcvFourView hcvFour = new CmsHcvFourView(context);
                    // The four-item HCV widget, like MYZB below, receives isHome alongside the
                    // elements.
                    hcvFour.bindElements(elements,isHome);
                    return hcvFour;
                case HCV_THREE:
                    CmsHcvThreeView hcvThree = new CmsHcvThreeView(context);
                    hcvThree.bindData(elements);
                    return hcvThree;
                case HCV_MYZB:
                    CmsHcvMyzb hcvMyzb = new CmsHcvMyzb(context);
                    hcvMyzb.bindElements(elements,isHome);
                    return hcvMyzb;
                case HCV_CGAL:
                    CmsHcvCgal hcvCgal = new CmsHcvCgal(context);
                    hcvCgal.bindData(elements);
                    return hcvCgal;
                case HCV_FWHZCOUNT:
                    CmsHcvFwhzcountView hcvFwhzcount = new CmsHcvFwhzcountView(context);
                    hcvFwhzcount.bindData(elements);
                    return hcvFwhzcount;
                case HCV_AXJL:
                    CmsHcvAxjlView hcvAxjl = new CmsHcvAxjlView(context);
                    hcvAxjl.bindData(elements);
                    return hcvAxjl;
                case HCV_GJHZYY:
                    CmsHcvGjhzyyView hcvGjhzyy = new CmsHcvGjhzyyView(context);
                    hcvGjhzyy.bindData(elements);
                    return hcvGjhzyy;
                case HCV_GJHZZJ:
                    CmsHcvGjhzzjView hcvGjhzzj = new CmsHcvGjhzzjView(context);
                    hcvGjhzzj.bindData(elements);
                    return hcvGjhzzj;
                case HCV_WDBGFW:
                    CmsHcvWdbgfwView hcvWdbgfw = new CmsHcvWdbgfwView(context);
                    hcvWdbgfw.bindData(elements);
                    return hcvWdbgfw;
                case ZL_FM:
                    CmsZlfmView hcvZlfm = new CmsZlfmView(context);
                    hcvZlfm.bindData(elements);
                    return hcvZlfm;
                case ZL_TC:
                    // ZL_TC is the reverse pairing of HCV_BGWD. Home uses CmsZltcView and other
                    // screens use CmsZlZxView, so CmsZlZxView serves HCV_BGWD on home and ZL_TC
                    // off home.
                    if (isHome) {
                        CmsZltcView home_zltc = new CmsZltcView(context);
                        home_zltc.bindData(elements);
                        return home_zltc;
                    } else {
                        CmsZlZxView zl_zltc = new CmsZlZxView(context);
                        zl_zltc.bindData(elements);
                        return zl_zltc;
                    }
                case LCTJ:
                    // LCTJ reuses the AXJL widget class, so both types render with the same
                    // layout.
                    CmsHcvAxjlView lctj = new CmsHcvAxjlView(context);
                    lctj.bindData(elements);
                    return lctj;
                case ZJWZ:
                    CmsHcvZjwzView zjwz = new CmsHcvZjwzView(context);
                    zjwz.bindData(elements);
                    return zjwz;
            }
        }
        // Reached for a missing type, an empty element list, a TITLE floor that skipped its
        // branch, or any CMSType value without a case above.
        return null;
    }


    /**
     * Returns a fresh ImageView whose image is stretched to fill its bounds in both directions,
     * with aspect ratio not kept. Its size is left to the caller and its layout params.
     */
    public static ImageView createFitImageView(Context context, int width) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

}
