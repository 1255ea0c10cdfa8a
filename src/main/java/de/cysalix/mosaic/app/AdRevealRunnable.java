package de.cysalix.mosaic.app;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class AdRevealRunnable implements Runnable {

    final GameActivity activity;
    final AdView adView;
    final AdRequest adRequest;

    AdRevealRunnable(GameActivity activity, AdView adView, AdRequest adRequest) {
        this.activity = activity;
        this.adView = adView;
        this.adRequest = adRequest;
    }

    /**
     * Loads the stored request, then makes the view visible. The view access means this has
     * to run on the UI thread.
     */
    @Override
    public void run() {
        // Reveal the advertisement
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);
    }
}
