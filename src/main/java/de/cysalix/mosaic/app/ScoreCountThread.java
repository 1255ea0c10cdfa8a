/*
 * Runs for about four seconds after it starts. From the end of the first second it posts a score
 * update to the UI thread roughly every 20 ms, and those updates read the activity, numbers and
 * layout held here.
 */
package de.cysalix.mosaic.app;

import android.widget.LinearLayout;

class ScoreCountThread extends Thread {

    final GameActivity activity;
    final int points, time, multiplier;
    final LinearLayout layout;

    ScoreCountThread(GameActivity activity,
                     int points,
                     int time,
                     int multiplier,
                     LinearLayout layout) {
        this.activity = activity;
        this.points = points;
        this.time = time;
        this.multiplier = multiplier;
        this.layout = layout;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        double diff = 0;
        while (diff < 4000) {
            diff = (System.currentTimeMillis() - startTime);
            if (diff > 1000) {
                // Progress falls from 1 to 0 between 1000 and 3000 ms and then stays 0 until the
                // loop ends at 4000, so at 2000 ms it is 0.5.
                double progress = 1 - Math.min(1.0, (diff - 1000) / 2000.0);
                activity.runOnUiThread(new ScoreUpdateRunnable(this, progress, 1 - progress));
                try {
                    sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
