/*
 * Decides whether a server response counts as a success; true means it passes.
 */
package com.jk360.android.core.http;

import com.jk360.android.core.entity.BaseResponse;

/**
 * 验证服务端返回的数据是否正确
 *
 */
public interface ResponseValidator {

    public boolean validate(BaseResponse response);

}
