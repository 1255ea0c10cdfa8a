package de.cysalix.mosaic.app;

import android.view.View;

	class LeaderboardClickListener implements View.OnClickListener {

		final FullscreenActivity activity;

		LeaderboardClickListener(FullscreenActivity a) {
			activity = a;
		}

		@Override
		public void onClick(View arg0) {
			// The click does nothing unless activity.g() returns true. The result returns with
			// request code 0.
			if (activity.g()) {
				activity
						.startActivityForResult(
								com.google.android.gms.games.c_2.h.a(
										activity.f(),
										activity
												.getString(R.string.leaderboard_points)),
								0);
			}
		}

	};
