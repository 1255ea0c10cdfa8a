/*
 * Builds the launcher menu, checks its title, typeface and panels, clicks Play, then starts
 * GameActivity from the intent it sent and checks the first level once layout has run.
 */
package de.cysalix.mosaic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import de.cysalix.mosaic.game.GamePhase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher's menu, a tap on Play, and the first level on through layout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheFirstLevel() {
        FullscreenActivity menu = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        TextView title = menu.findViewById(R.id.fullscreen_content1);
        // Both sides are compared as plain text, so markup in the format string does not affect
        // the match.
        assertEquals(Html.fromHtml(menu.getString(R.string.mainframe_title_format)).toString(),
                title.getText().toString());
        assertNotNull(title.getTypeface());
        // The title must carry its own typeface, not the platform default.
        assertNotSame(Typeface.DEFAULT, title.getTypeface());
        int[] panels = {R.id.play_layout, R.id.leaderboard_layout, R.id.achievements_layout,
                R.id.signin_layout, R.id.signout_layout, R.id.share_layout};
        for (int id : panels) {
            assertNotNull(menu.findViewById(id));
        }

        // Clicks the panel directly, with no touch events.
        menu.findViewById(R.id.play_layout).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());

        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Lets layout and posted work finish, so the game frame has a real width before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.gameFrame.getWidth() > 0);
        assertEquals(GamePhase.PLAY, game.gameState.getState());
        assertEquals(1, game.level);
        assertTrue(game.model.getElements().size() >= 3);
        // Delta 0: the model's bounds must match the frame's width exactly.
        assertEquals(game.gameFrame.getWidth(), game.model.getBounds().getWidth(), 0);
    }
}
