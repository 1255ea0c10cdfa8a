/*
 * Forwards every touch on the view to the activity's game engine, whose return value decides
 * whether the event is consumed.
 */
package de.cysalix.mosaic.app;

import android.view.MotionEvent;
import android.view.View;

class GameTouchListener implements View.OnTouchListener {

    final GameActivity activity;

    GameTouchListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.gameEngine.onTouchEvent(motionEvent);
    }

}
