// Stand-in for the game-services sign-in helper's base activity: an Activity that owns a helper
// and is its listener.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {
    // Made here, so that subclasses can use it before onCreate.
    final GameHelper helper = new GameHelper(this, 1);

    public BaseGameActivity() {
        helper.setup(this);
    }

    public GameHelper getGameHelper() {
        return helper;
    }

    /** The game-services clients to use; the stand-in needs none. */
    public void setRequestedClients(int clients) {
    }

    public Object getApiClient() {
        return helper.getApiClient();
    }

    public boolean isSignedIn() {
        return helper.isSignedIn();
    }

    /** Begins sign-in. */
    public void beginUserInitiatedSignIn() {
        helper.beginUserInitiatedSignIn();
    }

    /** Signs out. */
    public void signOut() {
        helper.signOut();
    }

    @Override
    protected void onStart() {
        super.onStart();
        helper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        helper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }
}
