/*
 * Fills the game-over box with the activity's current level and total points, then makes the box
 * and each of its children visible. When asked, it also starts the activity's fade-in animation on
 * the box. It touches views, so it must run on the UI thread.
 */
package de.cysalix.mosaic.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class GameOverStatusRunnable implements Runnable {

    final GameActivity activity;
    final boolean animate;

    GameOverStatusRunnable(GameActivity activity, boolean animate) {
        this.activity = activity;
        this.animate = animate;
    }

    @Override
    public void run() {
        LinearLayout scoreBox = activity.findViewById(R.id.overStatus);
        // reveal the box!
        scoreBox.bringToFront();
        scoreBox.setVisibility(View.VISIBLE);

        ((TextView) scoreBox.findViewById(R.id.textOverLevel)).setText("Level " + activity.level);
        ((TextView) scoreBox.findViewById(R.id.textOverPoints)).setText(activity.points.getTotal() + "");
        for (int i = 0; i < scoreBox.getChildCount(); ++i) {
            scoreBox.getChildAt(i).setVisibility(View.VISIBLE);
        }

        // Without animate, the box simply appears at once with its final values.
        if (animate) {
            scoreBox.startAnimation(activity.createFadeInAnimation(0, 1000));
        }
    }
}
