/*
 * Reads the user's city from the ConfigStore and maps city names to ids with the cached city list.
 * getSelectedCity returns the stored object only when it is a CityListEntity. getCurrentCity and
 * the id and name getters fall back to CityListEntity.beijing. resolveCityId looks the city up by
 * name in the cached list when it came from location or has no positive id, and otherwise keeps
 * the city's own id.
 */
package com.brabevel.doctor.utils.map;

import android.content.Context;

import com.brabevel.doctor.bean.CityBean;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.utils.ConfigStore;

import java.util.List;

/**
 * The user's city: the one chosen in the city picker (or taken from the location), kept in the
 * ConfigStore under "city_selected_entity", and the city list the picker loaded ("city_list").
 */
public class LocationUtils {
    public static final String SELECTED_CITY_KEY = "city_selected_entity";
    public static final String CITY_LIST_KEY = "city_list";

    public static Object loadCityCache(Context context) {
        return ConfigStore.getInstance(context).getAsObject(CITY_LIST_KEY);
    }

    /** The chosen city, or null before the first choice. */
    public static CityListEntity getSelectedCity(Context context) {
        Object city = ConfigStore.getInstance(context).getAsObject(SELECTED_CITY_KEY);
        // A missing value, or a stored object of another type, counts as no choice and gives null.
        return city instanceof CityListEntity ? (CityListEntity) city : null;
    }

    public static CityListEntity getCachedCity(Context context) {
        return getSelectedCity(context);
    }

    public static CityListEntity getCityInfo(Context context) {
        return getSelectedCity(context);
    }

    /** The chosen city, Beijing until one is chosen. */
    public static CityListEntity getCurrentCity(Context context) {
        CityListEntity city = getSelectedCity(context);
        // Never returns null, so getCityId and getCityName can call getters on the result
        // directly.
        return city == null ? CityListEntity.beijing : city;
    }

    public static int getCityId(Context context) {
        return getCurrentCity(context).getCityId();
    }

    public static String getCityName(Context context) {
        return getCurrentCity(context).getCityName();
    }

    /** -1 while no city was ever chosen or located, else 1. */
    public static int getLocationStatus(Context context) {
        return getSelectedCity(context) == null ? -1 : 1;
    }

    /** Id of the city in the list whose name matches; IllegalArgumentException when none does. */
    public static int findCityId(String cityName, List<CityListEntity> cities) {
        // A null name or a null list skips the loop and goes straight to the exception.
        if (cityName != null && cities != null) {
            for (CityListEntity city : cities) {
                String name = city.getCityName();
                // Matches a prefix either way, so "Harbin" matches "Harbin City" and "Harbin City"
                // matches "Harbin". The first entry that matches wins, so the list order decides
                // between similar names.
                if (name != null && (name.startsWith(cityName) || cityName.startsWith(name))) {
                    return city.getCityId();
                }
            }
        }
        throw new IllegalArgumentException("no city matches " + cityName);
    }

    public static int matchCityId(String cityName, List<CityListEntity> cities) {
        return findCityId(cityName, cities);
    }

    /**
     * The region id of a city. A located city carries no id of ours (-1), so it is looked up by
     * name in the loaded city list; a city from the list keeps its own id.
     */
    public static String resolveCityId(CityListEntity city, Context context, boolean fromLocation) {
        // The cached list is used when the city came from location or its own id is 0 or less.
        if (fromLocation || city.getCityId() <= 0) {
            Object cached = loadCityCache(context);
            // The cache must be a CityBean with data; otherwise the city's own id is returned.
            if (cached instanceof CityBean && ((CityBean) cached).getData() != null) {
                try {
                    // A null city list also reaches findCityId, which throws
                    // IllegalArgumentException, so the method falls back in the same way.
                    return String.valueOf(findCityId(city.getCityName(), ((CityBean) cached).getData().getCity_list()));
                } catch (IllegalArgumentException e) {
                    // not in the list: keep the city's own id
                }
            }
        }
        // A located city with id -1 that is not in the list comes back as "-1".
        return String.valueOf(city.getCityId());
    }
}
