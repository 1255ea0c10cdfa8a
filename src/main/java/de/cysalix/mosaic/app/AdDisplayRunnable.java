package de.cysalix.mosaic.app;

import android.view.View;

import com.google.android.gms.ads.AdView;

class AdDisplayRunnable implements Runnable {

    final GameActivity activity;
    final AdView adView;
    final com.google.android.gms.ads.b_2 adRequest;

    AdDisplayRunnable(GameActivity activity, AdView adView, com.google.android.gms.ads.b_2 adRequest) {
        this.activity = activity;
        this.adView = adView;
        this.adRequest = adRequest;
    }

    /**
     * Calls a with the stored request, then shows the view. Both steps touch a view, so this must
     * run on the UI thread.
     */
    @Override
    public void run() {
        // Display the advertisement
        adView.a(adRequest);
        adView.setVisibility(View.VISIBLE);
    }
}
