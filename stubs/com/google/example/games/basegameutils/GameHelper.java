// Stand-in for the game-services sign-in helper: signing in succeeds at once, with no account
// and no network. All helpers share one sign-in state, as one account connection would.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GameHelper {
    static final String TAG = "signin";

    /** The shared sign-in state. */
    public static boolean signedIn = false;

    /** Told when sign-in fails or succeeds. */
    public interface GameHelperListener {
        /** Signed out, or sign-in failed. */
        void onSignInFailed();

        /** Signed in. */
        void onSignInSucceeded();
    }

    GameHelperListener listener;

    public GameHelper(Activity activity, int clients) {
    }

    /** How often to sign in by itself (0 or 1 here); the stand-in needs none. */
    public void setMaxAutoSignInAttempts(int max) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /** On start: tells the listener the present state. */
    public void onStart(Activity activity) {
        Log.i(TAG, "start, signed in: " + signedIn);
        if (listener != null) {
            if (signedIn)
                listener.onSignInSucceeded();
            else
                listener.onSignInFailed();
        }
    }

    /** On stop. */
    public void onStop() {
        Log.i(TAG, "stop");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "activity result " + requestCode + " " + resultCode);
    }

    /** Signed in? */
    public boolean isSignedIn() {
        return signedIn;
    }

    /** The client handed to the game-services calls: this helper. */
    public Object getApiClient() {
        return this;
    }

    void beginUserInitiatedSignIn() {
        Log.i(TAG, "sign in");
        signedIn = true;
        if (listener != null)
            listener.onSignInSucceeded();
    }

    void signOut() {
        Log.i(TAG, "sign out");
        signedIn = false;
    }
}
