/*
 * Runs the whole step path under Robolectric, from a shadow step-counter sensor to the health.step
 * upload. A StepService is built by hand and registered as the answer to binding. StartRun.start()
 * then opens MainActivity with step counting on. Once the service listens, two sensor events are
 * fed to it, and the test polls the health.step requests for the uploaded count. The main field
 * keeps the last opened activity so that teardown can destroy it before StartRun.reset() and
 * zeroing the static MainActivity.stepCount.
 */
package com.brabevel.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.service.StepService;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;

import standin.backend.BackendRequest;
import standin.backend.BackendServer;

/**
 * Steps (StepService with MainActivity's upload): with step counting on, the steps the step
 * counter reports are counted by the service, handed to MainActivity and sent with health.step by
 * its timer (30 s after the start; a java.util.Timer, so on real time).
 */
@RunWith(RobolectricTestRunner.class)
public class StepsJobTest {

    private Activity main;

    @Before
    public void startBackend() {
        StartRun.backend();
    }

    @After
    public void stopBackend() {
        if (main != null) {
            // Cancels MainActivity's upload timer.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        }
        StartRun.reset();
        // The count is static, so without this reset steps would carry over into later tests.
        MainActivity.stepCount = 0;
    }

    @Test
    public void countedStepsReachTheServer() {
        PreferenceUtils.putBoolean(StartRun.app(), "is_first_open_app", false);
        BackendServer.state().data().remove("startAd");
        PreferenceUtils.putPreference(StartRun.app(), "STEP_ON", true);
        StartRun.signIn();
        // The device: a step counter, and the system running StepService for MainActivity's bind.
        SensorManager sensors = (SensorManager) StartRun.app().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        Intent intent = new Intent(StartRun.app(), StepService.class);
        // Binding is answered with this instance's own binder, so the activity and the sensor
        // checks below deal with the same service object.
        StepService service = Robolectric.buildService(StepService.class, intent).create().get();
        shadowOf(StartRun.app()).setComponentNameAndServiceForBindService(
                new ComponentName(StartRun.app(), StepService.class), service.onBind(intent));

        List<Activity> screens = StartRun.start();
        main = screens.get(screens.size() - 1);
        // Events sent before the service registers as a listener would be dropped, so the test
        // waits for the registration first.
        assertTrue("listening", StartRun.waitFor(() -> shadowOf(sensors).hasListener(service)));
        // The counter reports a running total: the first reading is the baseline.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5042}).build());

        // Worked numbers: the baseline is 5000 and the next reading is 5042, so 5042 − 5000 = 42
        // steps must be uploaded. The three-minute limit covers the timer's 30 s real-time delay.
        assertTrue("uploaded", StartRun.waitFor(() -> uploadedSteps() == 42, Duration.ofMinutes(3)));
    }

    /**
     * Parses the first health.step request's "stepData" parameter as a JSON array and returns the
     * "step" of its first element; -1 means nothing has been uploaded yet, which never equals 42,
     * so the wait keeps going.
     */
    private static int uploadedSteps() {
        List<BackendRequest> uploads = BackendServer.received("health.step");
        if (uploads.isEmpty()) {
            return -1;
        }
        return ((JSONObject) JSON.parseArray(uploads.get(0).param("stepData")).get(0)).getIntValue("step");
    }
}
