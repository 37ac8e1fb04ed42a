/*
 * Parses sample bodies with fastjson into the SDK's RspLogin and the core BaseResponse. It checks
 * DefaultResponseValidator and HttpClient.parse on the core envelope: the data part is parsed into
 * the type argument that callbackType reads from the callback.
 */
package com.jk360.android.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.brabevel.sdk.net.bean.RspLogin;
import com.jk360.android.core.entity.BaseResponse;
import com.jk360.android.core.http.callback.DataCallback;

import org.junit.Test;

/**
 * Answers are read into their envelopes: the SDK's MResponse (status 0 is success, result the
 * message) and the core BaseResponse, whose data part becomes the callback's type.
 */
public class ResponseParsingTest {

    /**
     * Public fields, so fastjson can fill them from the data object.
     */
    public static class Doctor {
        public String name;
        public int count;
    }

    @Test
    public void sdkEnvelopeKeepsStatusResultAndPayload() {
        // Status 1 is a failure, and result then carries the message text rather than data.
        RspLogin login = JSON.parseObject(
                "{\"status\":1,\"result\":\"密码错误\",\"error\":\"e\",\"token\":\"t9\",\"ecUserId\":5}", RspLogin.class);

        assertEquals(1, login.getStatus());
        assertEquals("密码错误", login.getResult());
        assertEquals("e", login.getError());
        assertEquals("t9", login.getToken());
        assertEquals(Integer.valueOf(5), login.getEcUserId());
    }

    @Test
    public void coreEnvelopeDataIsParsedIntoTheCallbackType() {
        String body = "{\"status\":0,\"statuscode\":200,\"data\":{\"result\":1,\"name\":\"王医生\",\"count\":3}}";
        BaseResponse envelope = JSON.parseObject(body, BaseResponse.class);
        // The empty anonymous subclass keeps Doctor as its type argument, so callbackType can read
        // it.
        DataCallback<Doctor> callback = new DataCallback<Doctor>() {
        };

        assertTrue(new DefaultResponseValidator().validate(envelope));
        // parse turns the envelope's data part into Doctor, name and count alike.
        Doctor doctor = HttpClient.parse(envelope, body, HttpClient.callbackType(callback));
        assertEquals("王医生", doctor.name);
        assertEquals(3, doctor.count);

        // Status 1 with statuscode 500 fails validation, and the description is read into msg.
        BaseResponse failed = JSON.parseObject("{\"status\":1,\"statuscode\":500,\"description\":\"busy\",\"data\":{}}", BaseResponse.class);
        assertFalse(new DefaultResponseValidator().validate(failed));
        assertEquals("busy", failed.msg);
    }
}
