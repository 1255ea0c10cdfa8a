// Stand-in for the ad SDK's view: an empty view that loads no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for an ad; none is loaded. */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "ad requested; the stand-in loads none");
    }
}
