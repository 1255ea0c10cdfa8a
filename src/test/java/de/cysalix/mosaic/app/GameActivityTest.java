/*
 * Drives GameActivity under Robolectric the way a player would: it launches levels through Play,
 * feeds touches and taps to the game frame, moves the clock with advance, and pauses or recreates
 * the activity through its controller. It then reads the model, engine, game state, views and the
 * Games records. GameHelper.signedIn and the Games achievement and leaderboard collections are
 * static, so every test starts from a cleared, signed-out state. controller() always means the
 * activity launched last, so pause, resume and recreate act on the most recent launch.
 */
package de.cysalix.mosaic.app;

import static de.cysalix.mosaic.app.Play.advance;
import static de.cysalix.mosaic.app.Play.launch;
import static de.cysalix.mosaic.app.Play.launchWithBoard;
import static de.cysalix.mosaic.app.Play.tap;
import static de.cysalix.mosaic.app.Play.touch;
import static de.cysalix.mosaic.app.Play.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.geom.Point;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import de.cysalix.mosaic.game.ElementListener;
import de.cysalix.mosaic.game.GamePhase;
import de.cysalix.mosaic.game.PlayField;
import de.cysalix.mosaic.game.PolygonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A level's jobs, run as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The Games collections are static and outlive a test, so counts such as a single leaderboard
     * entry only hold if they are emptied first.
     */
    @Before
    public void signedOut() {
        GameHelper.signedIn = false;
        Games.Achievements.unlocked.clear();
        Games.Achievements.increments.clear();
        Games.Leaderboards.scores.clear();
    }

    /**
     * JUnit runs this after every test, passed or failed.
     */
    @After
    public void finish() {
        Play.finish();
    }

    /**
     * Index 0 of the model's element list is the front piece: a touch brings its piece there, and
     * a quick tap moves it to the last index.
     */
    static PolygonElement front(GameActivity game) {
        return (PolygonElement) game.model.getElements().get(0);
    }

    /**
     * Reads a label's text by view id; a view that is not a TextView throws ClassCastException.
     */
    static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * The newest entry of Play.started is the controller of the latest launch; with nothing
     * started the index is -1 and get throws.
     */
    static ActivityController<GameActivity> controller() {
        return Play.started.get(Play.started.size() - 1);
    }

    /**
     * Checks every level from 1 to 6 on its own launch, then the colours and clock of a fresh
     * level 1.
     */
    @Test
    public void eachLevelCutsItsBoardForTheFrame() {
        for (int level = 1; level <= 6; level++) {
            GameActivity game = launch(level, new int[0], null);
            assertEquals(GamePhase.PLAY, game.gameState.getState());
            List elements = game.model.getElements();
            // Level n has at least n + 2 pieces, so level 6 has at least 8.
            assertTrue(elements.size() >= level + 2);
            PlayField bounds = game.model.getBounds();
            assertEquals(game.gameFrame.getWidth(), bounds.getWidth(), 0);
            assertEquals(game.gameFrame.getHeight(), bounds.getHeight(), 0);
            // The zoom buffers the pieces to cover 1.22 times the board.
            double covered = 0;
            for (Object element : elements) {
                covered += ((PolygonElement) element).getScaled(bounds.getZoom()).area();
            }
            // With a tolerance of 0.01, the summed scaled areas must lie between 1.21 and 1.23
            // times the board area.
            assertEquals(1.22, covered / bounds.getArea(), 0.01);
            // Ends this level's activity before the next launch, so the next launch becomes
            // controller() and the front piece.
            Play.finish();
        }
        GameActivity game = launch(1, new int[0], null);
        TypedArray tiles = game.getResources().obtainTypedArray(R.array.tileColors);
        // The first tile colour is compared channel by channel, since getColors gives red, green
        // and blue as three ints.
        int first = tiles.getInt(0, 0);
        assertArrayEquals(new int[] {Color.red(first), Color.green(first), Color.blue(first)},
                game.model.getColors(front(game)));
        // Advancing 1500 ms shows on the stopwatch as 1.5 s elapsed.
        advance(1500);
        assertEquals(1.5, game.gameState.getStopwatch().getElapsed(), 0.1);
    }

    @Test
    public void oneFingerSelectsAndDragsAPieceInsideTheField() {
        // On the SQUARES board the piece at index 2 has its centroid at (70, 190), where the
        // finger goes down.
        GameActivity game = launchWithBoard(1, new int[0], Play.SQUARES);
        PolygonElement lower = (PolygonElement) game.model.getElements().get(2);
        touch(game.gameFrame, MotionEvent.ACTION_DOWN, 70, 190);
        assertSame(lower, game.gameEngine.getSelectedElement());
        assertSame(lower, front(game));
        // The drag step of (+10, +5) moves the centroid by the same amount, from (70, 190) to (80,
        // 195).
        touch(game.gameFrame, MotionEvent.ACTION_MOVE, 80, 195);
        assertEquals(80, lower.getCentroid().getX(), 1e-3);
        assertEquals(195, lower.getCentroid().getY(), 1e-3);

        // A step longer than a tenth of the perimeter is dropped.
        touch(game.gameFrame, MotionEvent.ACTION_MOVE, 80 + game.model.getBounds().getPerimeter() / 9, 195);
        // A ninth of the perimeter is longer than a tenth, so the step is ignored and x stays at
        // 80.
        assertEquals(80, lower.getCentroid().getX(), 1e-3);
        // Dragged past the left edge, it is pushed back until its centroid is inside.
        for (int x = 50; x >= -70; x -= 30) {
            touch(game.gameFrame, MotionEvent.ACTION_MOVE, x, 195);
        }
        // The centroid stops at x = 0, the left edge, although the finger ends at -70.
        assertEquals(0, lower.getCentroid().getX(), 1e-3);
        // A 300 ms hold makes the release a long press, which leaves the piece in front.
        advance(300);
        touch(game.gameFrame, MotionEvent.ACTION_UP, -70, 195);
        assertSame(lower, front(game));
    }

    @Test
    public void twoFingersTurnThePieceAboutTheirMidpoint() {
        GameActivity game = launchWithBoard(1, new int[0], Play.SQUARES);
        PolygonElement lower = (PolygonElement) game.model.getElements().get(2);
        touch(game.gameFrame, MotionEvent.ACTION_DOWN, 40, 160);
        // The second pointer is index 1, shifted into the action; the fingers are 40 apart with
        // their midpoint at (60, 160).
        touch(game.gameFrame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                40, 160, 80, 160);
        double turn = Math.toRadians(20);
        // Each finger stays 20 from the midpoint at 20 degrees, so the spread is still 40 and only
        // the angle changes: cos ≈ 18.79, sin ≈ 6.84.
        float cos = (float) (20 * Math.cos(turn)), sin = (float) (20 * Math.sin(turn));
        touch(game.gameFrame, MotionEvent.ACTION_MOVE, 60 - cos, 160 - sin, 60 + cos, 160 + sin);

        // Rotation is reported in degrees.
        assertEquals(20, lower.getRotation(), 1e-3);
        // The centroid (70, 190) turns 20 degrees about the midpoint (60, 160).
        Point centroid = lower.getCentroid();
        // The offset (10, 30) from the midpoint turned by 20 degrees gives about (59.14, 191.61).
        assertEquals(60 + 10 * Math.cos(turn) - 30 * Math.sin(turn), centroid.getX(), 0.05);
        assertEquals(160 + 10 * Math.sin(turn) + 30 * Math.cos(turn), centroid.getY(), 0.05);
    }

    @Test
    public void aQuickTapSendsThePieceToTheBack() {
        GameActivity game = launchWithBoard(1, new int[0], Play.SQUARES);
        PolygonElement tapped = front(game);
        List<PolygonElement> updated = new ArrayList<>();
        // Records each element reported as updated; the other callbacks are ignored.
        game.gameEngine.addMoveListener(new ElementListener() {
            public void onElementUpdated(PolygonElement element) { updated.add(element); }
            public void onElementTransformed(PolygonElement element, double rotation, float dx, float dy) {}
            public void onElementDragged(PolygonElement element, float dx, float dy) {}
        });
        // A quick tap on the front piece moves it to the end of the list and reports exactly one
        // update, for that piece.
        tap(game.gameFrame, 70, 70);
        List elements = game.model.getElements();
        assertSame(tapped, elements.get(elements.size() - 1));
        assertEquals(Collections.singletonList(tapped), updated);

        // A longer press leaves it in front.
        PolygonElement held = front(game);
        // The same 300 ms hold as in the drag test counts as a long press and changes no order.
        touch(game.gameFrame, MotionEvent.ACTION_DOWN, 190, 70);
        advance(300);
        touch(game.gameFrame, MotionEvent.ACTION_UP, 190, 70);
        assertSame(held, front(game));
    }

    @Test
    public void releaseRecomputesTheUncoveredAreaAndMarksASmallOne() {
        // On the NOTCHED board, a release leaves a gap that is above zero but below 2% of the
        // board, and the gap view shows it.
        GameActivity game = launchWithBoard(1, new int[0], Play.NOTCHED);
        tap(game.gameFrame, 10, 10);
        float board = game.model.getBounds().getArea();
        float uncovered = game.gameEngine.getVoidArea().getArea();
        assertTrue(uncovered > 0 && uncovered < 0.02 * board);
        // The view is drawn onto a small bitmap before its visibility is read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        game.voidAreaView.draw(canvas);
        assertTrue(game.voidAreaView.isVisible());
        assertEquals(GamePhase.PLAY, game.gameState.getState());

        GameActivity open = launchWithBoard(1, new int[0], Play.SQUARES);
        // On SQUARES the gap is over 2% of the board, and the same view stays hidden.
        tap(open.gameFrame, 300, 400);
        assertTrue(open.gameEngine.getVoidArea().getArea() > 0.02 * board);
        open.voidAreaView.draw(canvas);
        assertFalse(open.voidAreaView.isVisible());
    }

    @Test
    public void releaseOnACoveredBoardSolvesTheLevel() {
        // Signed in, so achievements and leaderboard scores are recorded.
        GameHelper.signedIn = true;
        // Level 3 carries 50 points from earlier levels; the HALVES board is solved by the first
        // release.
        GameActivity game = launchWithBoard(3, new int[] {50}, Play.HALVES);
        assertEquals(GamePhase.PLAY, game.gameState.getState());
        advance(20000);
        tap(game.gameFrame, 10, 10);
        waitFor("the result box", () -> game.findViewById(R.id.gameStatus).getVisibility() == View.VISIBLE);

        assertEquals(GamePhase.SUCCESS, game.gameState.getState());
        // The level scores 400, and the total adds the earlier 50 to make 450; the two achievement
        // increments match those 400 points and the factor 4.
        assertEquals(100 * 4, game.points.getLast());
        assertEquals(450, game.points.getTotal());
        assertEquals("SOLVED", text(game, R.id.textStatus));
        assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
        assertTrue(Games.Achievements.unlocked.contains(game.getString(R.string.achievement_brickmaker)));
        assertEquals(Integer.valueOf(4), Games.Achievements.increments.get(game.getString(R.string.achievement_millionaire)));
        assertEquals(Integer.valueOf(400), Games.Achievements.increments.get(game.getString(R.string.achievement_scrimper)));
        // Input is off: a drag moves nothing.
        Point before = front(game).getCentroid();
        touch(game.gameFrame, MotionEvent.ACTION_DOWN, 10, 10);
        touch(game.gameFrame, MotionEvent.ACTION_MOVE, 30, 30);
        // Point.equals compares coordinates, so a moved piece would fail here even as a new
        // object.
        assertEquals(before, front(game).getCentroid());
        // Five more seconds let the shown total count up to 450.
        advance(5000);
        waitFor("the count up to the total", () -> "450".equals(text(game, R.id.textStatusPoints)));
    }

    /**
     * Reads the tint of the progress layer; gives 0 when that layer has no colour filter.
     */
    static int barColor(ProgressBar bar) {
        LayerDrawable layers = (LayerDrawable) bar.getProgressDrawable();
        PorterDuffColorFilter filter = (PorterDuffColorFilter) layers.findDrawableByLayerId(android.R.id.progress).getColorFilter();
        return filter == null ? 0 : filter.getColor();
    }

    @Test
    public void theClockRunsOutAfter120SecondsAndTheScoreIsSubmittedOnce() throws InterruptedException {
        GameHelper.signedIn = true;
        // 1337 earlier points on level 1, signed in, and no board handed in.
        GameActivity game = launch(1, new int[] {1337}, null);
        ProgressBar bar = game.findViewById(R.id.timebar);
        advance(60000);
        // At 60 s, half the 120 s limit, the bar reads 5000 and is green; by 110 s it is red.
        waitFor("half the time bar in green", () -> bar.getProgress() == 5000
                && barColor(bar) == game.getColor(R.color.progress_green));
        advance(50000);
        waitFor("a red time bar", () -> barColor(bar) == game.getColor(R.color.progress_red));

        // Passing 120 s fails the level, and waitFor holds until the last counter achievement has
        // been recorded.
        advance(10500);
        String lastCounter = game.getString(R.string.achievement_hardcore_gamer);
        waitFor("the submissions", () -> Games.Achievements.increments.containsKey(lastCounter));
        assertEquals(View.VISIBLE, game.findViewById(R.id.overStatus).getVisibility());
        assertEquals(GamePhase.FAILED, game.gameState.getState());
        assertEquals("Level 1", text(game, R.id.textOverLevel));
        assertEquals("1337", text(game, R.id.textOverPoints));
        assertTrue(Games.Achievements.unlocked.contains(game.getString(R.string.achievement_hacker)));
        assertFalse(Games.Achievements.unlocked.contains(game.getString(R.string.achievement_mathematician)));
        // Both the clock and real time move on, so a second submission would have time to land
        // before the single-entry check.
        advance(1000);
        Thread.sleep(300);
        assertEquals(List.of(game.getString(R.string.leaderboard_points) + " 1337"), Games.Leaderboards.scores);
        for (int id : new int[] {R.string.achievement_casual_gamer, R.string.achievement_pro_gamer,
                R.string.achievement_hardcore_gamer}) {
            assertEquals(Integer.valueOf(1), Games.Achievements.increments.get(game.getString(id)));
        }
    }

    @Test
    public void aReleaseAfterThreeSecondsStartsTheNextLevel() {
        // Level 2, solved after 30 s with 50 earlier points.
        GameActivity game = launchWithBoard(2, new int[] {50}, Play.HALVES);
        advance(30000);
        tap(game.gameFrame, 10, 10);
        assertEquals(GamePhase.SUCCESS, game.gameState.getState());
        // A release 2 s after success starts nothing; one 3.5 s after success starts level 3, with
        // this level's 180 appended to the points.
        advance(2000);
        tap(game.gameFrame, 10, 10);
        assertNull(shadowOf(game).getNextStartedActivity());
        advance(1500);
        tap(game.gameFrame, 10, 10);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("level", 0));
        assertArrayEquals(new int[] {50, 180}, next.getIntArrayExtra("points"));

        // After a failure, a release 3.5 s later restarts at level 1 with no points.
        GameActivity failed = launch(2, new int[] {50}, null);
        advance(121000);
        waitFor("the failure", () -> failed.gameState.getState() == GamePhase.FAILED);
        advance(3500);
        tap(failed.gameFrame, 10, 10);
        Intent again = shadowOf(failed).getNextStartedActivity();
        assertEquals(1, again.getIntExtra("level", 0));
        assertArrayEquals(new int[0], again.getIntArrayExtra("points"));
    }

    @Test
    public void timeSpentPausedDoesNotCount() {
        // 10 s running, 50 s paused and 5 s running give 15 s on the stopwatch.
        GameActivity game = launch(1, new int[0], null);
        advance(10000);
        controller().pause();
        advance(50000);
        controller().resume();
        advance(5000);
        assertEquals(15, game.gameState.getStopwatch().getElapsed(), 0.1);
    }

    /** Recreates the activity as on rotation, its saved state through a real Parcel. */
    static GameActivity recreate() {
        Bundle state = new Bundle();
        // Runs the lifecycle a configuration change runs: pause, save state, stop, destroy.
        controller().pause().saveInstanceState(state).stop().destroy();
        // The bundle is written to a Parcel and read back with GameActivity's class loader, so all
        // saved values must survive real marshalling.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(GameActivity.class.getClassLoader());
        parcel.recycle();
        // The level and points given here are placeholders; the restored bundle decides them, as
        // level 2 with 30 points shows below.
        GameActivity game = launch(1, new int[0], restored);
        return game;
    }

    @Test
    public void recreatingKeepsTheLevelAndItsBoard() {
        GameActivity game = launch(2, new int[] {30}, null);
        advance(10000);
        List<String> pieces = new ArrayList<>();
        List<int[]> colors = new ArrayList<>();
        // Each piece's points as text and its colours, in list order, to compare after recreation.
        for (Object element : game.model.getElements()) {
            pieces.add(((PolygonElement) element).getPolygon().points().toString());
            colors.add(game.model.getColors((PolygonElement) element));
        }

        GameActivity again = recreate();
        assertEquals(2, again.level);
        assertArrayEquals(new int[] {30}, again.points.toArray());
        assertEquals(GamePhase.PLAY, again.gameState.getState());
        // The 10 s played before recreation carry over.
        assertEquals(10, again.gameState.getStopwatch().getElapsed(), 0.1);
        List elements = again.model.getElements();
        assertEquals(pieces.size(), elements.size());
        for (int i = 0; i < elements.size(); i++) {
            PolygonElement element = (PolygonElement) elements.get(i);
            assertEquals(pieces.get(i), element.getPolygon().points().toString());
            assertArrayEquals(colors.get(i), again.model.getColors(element));
        }
    }

    @Test
    public void aNewSizeAfterTheEndShowsTheResultAgainWithoutScoringTwice() {
        GameHelper.signedIn = true;
        // Level 1 with 40 earlier points, solved after 20 s and then recreated.
        GameActivity game = launchWithBoard(1, new int[] {40}, Play.HALVES);
        advance(20000);
        tap(game.gameFrame, 10, 10);
        GameActivity solved = recreate();
        waitFor("the result box", () -> solved.findViewById(R.id.gameStatus).getVisibility() == View.VISIBLE);
        assertEquals(GamePhase.SUCCESS, solved.gameState.getState());
        // The restored points hold this level's 100 once, and the result box shows 140 again.
        assertArrayEquals(new int[] {40, 100}, solved.points.toArray());
        assertEquals("140", text(solved, R.id.textStatusPoints));

        GameActivity failing = launch(1, new int[] {40}, null);
        advance(121000);
        waitFor("the failure", () -> failing.gameState.getState() == GamePhase.FAILED);
        GameActivity failed = recreate();
        waitFor("the game-over box", () -> failed.findViewById(R.id.overStatus).getVisibility() == View.VISIBLE);
        assertEquals("40", text(failed, R.id.textOverPoints));
        // The solved and the failed runs, each recreated once, leave one leaderboard entry in all.
        assertEquals(1, Games.Leaderboards.scores.size());
    }
}
