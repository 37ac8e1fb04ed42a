/*
 * Decides whether a platform response passes. A response already marked failed with a non-zero
 * status is checked again: the HTTP status code picks whether the message comes from the
 * description or from the result fields parsed out of the data payload.
 */
package com.jk360.android.core.http;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.entity.BaseResponse;
import com.jk360.android.core.entity.ResponseData;

import java.net.HttpURLConnection;

/**
 * 平台接口默认验证
 */
public class DefaultResponseValidator implements ResponseValidator {

    @Override
    public boolean validate(BaseResponse response) {
        boolean valid = true;
        // The payload is parsed before any check, so the parse runs even when the branch below is
        // skipped, and data must be a fastjson JSON value for the cast to succeed.
        final ResponseData data = JSON.toJavaObject((JSON) response.data, ResponseData.class);

        // Only this case is checked again: result false with status 0 skips the branch and returns
        // true.
        if (!response.result && response.status != 0) {
            if (response.statuscode != HttpURLConnection.HTTP_OK) {
                response.result = false;
                response.msg = response.description;
            } else {
                // With HTTP 200 the payload decides: result 1 passes, and any other value fails
                // with the payload's description as message.
                response.result = data.result==1;
                response.msg = data.resultDescription;
            }
            valid = response.result;
        }
        return valid;
    }
}
