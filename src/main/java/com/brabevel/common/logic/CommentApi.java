/*
 * Fetches the comment tag list with a GET on comment.tags, sending an empty map so only the base
 * parameters go out; getInstance obtains the object from InstanceFactory.
 */
package com.brabevel.common.logic;

import com.jk360.android.core.http.callback.DataCallback;
import com.jk360.android.core.util.InstanceFactory;

/**
 * 标签信息接口
 */
public class CommentApi extends ApiRequest {
    public static CommentApi getInstance() {
        return InstanceFactory.getInstance(CommentApi.class);
    }

    /**
     * 标签信息
     */
    public <T> void loadCommentTags(DataCallback<T> callback) {
        getWithParams("comment.tags", newParams(), callback);
    }
}
