package de.cysalix.mosaic.game;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Reports a shake when two large sensor changes arrive within 200 ms of each other and within 400
 * ms of the first.
 */
public class ShakeDetector implements SensorEventListener {
    private ShakeListener listener;

    private long firstTime = 0;
    private int shakeCount = 0;

    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;

    private long lastTime;

    private void reset() {
        firstTime = 0;
        shakeCount = 0;
        lastTime = 0;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    /**
     * A listener must be set before a shake can be reported.
     */
    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // no-op
    }

    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The sum of the three axes is compared, so opposite changes can cancel: +4 on x and -4 on
        // y give 0. The last values stay 0 until a shake is counted.
        float delta = x + y + z - lastX - lastY - lastZ;

        // a total delta in x, y and z greater than 6 counts
        if (Math.abs(delta) > 6) {
            long now = System.currentTimeMillis();

            // The first qualifying event opens the window. Setting lastTime here lets this event
            // pass the 200 ms check and count as the first shake.
            if (firstTime == 0) {
                firstTime = now;
                lastTime = now;
            }

            // movements must follow each other within 200 milliseconds
            if (now - lastTime < 200) {
                // adjust last time of shaking
                lastTime = now;

                // register this shake
                shakeCount++;

                // remember the current values
                lastX = x;
                lastY = y;
                lastZ = z;

                // two shakes within 400 milliseconds trigger the listener
                if (shakeCount >= 2 && now - firstTime < 400) {
                    // notify the listener
                    listener.onShake();

                    // and clear values
                    reset();
                }
            } else {
                // reset shake detection
                reset();
            }
        }
    }
}
