/*
 * Response wrapper that extends BaseModel and carries one GuessLikeData payload in its data field.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.BaseModel;

public class GuessLike extends BaseModel
{
    private GuessLikeData data;

    public void setData(GuessLikeData data)
    {
        this.data = data;
    }

    public GuessLikeData getData()
    {
        return data;
    }
}
