package de.cysalix.mosaic.app;

import static de.cysalix.mosaic.app.Play.advance;
import static de.cysalix.mosaic.app.Play.launch;
import static de.cysalix.mosaic.app.Play.touch;
import static de.cysalix.mosaic.app.Play.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.Toast;

import de.cysalix.mosaic.game.PolygonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Help toasts, driven by play time, pushed back by play and kept from one game to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @After
    public void finish() {
        Play.finish();
    }

    @Test
    public void playTimeShowsTheMoveHelpAndTheNextGameGoesOnFromIt() {
        GameActivity game = launch(1, new int[0], null);
        play(game, 7);
        assertNull(ShadowToast.getTextOfLatestToast());
        Play.finish();
        assertTrue(game.getSharedPreferences("HELP", 0).getFloat("0", -1) > 50);

        // A fresh help list would show it after 12 s; this one goes on from the saved 7 s.
        GameActivity next = launch(1, new int[0], null);
        play(next, 7);
        waitFor("the move help", () -> next.getString(R.string.help_move).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void aDragPushesTheMoveHelpBack() {
        GameActivity game = launch(1, new int[0], null);
        PolygonElement piece = (PolygonElement) game.model.getElements().get(0);
        float x = (float) piece.getCentroid().getX(), y = (float) piece.getCentroid().getY();
        touch(game.gameFrame, MotionEvent.ACTION_DOWN, x, y);
        touch(game.gameFrame, MotionEvent.ACTION_MOVE, x + 10, y);
        touch(game.gameFrame, MotionEvent.ACTION_UP, x + 10, y);
        assertEquals(x + 10, piece.getCentroid().getX(), 0.01);
        // Without the drag the move help would show after 12 s.
        play(game, 14);
        Play.idle();

        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Plays on second by second, each seen by the timer's tick on the time bar. */
    private static void play(GameActivity game, int seconds) {
        ProgressBar bar = game.findViewById(R.id.timebar);
        for (int i = 1; i <= seconds; i++) {
            advance(1000);
            int left = (int) ((120 - i) / 120.0 * 10000);
            waitFor("the timer's tick", () -> bar.getProgress() <= left);
        }
    }
}
