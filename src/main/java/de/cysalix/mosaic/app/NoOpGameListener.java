/*
 * Satisfies the game helper's listener interface while ignoring both sign-in outcomes, since both
 * callbacks are empty.
 */
package de.cysalix.mosaic.app;

import com.google.example.games.basegameutils.GameHelper;

class NoOpGameListener implements GameHelper.GameHelperListener {

    final GameActivity activity;

    NoOpGameListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

}
