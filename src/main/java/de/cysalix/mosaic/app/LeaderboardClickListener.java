package de.cysalix.mosaic.app;

import android.view.View;

import com.google.android.gms.games.Games;

	class LeaderboardClickListener implements View.OnClickListener {

		final FullscreenActivity activity;

		LeaderboardClickListener(FullscreenActivity a) {
			activity = a;
		}

		@Override
		public void onClick(View view) {
			// The click does nothing unless the user is signed in. The result returns with
			// request code 0.
			if (activity.isSignedIn()) {
				activity
						.startActivityForResult(
								Games.Leaderboards.getLeaderboardIntent(
										activity.getApiClient(),
										activity
												.getString(R.string.leaderboard_points)),
								0);
			}
		}

	};
