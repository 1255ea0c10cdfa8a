/*
 * The main menu screen. On creation it sets up the window and content, applies the asset font to
 * every TextView under the frame, and wraps six button layouts in FadingPanels with their click
 * listeners. It then shows the signed-in or signed-out state. The two sign-in callbacks swap the
 * sign-in and sign-out buttons and show or hide the leaderboard and achievement buttons.
 * collectChildViews is also used to restyle text in the game screen and in help toasts.
 */
package de.cysalix.mosaic.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;

public class FullscreenActivity extends BaseGameActivity implements View.OnClickListener {

	protected final String LOG_TAG = FullscreenActivity.class.toString();
    
    /**
     * Collects all descendant views of the given group, children of nested
     * groups before the group itself.
     */
    public static List<View> collectChildViews(ViewGroup viewGroup) {
        List<View> views = new ArrayList<View>();
        // A null group gives an empty list, so callers may pass a failed lookup or a missing toast
        // view.
        if (viewGroup != null) {
            int numChildren = viewGroup.getChildCount();
            for (int childIndex = 0; childIndex < numChildren; childIndex++) {
            	View v = viewGroup.getChildAt(childIndex);	            		            	
            	if (v instanceof ViewGroup) {
            		// For example, a child group G holding text T gives [T, G], because the
            		// recursive result is added before the child itself.
            		views.addAll(collectChildViews((ViewGroup) v));
            	}
            	views.add(v);
            }
        }
        return views;
    }

	FadingPanel playButton;
	FadingPanel leaderboardButton;
	FadingPanel achievementsButton;
	FadingPanel signInButton;
	FadingPanel signOutButton;
	FadingPanel shareButton;

	// Shows the signed-out UI.
	@Override
	public void onSignInFailed() {
		signInButton.setVisibility(View.VISIBLE);
		signOutButton.setVisibility(View.INVISIBLE);
		// This matches the leaderboard and achievements click listeners, which ignore clicks when
		// the user is not signed in.
		leaderboardButton.setShown(false);
		achievementsButton.setShown(false);
	}



	// Shows the signed-in UI.
	@Override
	public void onSignInSucceeded() {
		signOutButton.setVisibility(View.VISIBLE);
		signInButton.setVisibility(View.INVISIBLE);

		leaderboardButton.setShown(true);
		achievementsButton.setShown(true);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.signin_layout) {
			// This sign-in is started by the user, unlike the single automatic attempt allowed in
			// onCreate.
			beginUserInitiatedSignIn();
		} else if (view.getId() == R.id.signout_layout) {
			// sign out.
			signOut();

			// show the sign-in button, hide the sign-out button
			onSignInFailed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getGameHelper().setMaxAutoSignInAttempts(1);
		setRequestedClients(5);
		// The no-title feature must be requested before any content is set, so it comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);
		TextView titleView = findViewById(R.id.fullscreen_content1);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Minecrafter.ttf");
        // The title string is parsed as HTML, so its markup formats the displayed title.
        titleView.setText(Html.fromHtml(this.getResources().getString(R.string.mainframe_title_format)));

        for (View v : collectChildViews(this.findViewById(R.id.frame))) {
            if (v instanceof TextView) {
                ((TextView)v).setTypeface(tf);
        	}
    	}

		// Each panel is given a layout id from the content set above.
		playButton = new FadingPanel(this,R.id.play_layout);
		leaderboardButton = new FadingPanel(this,R.id.leaderboard_layout);
		achievementsButton = new FadingPanel(this,R.id.achievements_layout);
		signInButton = new FadingPanel(this,R.id.signin_layout);
		signOutButton = new FadingPanel(this,R.id.signout_layout);
		shareButton = new FadingPanel(this,R.id.share_layout);

		shareButton.setOnClickListener(new ShareClickListener(this));
		playButton.setOnClickListener(new PlayClickListener(this));
		leaderboardButton.setOnClickListener(new LeaderboardClickListener(this));
		achievementsButton.setOnClickListener(new AchievementsClickListener(this));
		signInButton.setOnClickListener(new StartClickListener(this));
		signOutButton.setOnClickListener(new StopClickListener(this));

		// Sets the starting button state; the sign-in callbacks change it later.
		if (isSignedIn()) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

}
