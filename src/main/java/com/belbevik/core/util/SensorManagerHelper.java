/*
 * Registers for accelerometer readings between start and stop and compares each reading with the
 * one before it. When the summed change over the three axes exceeds the threshold, it calls the
 * listener.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Reports a shake: the accelerometer's change between two readings passes a threshold. */
public class SensorManagerHelper implements SensorEventListener {

    private static final float SHAKE_THRESHOLD = 15f;
    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private boolean hasLast;

    public interface OnShakeListener {
        void onShake(float x, float y, float z);
    }

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer nothing is registered and no shake is ever reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        // Cleared so the first reading after a restart isn't compared with stale values.
        hasLast = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Going from (0, 0, 9.8) to (10, 6, 9.8) gives a change of 16, above 15, so it counts as a
        // shake; every further reading past the threshold fires again.
        float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
        if (hasLast && delta > SHAKE_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake(x, y, z);
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
