/*
 * Runs FullscreenActivity under Robolectric and checks each menu panel by tapping or touching it
 * as a user would, then reading the intents the shadow records, the sign-in logs and the panels'
 * visibility and alpha. The static GameHelper.signedIn flag is shared by the menu and every test,
 * so it is reset before each one, and a test can set it before building the menu or mid-test. The
 * static helpers menu, tap, alpha, assertSignedIn and logged are package-visible so other tests in
 * this package can reuse them.
 */
package de.cysalix.mosaic.app;

import static de.cysalix.mosaic.app.Play.idle;
import static de.cysalix.mosaic.app.Play.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * The main menu's jobs, run as a user runs them: taps and touches on its panels.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The flag is static and outlives a test, so a test that signs in would leave the next menu
     * signed in without this reset.
     */
    @Before
    public void signedOut() {
        GameHelper.signedIn = false;
    }

    static FullscreenActivity menu() {
        FullscreenActivity menu = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        // Runs main-looper work still queued after setup, so the panels reach their first state
        // before any assertion.
        idle();
        return menu;
    }

    /** A tap as a user makes it: finger down and up on the panel, then the posted click. */
    static void tap(FullscreenActivity menu, int panel) {
        Play.tap(menu.findViewById(panel), 10, 10);
        // Without this idle the posted click has not run yet, and getNextStartedActivity would
        // still return null.
        idle();
    }

    /** The alpha the view's animation leaves it at, 1 without one. */
    static float alpha(View view) {
        Animation animation = view.getAnimation();
        if (animation == null) {
            return 1;
        }
        Transformation transformation = new Transformation();
        // Fixing the start at 0 and asking for the transformation at the duration gives the alpha
        // the animation ends on; an animation fading to 0.3 yields 0.3.
        animation.setStartTime(0);
        animation.getTransformation(animation.getDuration(), transformation);
        return transformation.getAlpha();
    }

    static void assertSignedIn(FullscreenActivity menu, boolean signedIn) {
        assertEquals(signedIn, GameHelper.signedIn);
        assertEquals(signedIn ? View.INVISIBLE : View.VISIBLE, menu.findViewById(R.id.signin_layout).getVisibility());
        assertEquals(signedIn ? View.VISIBLE : View.INVISIBLE, menu.findViewById(R.id.signout_layout).getVisibility());
        // Signed out, the leaderboard and achievements panels end dimmed at 0.3; signed in they
        // read 1, either with no animation or one that ends fully opaque.
        assertEquals(signedIn ? 1 : 0.3f, alpha(menu.findViewById(R.id.leaderboard_layout)), 1e-6);
        assertEquals(signedIn ? 1 : 0.3f, alpha(menu.findViewById(R.id.achievements_layout)), 1e-6);
    }

    static long logged(String message) {
        // Counts only exact messages under the "signin" tag, so the tests can show that a second
        // tap on a panel logs nothing more.
        return ShadowLog.getLogsForTag("signin").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void playStartsTheFirstLevel() {
        FullscreenActivity menu = menu();
        tap(menu, R.id.play_layout);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // A fresh start: level 1 with an empty points array.
        assertEquals(1, intent.getIntExtra("level", 0));
        assertArrayEquals(new int[0], intent.getIntArrayExtra("points"));
    }

    @Test
    public void shareOffersTheAppLinkAsText() {
        FullscreenActivity menu = menu();
        tap(menu, R.id.share_layout);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(menu.getString(R.string.share_action), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(menu.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(menu.getString(R.string.share_text) + ": " + menu.getString(R.string.share_applink),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void signInShowsTheSignedInPanelsOnce() {
        FullscreenActivity menu = menu();
        assertSignedIn(menu, false);
        tap(menu, R.id.signin_layout);
        assertSignedIn(menu, true);
        // A second tap while already signed in changes nothing; the count below shows no second
        // sign-in was run.
        tap(menu, R.id.signin_layout);
        assertSignedIn(menu, true);
        assertEquals(1, logged("sign in"));
    }

    @Test
    public void signOutBringsBackTheSignedOutPanelsOnce() {
        // Set before the menu is built, so it starts in the signed-in layout.
        GameHelper.signedIn = true;
        FullscreenActivity menu = menu();
        assertSignedIn(menu, true);
        tap(menu, R.id.signout_layout);
        assertSignedIn(menu, false);
        tap(menu, R.id.signout_layout);
        assertSignedIn(menu, false);
        assertEquals(1, logged("sign out"));
    }

    @Test
    public void leaderboardOpensOnlyWhenSignedIn() {
        FullscreenActivity menu = menu();
        tap(menu, R.id.leaderboard_layout);
        // Signed out, the tap on the dimmed panel starts nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());
        tap(menu, R.id.signin_layout);
        tap(menu, R.id.leaderboard_layout);
        IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        // Intents are compared through toUri(0) because Intent does not override equals.
        assertEquals(Games.Leaderboards.getLeaderboardIntent(menu.getApiClient(), menu.getString(R.string.leaderboard_points)).toUri(0), started.intent.toUri(0));
    }

    @Test
    public void achievementsOpenOnlyWhenSignedIn() {
        FullscreenActivity menu = menu();
        tap(menu, R.id.achievements_layout);
        assertNull(shadowOf(menu).getNextStartedActivity());
        tap(menu, R.id.signin_layout);
        tap(menu, R.id.achievements_layout);
        IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(Games.Achievements.getAchievementsIntent(menu.getApiClient()).toUri(0), started.intent.toUri(0));
    }

    @Test
    public void touchFadesTheIconOfABrightPanelOnly() {
        FullscreenActivity menu = menu();
        View play = menu.findViewById(R.id.play_layout);
        touch(play, MotionEvent.ACTION_DOWN, 10, 10);
        // A press on a bright panel fades its icon to 0.6, and the release brings it back to 1.
        assertEquals(0.6f, alpha(menu.playButton.icon), 1e-6);
        touch(play, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, alpha(menu.playButton.icon), 1e-6);
        // The click is posted, so the game starts only after this idle.
        idle();
        assertEquals(GameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Signed in by another helper (all share one state) while the leaderboard is still dimmed.
        GameHelper.signedIn = true;
        View leaderboard = menu.findViewById(R.id.leaderboard_layout);
        touch(leaderboard, MotionEvent.ACTION_DOWN, 10, 10);
        // The panel was dimmed while signed out, so the press gives its icon no fade even though
        // the flag now reads signed in.
        assertNull(menu.leaderboardButton.icon.getAnimation());
        touch(leaderboard, MotionEvent.ACTION_UP, 10, 10);
        idle();
        assertNull(menu.leaderboardButton.icon.getAnimation());
        assertEquals(0.3f, alpha(leaderboard), 1e-6);
        // The click still acts on the current flag and starts the leaderboard for a result.
        assertEquals(0, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    }
}
