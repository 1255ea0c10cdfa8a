/*
 * Shows one frame of the score count-up on the UI thread. As fraction falls, the displayed points
 * move from the thread's points value toward its time value, and the bonus and the progress bar
 * follow fraction.
 */
package de.cysalix.mosaic.app;

import android.widget.TextView;

class ScoreUpdateRunnable implements Runnable {

    final ScoreCountThread thread;
    final double fraction, remainder;

    ScoreUpdateRunnable(ScoreCountThread thread, double fraction, double remainder) {
        this.thread = thread;
        this.fraction = fraction;
        this.remainder = remainder;
    }

    @Override
    public void run() {
        // With fraction 0.25, points 100 and time 500, this shows 25 + 375 = 400, and the casts
        // truncate toward zero.
        int displayPoints = (int) (fraction * thread.points + remainder * thread.time);
        int displayTimeBonus = (int) (fraction * thread.multiplier);

        ((TextView) thread.layout.findViewById(R.id.textStatusPoints)).setText(displayPoints + "");
        ((TextView) thread.layout.findViewById(R.id.textStatusTime)).setText("+ " + displayTimeBonus);

        // The bonus is scaled against 120, so a bonus of 60 sets the progress to 0.5.
        thread.activity.renderer.setProgress((displayTimeBonus) / 120.0, false);
    }

}
