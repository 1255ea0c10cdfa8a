/*
 * Opens a chooser to share plain text: the subject string, and a body made of that subject, a
 * colon and the app link string.
 */
package de.cysalix.mosaic.app;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	
	final FullscreenActivity activity;

	ShareClickListener(FullscreenActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
        String subject = activity.getResources().getString(R.string.share_text);
        String chooserTitle = activity.getResources().getString(R.string.share_action);
        String appLink = activity.getResources().getString(R.string.share_applink);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, subject + ": " + appLink);
        sendIntent.setType("text/plain");
        // The chooser title comes from the share action string, and the chooser is shown even when
        // only one app can handle the intent.
        activity.startActivity(Intent.createChooser(sendIntent, chooserTitle));
	}
	
};
