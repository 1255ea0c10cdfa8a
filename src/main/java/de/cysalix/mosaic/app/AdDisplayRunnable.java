package de.cysalix.mosaic.app;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class AdDisplayRunnable implements Runnable {

    final GameActivity activity;
    final AdView adView;
    final AdRequest adRequest;

    AdDisplayRunnable(GameActivity activity, AdView adView, AdRequest adRequest) {
        this.activity = activity;
        this.adView = adView;
        this.adRequest = adRequest;
    }

    /**
     * Loads the stored request, then shows the view. Both steps touch a view, so this must
     * run on the UI thread.
     */
    @Override
    public void run() {
        // Display the advertisement
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);
    }
}
