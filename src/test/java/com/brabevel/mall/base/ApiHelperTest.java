/*
 * Checks, under Robolectric with JKApplication as the application, how ApiHelper builds request
 * URLs and the common request parameters. The expected URLs are built from the api_host string
 * resource. The expected sign is recomputed here with a local md5 helper from the values ApiHelper
 * put in the map, so the test holds whatever user, token and version values are current.
 */
package com.brabevel.mall.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.MessageDigest;
import java.util.Map;

/**
 * Every ApiControl call goes to https://<api_host>/ApiControl?method=... and carries the common
 * parameters, signed with md5 over method, timestamp, os, versionCode, userId, userName, token and
 * key (= versionCode).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JKApplication.class)
public class ApiHelperTest {

    @Test
    public void urlsUseTheApiHostSetting() {
        String host = RuntimeEnvironment.getApplication().getString(R.string.api_host);
        assertEquals("https://" + host + "/ApiControl?method=cart.list", ApiHelper.getMethodUrl("cart.list"));
        // For a null argument, getApiUrl yields the bare "/Api" URL with nothing appended.
        assertEquals("https://" + host + "/Api", ApiHelper.getApiUrl(null));
    }

    @Test
    public void commonParametersAreSignedWithMd5() throws Exception {
        Map<String, String> params = ApiHelper.getParams("product.productInfo");

        assertEquals("product.productInfo", params.get("method"));
        assertEquals("app", params.get("requestSource"));
        assertEquals("1", params.get("tenantId"));
        String timestamp = params.get("timestamp");
        // Passing the timestamp as the message shows the actual value when it is not exactly 14
        // digits.
        assertTrue(timestamp, timestamp.matches("\\d{14}"));
        String versionCode = params.get("versionCode");
        // The signed text follows a fixed field order, and key repeats versionCode. A null userId,
        // userName or token would join as the text "null".
        String signed = "method=product.productInfo&timestamp=" + timestamp + "&os=android&versionCode="
                + versionCode + "&userId=" + params.get("userId") + "&userName=" + params.get("userName")
                + "&token=" + params.get("token") + "&key=" + versionCode;
        assertEquals(md5(signed), params.get("sign"));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"))) {
            // "%02x" turns a negative byte into its unsigned value, so every byte gives two
            // lowercase hex digits: -1 becomes "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
