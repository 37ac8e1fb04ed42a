/*
 * Pins down helper behaviour that several screens rely on. It runs under a plain android
 * Application, so the app's own application class is not used. The tests cover JSONHelper and
 * BaseBean parsing, PreferenceUtils and SharedPreferencesUtils sharing one store, LocationUtils
 * resolving a located city name against a city list cached in ConfigStore, LabelStore saving label
 * ids, and StringUtils sorting scanned text. Whatever a test writes to preferences or ConfigStore,
 * it reads back within the same test.
 */
package com.brabevel.doctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.CityBean;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.HomeLabelBean;
import com.brabevel.doctor.utils.map.LocationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the doctor screens rest on when they read replies and keep state: the reply envelope
 * and its "data" text, the app's own preferences under both of their names, the chosen city and
 * the saved health labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DoctorStorageRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void repliesParseIntoEnvelopeDataTextAndLists() {
        String reply = "{\"code\":200,\"message\":\"ok\",\"data\":[{\"id\":\"7\",\"tag_name\":\"感冒\"}]}";
        BaseBean bean = JSONHelper.getObject(reply, BaseBean.class);
        assertEquals(200, bean.getCode());
        assertEquals("ok", bean.getMessage());
        // A code of 200 alone does not make issuccessful() true; only the issuccessful field does,
        // as the next line shows.
        assertFalse(bean.issuccessful());
        assertTrue(BaseBean.fromJson("{\"issuccessful\":\"true\"}").issuccessful());

        // The data array comes back as JSON text, so it is parsed a second time into label
        // entries.
        String data = (String) JSONHelper.getField(reply, "data", 0);
        List<HomeLabelBean.LableContent> labels = JSONHelper.getList(data, HomeLabelBean.LableContent.class);
        assertEquals("感冒", labels.get(0).getTag_name());
        assertEquals("7", labels.get(0).getId());

        // A missing field and a non-JSON body both give null, so callers must check for null.
        assertNull(JSONHelper.getField(reply, "missing", 0));
        assertNull(JSONHelper.getObject("<html>502</html>", BaseBean.class));
    }

    @Test
    public void preferencesRoundTripUnderBothNames() {
        PreferenceUtils.putPreference(context, "STEP_ON", true);
        PreferenceUtils.putPreference(context, "steps", 42);
        // Values are read back with the type they were written with; an unknown key returns the
        // default.
        assertEquals(true, PreferenceUtils.getPreference(context, "STEP_ON", false));
        assertEquals(42, PreferenceUtils.getPreference(context, "steps", 0));
        assertEquals("dflt", PreferenceUtils.getPreference(context, "never", "dflt"));

        // Writers use putBoolean, readers getBoolean or the older SharedPreferencesUtils: one store.
        PreferenceUtils.putBoolean(context, "is open news push", false);
        assertFalse(PreferenceUtils.getBoolean(context, "is open news push", true));
        assertFalse(SharedPreferencesUtils.getSaveBooleanParam(context, "is open news push", true));

        PreferenceUtils.putString(context, "start image bean", "{\"pictureUrl\":\"a.jpg\"}");
        assertEquals("{\"pictureUrl\":\"a.jpg\"}", PreferenceUtils.getStringOrNull(context, "start image bean"));
        // Writing null removes the value: getStringOrNull then gives null, while getString gives
        // the empty string.
        PreferenceUtils.putString(context, "start image bean", null);
        assertNull(PreferenceUtils.getStringOrNull(context, "start image bean"));
        assertEquals("", PreferenceUtils.getString(context, "start image bean"));

        // Index-page strings live in the INDEX_PAGE store, so clearing that store drops the key 3.
        PreferenceUtils.putIndexPageString(context, "3", "[1,2]");
        PreferenceUtils.clearPreferences(context, "INDEX_PAGE");
        assertNull(PreferenceUtils.getIndexPageString(context, "3"));
    }

    @Test
    public void chosenCityAndLabelsAreKept() {
        // With no city chosen, the status is -1 and the city id falls back to Beijing's.
        assertEquals(-1, LocationUtils.getLocationStatus(context));
        assertEquals(CityListEntity.beijing.getCityId(), LocationUtils.getCityId(context));

        CityBean cities = CityBean.fromJson("{\"code\":200,\"data\":{\"city_list\":"
                + "[{\"cityId\":237,\"cityName\":\"广州市\"},{\"cityId\":1,\"cityName\":\"上海市\"}]}}");
        // The city list has to be in ConfigStore first: resolveCityId matches the located name 上海
        // against 上海市 in that list and returns its id 1.
        ConfigStore.getInstance(context).put(LocationUtils.CITY_LIST_KEY, cities);
        CityListEntity located = new CityListEntity();
        located.setCityName("上海");
        located.setCityId(-1);
        assertEquals("1", LocationUtils.resolveCityId(located, context, true));

        located.setCityId(LocationUtils.resolveCityId(located, context, true));
        // Saving the located city as the selection turns the status to 1 and the city id to 1.
        ConfigStore.getInstance(context).put(LocationUtils.SELECTED_CITY_KEY, located);
        assertEquals(1, LocationUtils.getLocationStatus(context));
        assertEquals(1, LocationUtils.getCityId(context));

        HomeLabelBean.LableContent a = new HomeLabelBean.LableContent();
        a.id = "3";
        HomeLabelBean.LableContent b = new HomeLabelBean.LableContent();
        b.id = "9";
        // Labels are saved as their ids joined by commas in list order: 3 then 9 gives 3,9.
        LabelStore.saveLabels(context, Arrays.asList(a, b));
        assertEquals("3,9", PreferenceUtils.getStringOrNull(context, "USER_LABEL"));
    }

    @Test
    public void scannedTextIsSortedIntoProductAndWebAddresses() {
        // A product address is recognised by its /item/<number>.html path, even with a query
        // string; a list path is not one.
        assertTrue(StringUtils.isProductUrl("http://m.pharmacy.example/item/12345.html?tracker_u=abc"));
        assertFalse(StringUtils.isProductUrl("http://m.pharmacy.example/list/3/"));
        // The scheme check ignores case, and a bare bar code number is not treated as a URL.
        assertTrue(StringUtils.isWebUrl("HTTPS://sale.pharmacy.example/m/1.html"));
        assertFalse(StringUtils.isUrl("6901234567890"));
        assertTrue(StringUtils.isBlank(" \t"));
        // Whitespace alone counts as blank, and text that is not a number parses to 0.
        assertEquals(0, StringUtils.parseInt("x"));
    }
}
