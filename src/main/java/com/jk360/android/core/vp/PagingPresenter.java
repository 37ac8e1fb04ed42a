package com.jk360.android.core.vp;

/**
 * A presenter that loads a list page by page. reset(page) starts over at a page, getCurrentPage()
 * is the page to request, and each page load moves it on until the total the server reported is
 * reached.
 */
public class PagingPresenter<V extends PagingView> extends XPresent<V> {

    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 10;

    private int currentPage = FIRST_PAGE;
    private int totalCount = -1;
    private boolean endPage;

    /**
     * Starts over: page 0 (or less) means the first page.
     */
    public void reset(int page) {
        currentPage = page < FIRST_PAGE ? FIRST_PAGE : page;
        totalCount = -1;
        endPage = false;
    }

    /**
     * The page to request next; each call after the first of a run moves one page on.
     */
    public int getCurrentPage() {
        return currentPage++;
    }

    /**
     * The total count of items the server reported; loading more stops after the page that
     * reaches it.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        if (totalCount >= 0 && (currentPage - FIRST_PAGE) * PAGE_SIZE >= totalCount) {
            settingEndPage();
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * No page follows the last one loaded.
     */
    public void settingEndPage() {
        endPage = true;
    }

    public boolean isEndPage() {
        return endPage;
    }
}
