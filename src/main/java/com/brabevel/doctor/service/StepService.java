/*
 * Counts steps in a service and keeps a per-day total in preferences. On creation it restores
 * today's stored count, registers for time and system broadcasts, and picks a hardware step sensor
 * on a background thread. Each sensor event updates the count, saves it under the current day's
 * key and sends it to the registered client through a Messenger. Saving also detects a change of
 * day and rebases the count for the new day.
 */
package com.brabevel.doctor.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.util.MiscUtil;

/*
 * 计步器服务，通过Messenger与客户端通信
 */
public class StepService extends Service implements SensorEventListener {
    /**
     * 客户端的Messenger
     */
    private Messenger clientMessenger = null;
    //当前步数
    private int stepCount;
    /**
     * 传感器注册管理类
     */
    private SensorManager sensorManager;
    /**
     * 广播接收时间以及系统操作的监听器
     */
    private BroadcastReceiver dateChangeReceiver;
    /**
     * 当前使用的计步传感器：0 计步器，1 步行检测器，-1 无
     */
    private static int sensorType = -1;
    /**
     * Preference key of the day whose total stepCount holds. saveSteps compares it with today's
     * key to detect midnight.
     */
    private String savedDayKey;

    /**
     * 服务启动时只执行一次的方法
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化步数状态
        initStepState();
        //注册系统操作监听事件
        registerDateReceiver();

        //启动子线程，用于注册传感器
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Until this thread has registered a sensor, no sensor events arrive.
                initSensorManager();
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A client registers by sending this message with replyTo set. It replaces any
                    // earlier client and gets the current count at once.
                    case MSG_REGISTER_CLIENT:
                        clientMessenger = msg.replyTo;
                        sendStepsToClient();
                        break;
                }
            }
        }).getBinder();
    }

    /**
     * The counter sensor reports a running total, so the first reading becomes the baseline and
     * only later increases are added. Steps before the first event are not counted.
     */
    private boolean baselineSet = false;
    private int baselineSteps = 0;
    private int lastSensorDelta = 0;

    /**
     * 传感器值发生改变时候的回调
     *
     * @param event 传感器事件
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sensorType == 0) {
            int steps = (int) event.values[0];
            if (!baselineSet) {
                baselineSet = true;
                baselineSteps = steps;
            } else {
                // Example: with a baseline of 1000, a reading of 1005 gives delta 5 and adds 5; a
                // later reading of 1012 gives delta 12 and adds 12 - 5 = 7.
                int delta = steps - baselineSteps;
                stepCount += (delta - lastSensorDelta);
                lastSensorDelta = delta;
            }
        } else if (sensorType == 1) {
            float detector = event.values[0];
            // The detector sends 1.0 for each detected step.
            if (detector == 1.0) {
                stepCount++;
            }
        }
        saveSteps();
        sendStepsToClient();
    }

    /**
     * 传感器精度改变时候的回调
     *
     * @param sensor   传感器
     * @param accuracy 精度
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // sensorManager is still null if the registration thread has not yet run.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        unregisterReceiver(dateChangeReceiver);
        super.onDestroy();
    }

    /**
     * 请求回调类型：步数有了更新
     */
    public static final int MSG_STEP_UPDATE = 1;

    /**
     * 请求类型：客户端注册
     */
    public static final int MSG_REGISTER_CLIENT = 0;

    /**
     * 向客户端发送最新的步数
     */
    private void sendStepsToClient() {
        // Nothing is sent until a client has registered. A failed send is ignored, and the next
        // update sends the current count again.
        if (clientMessenger != null) {
            try {
                Message msg = Message.obtain(null, MSG_STEP_UPDATE);
                Bundle bundle = new Bundle();
                bundle.putInt("step", stepCount);
                msg.setData(bundle);
                clientMessenger.send(msg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取当天sp中的key
     */
    private String getTodayKey() {
        return "STEP_" + MiscUtil.getTodayDate();
    }

    /**
     * 根据指定时间获取Key
     */
    public static String formatDayKey(long eventTime) {
        // Uses the same key shape as getTodayKey, but for any timestamp.
        return "STEP_" + MiscUtil.formatDate(eventTime);
    }

    /**
     * 获取保持在cache中的步数
     */
    public int getSavedStepCount() {
        return
                (Integer) PreferenceUtils.getPreference(this, getTodayKey(), 0);
    }

    /**
     * 初始化当前步数状态
     */
    private void initStepState() {
        savedDayKey = getTodayKey();
        stepCount = getSavedStepCount();
    }

    /**
     * 保持当前步数
     */
    private void saveSteps() {

        String todayKey = getTodayKey();
        // On a new day, the total saved for the previous day is subtracted, floored at 0. Example:
        // if 3000 was saved yesterday and stepCount is 3040 after midnight, 40 is stored under
        // today's key.
        if (!savedDayKey.equals(todayKey)) {

            int savedSteps = (Integer) PreferenceUtils.getPreference(this, savedDayKey, 0);
            stepCount -= savedSteps;
            if (stepCount < 0)
                stepCount = 0;
            savedDayKey = todayKey;
        }
        PreferenceUtils.putPreference(this, savedDayKey, stepCount);

    }

    /**
     * 注册系统操作监听事件
     */
    private void registerDateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // The minute tick runs saveSteps every minute, so a change of day is caught even when no
        // steps are being taken.
        filter.addAction(Intent.ACTION_TIME_TICK);
        dateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
                    // 屏幕相关的广播不做处理
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    saveSteps();
                } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                    saveSteps();
                } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                    saveSteps();
                } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                    saveSteps();
                } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                    saveSteps();
                } // 时间一分钟改变
            }
        };
        registerReceiver(dateChangeReceiver, filter);
    }

    /**
     * 注册传感器
     */
    private void initSensorManager() {
        if (sensorManager != null) {
            sensorManager = null;
        }
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // Step sensors need API 19 or later. On older versions nothing is registered and no step
        // events arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            registerSensorListener();
    }

    /**
     * 注册传感器监听
     */
    private void registerSensorListener() {
        Sensor counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // The counter sensor is preferred over the detector. If neither is present, no listener is
        // registered.
        if (counterSensor != null) {
            sensorType = 0;
            sensorManager.registerListener(this, counterSensor, SensorManager.SENSOR_DELAY_NORMAL);

        } else if (stepSensor != null) {
            sensorType = 1;
            sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean hasStepSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
        Sensor counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (counterSensor != null || stepSensor != null)
            return true;
        else
            return false;
    }

}
