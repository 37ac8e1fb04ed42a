/*
 * Payload that extends BaseData. Its only own field is enjoyItemList, which stays null rather than
 * empty until it is set.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.BaseData;

import java.util.List;

public class GuessLikeData extends BaseData
{
    private List<GuessLikeItem> enjoyItemList;

    public void setEnjoyItemList(List<GuessLikeItem> enjoyItemList)
    {
        this.enjoyItemList = enjoyItemList;
    }

    public List<GuessLikeItem> getEnjoyItemList()
    {
        return enjoyItemList;
    }
}
