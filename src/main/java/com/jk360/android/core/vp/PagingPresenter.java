/*
 * Keeps the paging state: the last page requested, the reported total and an end flag. A screen
 * calls reset(0) before a refresh, getCurrentPage once per request, and setTotalCount when the
 * reply arrives.
 */
package com.jk360.android.core.vp;

/**
 * A presenter that loads a list page by page. Each request reads getCurrentPage() once: the first
 * request asks for the first page, each later one (loading more) for the page after the last one
 * requested. A refresh calls reset(0) first, so it asks for the first page again.
 */
public class PagingPresenter<V extends PagingView> extends XPresent<V> {

    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 10;

    /** The last page requested; FIRST_PAGE - 1 before the first request. */
    private int requestedPage = FIRST_PAGE - 1;
    /**
     * -1 means no total has been reported yet.
     */
    private int totalCount = -1;
    private boolean endPage;

    /**
     * Starts over after the given number of pages: reset(0) makes the next request ask for the
     * first page.
     */
    public void reset(int page) {
        // reset(2) sets requestedPage to 2, so the next getCurrentPage returns 3. A negative page
        // counts as 0.
        requestedPage = Math.max(page, 0) + FIRST_PAGE - 1;
        totalCount = -1;
        endPage = false;
    }

    /**
     * The page this request asks for: the one after the last page requested. Read it once per
     * request.
     */
    public int getCurrentPage() {
        return ++requestedPage;
    }

    /**
     * The total count of items the server reported; paging ends with the page that reaches it.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        // With a total of 25, after page 2 the 2*10 = 20 items loaded fall short, so paging goes
        // on. After page 3 is requested, 30 >= 25 ends it. A negative total leaves the flag as it
        // was.
        if (totalCount >= 0 && (requestedPage - FIRST_PAGE + 1) * PAGE_SIZE >= totalCount) {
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
