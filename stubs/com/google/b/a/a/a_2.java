// Stand-in for the game-services sign-in helper's base activity: an Activity that owns a helper
// and is its listener.
package com.google.b.a.a;

import android.app.Activity;
import android.content.Intent;

public abstract class a_2 extends Activity implements d {
    // Made here, so that subclasses can use it before onCreate.
    final b_2 helper = new b_2(this, 1);

    public a_2() {
        helper.a((d) this);
    }

    public b_2 e() {
        return helper;
    }

    /** The game-services clients to use; the stand-in needs none. */
    public void a(int clients) {
    }

    public Object f() {
        return helper.b();
    }

    public boolean g() {
        return helper.c();
    }

    /** Begins sign-in. */
    public void h() {
        helper.signIn();
    }

    /** Signs out. */
    public void i() {
        helper.signOut();
    }

    @Override
    protected void onStart() {
        super.onStart();
        helper.a((Activity) this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        helper.d();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.a(requestCode, resultCode, data);
    }
}
