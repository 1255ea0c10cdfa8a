package de.cysalix.mosaic.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.geom.Point;
import app.geom.polygon.Polygon;

import de.cysalix.mosaic.game.GameState;
import de.cysalix.mosaic.game.PlayField;
import de.cysalix.mosaic.game.Points;
import de.cysalix.mosaic.game.PolygonElement;
import de.cysalix.mosaic.game.PolygonElementSet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs GameActivity as a user does, through its intent or saved state, the game
 * frame's touches and Robolectric's clock.
 */
public final class Play {
    static final List<ActivityController<GameActivity>> started = new ArrayList<>();

    public static GameActivity launch(int level, int[] points, Bundle saved) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("level", level).putExtra("points", points);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent);
        started.add(controller);
        if (saved == null) {
            controller.setup();
        } else {
            controller.setup(saved);
        }
        idle();
        return controller.get();
    }

    /** Destroys every activity a test started, so that their timer threads end. */
    public static void finish() {
        for (ActivityController<GameActivity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
        started.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves Robolectric's clock on, as play time passes. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits, in real time, for the app's threads to bring the condition about. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** One touch event on the view; xy holds x and y of each pointer. */
    public static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap: down and up at once. */
    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    public static Polygon rectangle(double x0, double y0, double x1, double y1) {
        return Polygon.of(new Point(x0, y0), new Point(x1, y0), new Point(x1, y1), new Point(x0, y1));
    }

    /**
     * Starts a level whose saved board holds the given pieces on a board of the game frame's size
     * (measured on a first level). The pieces are made for that size by the given function.
     */
    public static GameActivity launchWithBoard(int level, int[] points, Board board) {
        GameActivity probe = launch(1, new int[0], null);
        float w = probe.gameFrame.getWidth(), h = probe.gameFrame.getHeight();
        finish();
        List<PolygonElement> elements = new ArrayList<>();
        Map<PolygonElement, int[]> colors = new HashMap<>();
        for (Polygon piece : board.pieces(w, h)) {
            PolygonElement element = new PolygonElement(piece);
            elements.add(element);
            colors.put(element, new int[] {200, 40 * elements.size(), 60});
        }
        PlayField bounds = new PlayField(w, h);
        bounds.fitZoom(elements);
        Points saved = new Points();
        for (int p : points) {
            saved.add(p);
        }
        Bundle state = new Bundle();
        state.putParcelable("model", new PolygonElementSet(elements, colors, 1.22, bounds));
        state.putParcelable("gameState", new GameState());
        state.putParcelable("points", saved);
        state.putInt("level", level);
        return launch(level, points, state);
    }

    /** Two halves that tile the board, so that the level is solved at the first release. */
    public static final Board HALVES = (w, h) -> new Polygon[] {
            rectangle(0, 0, w / 2, h), rectangle(w / 2, 0, w, h)};

    /** Four squares in the board's upper left, far from covering it. */
    public static final Board SQUARES = (w, h) -> new Polygon[] {
            rectangle(20, 20, 120, 120), rectangle(140, 20, 240, 120),
            rectangle(20, 140, 120, 240), rectangle(140, 140, 240, 240)};

    /** The halves with a notch in the right one that their buffers leave partly uncovered. */
    public static final Board NOTCHED = (w, h) -> new Polygon[] {
            rectangle(0, 0, w / 2, h),
            Polygon.of(new Point(w / 2, 0), new Point(w, 0), new Point(w, h), new Point(w / 2, h),
                    new Point(w / 2, h / 2 + 30), new Point(w / 2 + 60, h / 2 + 30),
                    new Point(w / 2 + 60, h / 2 - 30), new Point(w / 2, h / 2 - 30))};

    public interface Board {
        Polygon[] pieces(float w, float h);
    }
}
