/*
 * Dims a panel's icon while a finger is down on it and restores the icon on release, as press
 * feedback. It animates only while the panel's shown flag is true, and it never consumes the
 * event.
 */
package de.cysalix.mosaic.app;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Listener class that adds a fading function for touch interaction.
 */
class FadeTouchListener implements View.OnTouchListener {

    final FadingPanel panel;
    final FullscreenActivity activity;

    final AlphaAnimation fadeOut, fadeIn;

    FadeTouchListener(FadingPanel panel, FullscreenActivity activity, AlphaAnimation fadeOut, AlphaAnimation fadeIn) {
        this.panel = panel;
        this.activity = activity;

        this.fadeOut = fadeOut;
        this.fadeIn = fadeIn;
    }

    @Override
    public boolean onTouch(View button, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN && panel.shown) {
            panel.icon.startAnimation(fadeOut);
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && panel.shown) {
            panel.icon.startAnimation(fadeIn);
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // receives the gesture.
        return false;
    }

}
