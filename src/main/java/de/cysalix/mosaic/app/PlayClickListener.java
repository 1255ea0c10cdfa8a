/*
 * Starts GameActivity at level 1 with an empty points array, which are the extras GameActivity
 * reads on a fresh start.
 */
package de.cysalix.mosaic.app;

import android.content.Intent;
import android.view.View;

class PlayClickListener implements View.OnClickListener {

	final FullscreenActivity activity;

	PlayClickListener(FullscreenActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GameActivity.class);
		intent.putExtra("level", 1);
		intent.putExtra("points", new int[0]);
		activity.startActivity(intent);

	}

};
