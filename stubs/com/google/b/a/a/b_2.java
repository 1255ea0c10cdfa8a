// Stand-in for the game-services sign-in helper: signing in succeeds at once, with no account
// and no network. All helpers share one sign-in state, as one account connection would.
package com.google.b.a.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class b_2 {
    static final String TAG = "signin";

    /** The shared sign-in state. */
    public static boolean signedIn = false;

    d listener;

    public b_2(Activity activity, int clients) {
    }

    /** A setting the app passes (0 or 1); the stand-in needs none. */
    public void b(int setting) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /** On start: tells the listener the present state. */
    public void a(Activity activity) {
        Log.i(TAG, "start, signed in: " + signedIn);
        if (listener != null) {
            if (signedIn)
                listener.f_();
            else
                listener.e_();
        }
    }

    /** On stop. */
    public void d() {
        Log.i(TAG, "stop");
    }

    public void a(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "activity result " + requestCode + " " + resultCode);
    }

    /** Signed in? */
    public boolean c() {
        return signedIn;
    }

    /** The client handed to the game-services calls: this helper. */
    public Object b() {
        return this;
    }

    void signIn() {
        Log.i(TAG, "sign in");
        signedIn = true;
        if (listener != null)
            listener.f_();
    }

    void signOut() {
        Log.i(TAG, "sign out");
        signedIn = false;
    }
}
