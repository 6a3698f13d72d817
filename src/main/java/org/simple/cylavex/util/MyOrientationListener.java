/*
 * Reports the phone's compass heading. start registers for the orientation sensor at UI rate and
 * stop unregisters; in between, onSensorChanged forwards the azimuth to the listener set with
 * setOnOrientationListener whenever it moved by more than one degree. The listener may be set
 * before or after start.
 */
package org.simple.cylavex.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器: 手机朝向变化时回调方位角, 用于地图上我的位置的方向
 */
public class MyOrientationListener implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private float lastX;
    private OnOrientationListener onOrientationListener;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        // On a device without this sensor nothing is registered and the callback never fires.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // values[0] of the orientation sensor is the azimuth in degrees, from 0 to 360.
            float x = event.values[SensorManager.DATA_X];
            // 变化超过1度才回调
            if (Math.abs(x - lastX) > 1.0) {
                if (onOrientationListener != null) {
                    onOrientationListener.onOrientationChanged(x);
                }
            }
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
