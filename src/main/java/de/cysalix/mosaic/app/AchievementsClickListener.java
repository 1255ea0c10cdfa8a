package de.cysalix.mosaic.app;

import android.view.View;

	class AchievementsClickListener implements View.OnClickListener {

		final FullscreenActivity activity;

		AchievementsClickListener(FullscreenActivity a) {
			activity = a;
		}

		@Override
		public void onClick(View arg0) {
			// The click does nothing unless g() returns true. The result returns with request code
			// 0.
			if (activity.g()) {
				activity.startActivityForResult(com.google.android.gms.games.c_2.g
						.a(activity.f()), 0);
			}
		}

	};
