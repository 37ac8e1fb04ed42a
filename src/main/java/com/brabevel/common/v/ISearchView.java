/*
 * One-method contract for pushing a keyword string into a search view.
 */
package com.brabevel.common.v;

public interface ISearchView {
    void setKeyWorkToView(String data);
}
