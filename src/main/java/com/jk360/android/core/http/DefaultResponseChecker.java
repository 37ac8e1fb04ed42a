/*
 * Default ResponseValidator that accepts a response exactly when its result field is true.
 */
package com.jk360.android.core.http;

import com.jk360.android.core.entity.BaseResponse;

/**
 * 默认的返回结果校验
 */
public class DefaultResponseChecker implements ResponseValidator {

    @Override
    public boolean validate(BaseResponse response) {
        return response.result;
    }

}
