/*
 * Reveals the level-status box with the solved caption, the given points, time and multiplier and
 * the activity's level, then sets up a staggered set of fade animations. It touches views, so it
 * must run on the UI thread, and it does nothing if the current layout lacks the box.
 */
package de.cysalix.mosaic.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class SolvedAnimationRunnable implements Runnable {

    final GameActivity activity;
    final int points, time, multiplier;

    SolvedAnimationRunnable(GameActivity activity,
                            int points,
                            int time,
                            int multiplier) {
        this.activity = activity;
        this.points = points;
        this.time = time;
        this.multiplier = multiplier;
    }

    @Override
    public void run() {
        LinearLayout scoreBox = activity.findViewById(R.id.gameStatus);
        // reveal the box!
        if (scoreBox != null) {
            scoreBox.bringToFront();
            scoreBox.setVisibility(View.VISIBLE);

            ((TextView) scoreBox.findViewById(R.id.textStatus)).setText("SOLVED");
            ((TextView) scoreBox.findViewById(R.id.textStatusPoints)).setText(points + "");
            ((TextView) scoreBox.findViewById(R.id.textStatusTime)).setText("+ " + time);
            ((TextView) scoreBox.findViewById(R.id.textStatusMultiplier)).setText(" × " + multiplier);
            ((TextView) scoreBox.findViewById(R.id.textStatusMultiplierText)).setText("Level " + activity.level + " factor");
            for (int i = 0; i < scoreBox.getChildCount(); ++i) {
                scoreBox.getChildAt(i).setVisibility(View.VISIBLE);
            }

            // Offsets step by 200: the time pair uses 4000, the multiplier pair 4200 and the
            // next-line fade-in 4400, each with blinkTime 1000 as the second argument.
            int blinkTime = 1000;
            int offTime = 4000;
            scoreBox.startAnimation(activity.createFadeInAnimation(0, blinkTime));
            // These use setAnimation rather than startAnimation, so the animations are attached to
            // the views without being started at once.
            scoreBox.findViewById(R.id.textStatusTime).setAnimation(activity.createFadeOutAnimation(offTime, blinkTime));
            scoreBox.findViewById(R.id.textStatusTimeText).setAnimation(activity.createFadeOutAnimation(offTime, blinkTime));
            scoreBox.findViewById(R.id.textStatusMultiplier).setAnimation(activity.createFadeOutAnimation(offTime + 200, blinkTime));
            scoreBox.findViewById(R.id.textStatusMultiplierText).setAnimation(activity.createFadeOutAnimation(offTime + 200, blinkTime));
            scoreBox.findViewById(R.id.textStatusNext).setAnimation(activity.createFadeInAnimation(offTime + 400, blinkTime));
        }
    }

}
