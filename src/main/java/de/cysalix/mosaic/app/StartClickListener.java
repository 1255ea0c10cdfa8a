package de.cysalix.mosaic.app;

import android.view.View;

/**
 * Click listener for the sign-in button.
 *
 */
class StartClickListener implements View.OnClickListener {

    final FullscreenActivity activity;

    StartClickListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when already signed in, so repeated taps cannot start a second sign-in
        // flow.
        if (!activity.isSignedIn()) {
            // start the sign-in flow
            activity.beginUserInitiatedSignIn();
        }
    }

}
