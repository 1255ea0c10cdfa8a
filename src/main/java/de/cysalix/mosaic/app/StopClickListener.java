package de.cysalix.mosaic.app;

import android.view.View;

/**
 * Click listener for the sign-out button.
 *
 */
class StopClickListener implements View.OnClickListener {

    final FullscreenActivity activity;

    StopClickListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // user wants to sign out of the game
        if (activity.isSignedIn()) {
            // sign out.
            activity.signOut();

            // Called right after signing out, and only when the user was signed in before the tap.
            activity.onSignInFailed();
        }
    }

}
