/*
 * Builds and shows a long toast with one help item's text, and restyles every TextView inside the
 * toast's view with the asset font at size 10.
 */
package de.cysalix.mosaic.a;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.cysalix.mosaic.app.FullscreenActivity;

class HelpToastTask implements Runnable {
    
    final HelpOverlay owner;
    final HelpItem item;
		
    HelpToastTask (HelpOverlay owner, HelpItem item) {
	this.owner = owner;
	this.item = item;
    }

    @Override
    public void run() {
    	Toast toast = Toast.makeText(owner.activity.getApplicationContext(), item.getText(), Toast.LENGTH_LONG);
    	// The cast expects a LinearLayout. A null view gives no children, so the toast is shown
    	// unstyled.
    	LinearLayout toastLayout = (LinearLayout)toast.getView();
    	Typeface tf = Typeface.createFromAsset(owner.activity.getAssets(), "fonts/Minecrafter.ttf");
    	for (View v : FullscreenActivity.collectChildViews(toastLayout)) {
            if (v instanceof TextView) {
                ((TextView)v).setTypeface(tf);
                ((TextView) v).setTextSize(10);
        	}
    	}
    	toast.show();
    }
    
};
