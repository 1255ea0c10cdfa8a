// Stand-in for the sign-in helper's listener.
package com.google.b.a.a;

public interface d {
    /** Signed out, or sign-in failed. */
    void e_();

    /** Signed in. */
    void f_();
}
