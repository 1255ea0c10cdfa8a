package de.cysalix.mosaic.app;

import android.view.View;

import com.google.android.gms.ads.AdView;

class AdLoadRunnable implements Runnable {

    final GameActivity activity;
    final AdView adView;
    final com.google.android.gms.ads.b_2 adRequest;

    AdLoadRunnable(GameActivity activity, AdView adView, com.google.android.gms.ads.b_2 adRequest) {
        this.activity = activity;
        this.adView = adView;
        this.adRequest = adRequest;
    }

    /**
     * Calls a with the stored request, then makes the view visible. Both steps touch a view, so
     * this has to run on the UI thread.
     */
    @Override
    public void run() {
        // Show the advertisement
        adView.a(adRequest);
        adView.setVisibility(View.VISIBLE);
    }
}
