/*
 * Captures a one-off device tilt reading and keeps a rotation angle that updates as the device
 * turns, both published through static fields that other code reads directly. registerTiltSensor
 * first starts the rotation listener. It then registers a listener on the orientation sensor that
 * stores one reading and unregisters itself after the first event. The rotation listener snaps raw
 * angles to 0, 90, 180 or 270, and nothing in this class disables it once it is enabled.
 * Exceptions are caught and printed, so the fields keep their previous values, which default to 0.
 */
package com.hz.wzsdk.core.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class DeviceOrientationHelper {
    /**
     * Larger of the absolute values of values[1] and values[2] from the single reading; when the
     * two are equal it stays 0, so pitch 30 and roll -30 give 0.
     */
    public static int tiltAngle;
    /**
     * Holds values[0] of the orientation sensor event, which for this sensor type is the azimuth.
     */
    public static float sensorRoll;
    public static double screenOrientationAngle;

    /**
     * Reads the orientation sensor once and stores the tilt values.
     */
    public static void registerTiltSensor(final Context context) {
        listenScreenOrientation(context);
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            SensorEventListener sensorEventListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    float[] values = event.values;
                    int sensorType = event.sensor.getType();
                    if (sensorType == Sensor.TYPE_ORIENTATION) {
                        float rollByY = event.values[0];
                        //俯仰角，范围-180～180，代表手机以x轴为准手机抬头，低头时的角度
                        int pitchByX = (int) values[1];
                        int pitchByZ = (int) values[2];
                        int degree = 0;
                        pitchByX = Math.abs(pitchByX);
                        pitchByZ = Math.abs(pitchByZ);
                        // Equal magnitudes fall through both branches and leave degree at 0; for
                        // example, pitch -45 and roll 20 give 45.
                        if (pitchByX > pitchByZ) {
                            degree = pitchByX;
                        } else if (pitchByX < pitchByZ) {
                            degree = pitchByZ;
                        }


                        tiltAngle = degree;
                        sensorRoll = rollByY;
                        // Unregistering on the first matching event makes this a one-shot reading;
                        // each call to registerTiltSensor registers a new sensor listener and a
                        // new rotation listener.
                        sensorManager.unregisterListener(this);
                    }

                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 监听屏幕的方向，即是否横竖屏改变时
     */
    public static void listenScreenOrientation(Context context) {
        try {
            OrientationEventListener orientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Only angles within 10 degrees of a right angle count, and the bounds are
                    // exclusive, so exactly 80 or 100 fall to the final else and give 0, as do
                    // angles such as 45; ORIENTATION_UNKNOWN (-1) also passes orientation < 10 and
                    // gives 0.
                    if ((orientation > 350 || orientation < 10) || (orientation > 170 && orientation < 190) || (orientation > 80 && orientation < 100) || (orientation > 260 && orientation < 280)) {
                        if ((orientation > 80 && orientation < 100)) {
                            screenOrientationAngle = 90;

                        } else if ((orientation > 170 && orientation < 190)) {
                            screenOrientationAngle = 180;

                        } else if ((orientation > 260 && orientation < 280)) {
                            screenOrientationAngle = 270;

                        } else {
                            screenOrientationAngle = 0;

                        }
                    } else {
                        screenOrientationAngle = 0;
                    }
                }
            };
            // When orientation cannot be detected the listener stays disabled, so
            // screenOrientationAngle keeps whatever value it already had.
            if (orientationEventListener.canDetectOrientation()) {
                orientationEventListener.enable();
            } else {
                orientationEventListener.disable();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
