/*
 * Opens CitySelectionActivity with "city_first_enter" set and waits for the back end's cities to
 * be listed. It then clicks one city and checks what "action_city_change" announced. A local
 * receiver is registered before the screen opens. It records the city name from each broadcast's
 * "city_selected_entity" extra, so announced holds every broadcast in order.
 */
package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.bean.CityListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/**
 * City (CitySelectionActivity, opened the way MainActivity opens it at the first start): the
 * server's cities are listed, and the one picked is announced to the screens that show the city.
 */
@RunWith(RobolectricTestRunner.class)
public class CityJobTest {

    @Before
    public void startBackendWithLocationGranted() {
        StartRun.backend();
        shadowOf(StartRun.app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void stopBackend() {
        StartRun.reset();
    }

    @Test
    public void aCityPickedFromTheServersListIsAnnounced() {
        List<String> announced = new ArrayList<>();
        LocalBroadcastManager.getInstance(StartRun.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(((CityListEntity) intent.getSerializableExtra("city_selected_entity")).getCityName());
            }
        }, new IntentFilter("action_city_change"));

        Intent intent = new Intent(StartRun.app(), CitySelectionActivity.class).putExtra("city_first_enter", true);
        CitySelectionActivity activity = (CitySelectionActivity) StartRun.open(intent);
        ListView cities = (ListView) activity.findViewById(R.id.lv_city);

        // The adapter may still be null or empty while the list loads; position() returns -1 in
        // that case, so the wait repeats.
        assertTrue("cities listed", StartRun.waitFor(() -> position(cities.getAdapter(), "深圳") >= 0));
        int position = position(cities.getAdapter(), "深圳");
        // The clicked view is produced by the adapter for that row, and the position doubles as
        // the row id.
        cities.performItemClick(cities.getAdapter().getView(position, null, cities), position, position);
        // Lets the click's work and the local broadcast run before the checks.
        StartRun.idle();

        // Comparing the whole list as a string also proves that the city was announced exactly
        // once.
        assertEquals("[深圳]", announced.toString());
        assertTrue(activity.isFinishing());
    }

    /**
     * Linear search for the first CityListEntity with exactly this name; items of other types are
     * skipped, and a null adapter gives -1.
     */
    private static int position(ListAdapter adapter, String cityName) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CityListEntity && cityName.equals(((CityListEntity) item).getCityName())) {
                return i;
            }
        }
        return -1;
    }
}
