package de.cysalix.mosaic.app;

import static de.cysalix.mosaic.app.Play.advance;
import static de.cysalix.mosaic.app.Play.launchWithBoard;
import static de.cysalix.mosaic.app.Play.tap;
import static de.cysalix.mosaic.app.Play.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.c_2;
import com.google.b.a.a.b_2;

import de.cysalix.mosaic.game.GamePhase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A level's jobs, run as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void signedOut() {
        b_2.signedIn = false;
        c_2.g.unlocked.clear();
        c_2.g.increments.clear();
        c_2.h.scores.clear();
    }

    @After
    public void finish() {
        Play.finish();
    }

    @Test
    public void releaseOnACoveredBoardSolvesTheLevel() {
        b_2.signedIn = true;
        GameActivity game = launchWithBoard(3, new int[] {50}, Play.HALVES);
        assertEquals(GamePhase.PLAY, game.gameState.getState());
        advance(20000);
        tap(game.gameFrame, 10, 10);
        waitFor("the result box", () -> game.findViewById(R.id.gameStatus).getVisibility() == View.VISIBLE);

        assertEquals(GamePhase.SUCCESS, game.gameState.getState());
        assertEquals(100 * 4, game.points.getLast());
        assertEquals(450, game.points.getTotal());
        assertEquals("SOLVED", ((TextView) game.findViewById(R.id.textStatus)).getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
        assertTrue(c_2.g.unlocked.contains(game.getString(R.string.achievement_brickmaker)));
        advance(5000);
        waitFor("the count up to the total", () -> "450".equals(
                ((TextView) game.findViewById(R.id.textStatusPoints)).getText().toString()));
    }
}
