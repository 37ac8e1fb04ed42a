/*
 * Calls BaseApi's private signParams through reflection on a map of sample parameters. It then
 * checks the sign written back into that map and the cache key the call leaves in the api's json
 * field.
 */
package com.brabevel.sdk.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.MResponse;
import com.brabevel.sdk.utils.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK signs each request: sign = md5 of the parameters sorted by name (sign left out),
 * "&key=" + sign key + version appended; the cache key is the parameters without timestamp and
 * sign.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApiSignTest {

    @Test
    public void signIsMd5OfSortedParametersAndCacheKeyLeavesOutTimestampAndSign() throws Exception {
        // The SDK is initialised before any BaseApi is built.
        BrabeVelSdk.init(RuntimeEnvironment.getApplication(), "http://api.test/Api", "key");
        // The listener and the response hooks do nothing; only the signing is exercised.
        BaseApi api = new BaseApi(new IResponseListener() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(MResponse response) {
            }
        }) {
            @Override
            public void onResponseSuccess(String result, String url) {
            }

            @Override
            public String getApiName() {
                return "test.sign";
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("version", "7");
        params.put("b", "2");
        params.put("a", "1");
        params.put("timestamp", "20200101120000");
        params.put("sign", "old");

        // signParams is private, so it is reached by reflection, and it changes the map passed in.
        Method signParams = BaseApi.class.getDeclaredMethod("signParams", Map.class);
        signParams.setAccessible(true);
        signParams.invoke(api, params);

        // Worked example: sorting by name and leaving out the old sign gives
        // a=1&b=2&timestamp=20200101120000&version=7. Then &key= and the sign key follow, directly
        // followed by the version 7. The timestamp itself stays unchanged.
        assertEquals(SdkUtils.md5("a=1&b=2&timestamp=20200101120000&version=7&key=YOUR_SIGN_KEY7"), params.get("sign"));
        assertEquals("20200101120000", params.get("timestamp"));
        // The cache key in api.json has neither timestamp nor sign, so two calls that differ only
        // in those share one key.
        assertFalse(api.json.contains("timestamp"));
        assertFalse(api.json.contains("sign"));
    }
}
