/*
 * Shows the level-status box with the given points, time and multiplier and the activity's level.
 * Unlike the solved runnable, it sets no caption and starts no animation. It then hides the time
 * and multiplier views, which leaves the points and the other children showing. It must run on the
 * UI thread, and it does nothing when the box is absent.
 */
package de.cysalix.mosaic.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class StatusResetRunnable implements Runnable {

    final GameActivity activity;
    final int points;
    final int time;
    final int multiplier;

    StatusResetRunnable(GameActivity activity,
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

            ((TextView) scoreBox.findViewById(R.id.textStatusPoints)).setText(points + "");
            ((TextView) scoreBox.findViewById(R.id.textStatusTime)).setText("+ " + time);
            ((TextView) scoreBox.findViewById(R.id.textStatusMultiplier)).setText(" × " + multiplier);
            ((TextView) scoreBox.findViewById(R.id.textStatusMultiplierText)).setText("Level " + activity.level + " factor");
            // Every child is made visible first and the four time and multiplier views are hidden
            // afterwards. The order matters, because swapping the two steps would show those four
            // views again.
            for (int i = 0; i < scoreBox.getChildCount(); ++i) {
                scoreBox.getChildAt(i).setVisibility(View.VISIBLE);
            }

            scoreBox.findViewById(R.id.textStatusTime).setVisibility(View.INVISIBLE);
            scoreBox.findViewById(R.id.textStatusTimeText).setVisibility(View.INVISIBLE);
            scoreBox.findViewById(R.id.textStatusMultiplier).setVisibility(View.INVISIBLE);
            scoreBox.findViewById(R.id.textStatusMultiplierText).setVisibility(View.INVISIBLE);
        }
    }
}
