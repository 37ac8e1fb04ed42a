/*
 * Walks one PagingPresenter through a first load, two load-mores and a refresh. It checks the page
 * handed out at each step and when paging is over.
 */
package com.jk360.android.core.vp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The paging rule the list presenters rest on: the first load asks for page 1, each load-more for
 * the next page, a refresh (reset(0)) for page 1 again; paging ends with the page that reaches the
 * total count.
 */
public class PagingPresenterTest {

    @Test
    public void loadMoreAsksForTheNextPageAndRefreshStartsOver() {
        PagingPresenter<PagingView> presenter = new PagingPresenter<>();

        // getCurrentPage is not a plain getter. Each call returns the page to fetch and advances,
        // as the 1, 2, 3 sequence shows, so calling it just to read would skip a page.
        assertEquals(1, presenter.getCurrentPage());
        presenter.setTotalCount(25);
        assertFalse(presenter.isEndPage());
        assertEquals(2, presenter.getCurrentPage());
        assertEquals(3, presenter.getCurrentPage());
        // The total is set again after each response; once three pages have been handed out for 25
        // items, paging counts as ended.
        presenter.setTotalCount(25);
        assertTrue(presenter.isEndPage());

        // reset(0) is the refresh: the end flag clears and page 1 comes next.
        presenter.reset(0);
        assertFalse(presenter.isEndPage());
        assertEquals(1, presenter.getCurrentPage());
        assertEquals(2, presenter.getCurrentPage());
    }
}
