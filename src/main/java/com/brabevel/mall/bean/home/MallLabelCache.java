/*
 * Bundles a label, a products string and two page counters behind getters and setters, on a
 * BaseSerializable base.
 */
package com.brabevel.mall.bean.home;

public class MallLabelCache extends BaseSerializable {
    /**
     * The inline new MallLabel() is overwritten by the only declared constructor, so label ends up
     * holding whatever is passed in, including null.
     */
    private MallLabel label = new MallLabel();
    private String products;
    private int pageIndex;
    /**
     * Kept separately from pageIndex; nothing here relates the two counters or checks their
     * ranges.
     */
    private int pageNo;

    public MallLabelCache(MallLabel label, String products, int pageIndex, int pageNo){
        this.label = label;
        this.products = products;
        this.pageIndex = pageIndex;
        this.pageNo = pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setLabel(MallLabel label) {
        this.label = label;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public MallLabel getLabel() {
        return label;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getProducts() {
        return products;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
