/*
 * Parses sample answers into BaseModel, DefaultResult and VersionModel to pin down field names and
 * defaults. The same answer is read both with Gson and with fastjson, and the two parsers must
 * agree on the result code. They differ only where the toast helper trims the description. Missing
 * data gives defaults rather than exceptions.
 */
package com.brabevel.mall.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.mall.bean.version.VersionModel;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * An ApiControl answer is {issuccessful, statuscode, description, data: {result, resultDescription,
 * ...payload}}: BaseModel reads the envelope, BaseData the data's result (1 = done) and message,
 * with Gson (ApiHelper) and with fastjson (the OkHttp stack) alike.
 */
public class EnvelopeParsingTest {

    /** The parser of ApiHelper.parseJson. */
    private static final Gson GSON = new Gson();

    @Test
    public void envelopeFieldsAreRead() {
        BaseModel model = GSON.fromJson(
                "{\"issuccessful\":true,\"statuscode\":200,\"description\":\"ok\"}", BaseModel.class);
        assertTrue(model.issuccessful());
        assertEquals(200, model.getStatuscode());
        assertEquals("ok", model.getDescription());
    }

    @Test
    public void dataResultAndMessageAreRead() {
        String answer = "{\"issuccessful\":true,\"statuscode\":200,"
                + "\"data\":{\"result\":1,\"resultDescription\":\" 已加入购物车 \"}}";
        DefaultResult done = GSON.fromJson(answer, DefaultResult.class);
        assertEquals(1, done.getResult());
        // The toast helper trims the message, while fastjson's raw getResultDescription below
        // keeps the surrounding spaces.
        assertEquals("已加入购物车", DefaultResult.getResultDescriptionForToast(done, "失败"));
        // The OkHttp stack reads the same answer with fastjson.
        DefaultResult viaFastjson = JSON.parseObject(answer, DefaultResult.class);
        assertEquals(1, viaFastjson.getResult());
        assertEquals(" 已加入购物车 ", viaFastjson.getResultDescription());

        DefaultResult noData = GSON.fromJson("{\"issuccessful\":false,\"statuscode\":500}", DefaultResult.class);
        // With no data object the result reads -1, so it cannot be mistaken for 1 (done). The
        // toast falls back to the text passed in.
        assertEquals(-1, noData.getResult());
        assertFalse(noData.issuccessful());
        assertEquals("失败", DefaultResult.getResultDescriptionForToast(noData, "失败"));
    }

    @Test
    public void modelDataCarriesResultAndPayload() {
        VersionModel model = GSON.fromJson("{\"issuccessful\":true,\"statuscode\":200,\"data\":{"
                + "\"result\":1,\"appVersion\":{\"version\":\"3.1.0\",\"updateType\":true,"
                + "\"mustUpdateType\":false,\"downloadUrl\":\"http://download.example/app.apk\"}}}", VersionModel.class);
        // VersionModel's data holds both the common result and the appVersion payload in one
        // object.
        assertEquals(1, model.getData().getResult());
        assertEquals("3.1.0", model.getData().getAppVersion().getVersion());
        assertTrue(model.getData().getAppVersion().isUpdateType());
        assertFalse(model.getData().getAppVersion().isMustUpdateType());
    }
}
