package de.cysalix.mosaic.game;

import static de.cysalix.mosaic.app.Play.advance;
import static de.cysalix.mosaic.app.Play.launchWithBoard;
import static de.cysalix.mosaic.app.Play.tap;
import static de.cysalix.mosaic.app.Play.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import app.geom.Point;
import app.geom.polygon.Polygon;

import de.cysalix.mosaic.app.GameActivity;
import de.cysalix.mosaic.app.Play;
import de.cysalix.mosaic.app.R;
import de.cysalix.mosaic.de.timedout.mosaic.gamegl.GameRenderer;
import de.cysalix.mosaic.de.timedout.mosaic.gamegl.GameViewGL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

/**
 * A shake that settles the board, and the board as GameView's renderer draws it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettleAndDrawTest {
    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.SENSOR_SERVICE);

    @Before
    public void accelerometer() {
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void finish() {
        Play.finish();
    }

    @Test
    public void aShakeSettlesACoveredBoardAndSolvesTheLevel() {
        GameActivity game = launchWithBoard(1, new int[0], Play.HALVES);
        MosaicSolver solver = gameView(game).levelInfo.getAnimator();
        advance(2000);
        shake();
        waitFor("the settle", () -> solver.isLocked() && solver.elapsedSeconds() < 1);
        advance(1500);
        waitFor("the result box", () -> game.findViewById(R.id.gameStatus).getVisibility() == View.VISIBLE);

        assertEquals("SOLVED", ((TextView) game.findViewById(R.id.textStatus)).getText().toString());
        assertFalse(solver.isLocked());
    }

    @Test
    public void aShakeAfterTheLevelEndsDoesNothing() throws InterruptedException {
        GameActivity game = launchWithBoard(1, new int[0], Play.HALVES);
        MosaicSolver solver = gameView(game).levelInfo.getAnimator();
        advance(2000);
        tap(game.findViewById(R.id.gameframe), 10, 10);
        waitFor("the result box", () -> game.findViewById(R.id.gameStatus).getVisibility() == View.VISIBLE);
        shake();
        // A settle would hold the lock until the clock passes its first second.
        Thread.sleep(300);

        assertFalse(solver.isLocked());
    }

    @Test
    public void theRenderThreadsRendererDrawsPiecesShadowsAndASmallVoid() throws InterruptedException {
        // The first piece lies over the top of the second, whose bottom right corner has a notch
        // that stays uncovered.
        GameActivity game = launchWithBoard(1, new int[0], (w, h) -> new Polygon[] {
                Play.rectangle(0, 0, w, h / 2 + 20),
                Polygon.of(new Point(0, h / 2 - 20), new Point(w, h / 2 - 20), new Point(w, h - 30),
                        new Point(w - 30, h - 30), new Point(w - 30, h), new Point(0, h))});
        GameView view = gameView(game);
        // The RenderThread runs while the surface exists.
        Set<SurfaceHolder.Callback> surface =
                ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder().getCallbacks();
        surface.forEach(callback -> callback.surfaceCreated(view.getHolder()));
        RenderThread first = view.renderThread;
        assertTrue(first.isAlive());
        // The surface comes back while the old loop is still ending, and after it has ended.
        surface.forEach(callback -> callback.surfaceDestroyed(view.getHolder()));
        surface.forEach(callback -> callback.surfaceCreated(view.getHolder()));
        first.join(2000);
        RenderThread next = view.renderThread;
        assertTrue(next.isAlive());
        surface.forEach(callback -> callback.surfaceDestroyed(view.getHolder()));
        next.join(2000);
        assertFalse(next.isAlive());
        surface.forEach(callback -> callback.surfaceCreated(view.getHolder()));
        assertTrue(view.renderThread.isAlive());
        surface.forEach(callback -> callback.surfaceDestroyed(view.getHolder()));
        int w = view.getWidth(), h = view.getHeight();
        // Past the first second, in which the pieces slide in.
        advance(2000);
        // A release on the notch finds its uncovered area.
        tap(game.findViewById(R.id.gameframe), w - 5, h - 5);

        // Robolectric's surface gives no Canvas, so the test hands the RenderThread's renderer one.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(game.getResources().getColor(R.color.background_color));
        view.renderThread.renderer.drawElements(canvas, view.elementSet.getElements(), view.elementSet.getElementColors(),
                view.levelInfo.getVoidArea(), view.levelInfo.getSelectedElement());

        int second = bitmap.getPixel(w / 2, h * 3 / 4);
        assertColor(200, 80, 60, second);
        assertColor(200, 40, 60, bitmap.getPixel(w / 2, h / 4));
        assertColor(200, 40, 60, bitmap.getPixel(w / 2, h / 2));
        // The first piece's shadow falls on the second.
        int shadow = bitmap.getPixel(w / 2, h / 2 + 22);
        assertTrue(Integer.toHexString(shadow), Color.red(shadow) < Color.red(second) - 10
                && Color.green(shadow) < Color.green(second));
        // The notch's outline has a red rim.
        boolean outline = false;
        for (int x = w - 60; x < w; x++) {
            for (int y = h - 60; y < h; y++) {
                outline |= near(0xFFFF6B6B, bitmap.getPixel(x, y));
            }
        }
        assertTrue(outline);

        // The GL view is joined to the same model and controller.
        GameViewGL gl = game.findViewById(R.id.gameviewGL);
        Object renderer = ReflectionHelpers.getField(gl, "renderer");
        assertSame(renderer, ReflectionHelpers.getField((GLSurfaceView) gl, "mRenderer"));
        assertSame(view.elementSet, ReflectionHelpers.getField(renderer, "elements"));
        assertSame(view.levelInfo, ReflectionHelpers.getField(renderer, "game"));
        // A GL frame may come before the game state is handed on.
        new GameRenderer().onDrawFrame(null);
    }

    private static GameView gameView(GameActivity game) {
        return game.findViewById(R.id.gameView);
    }

    /** Two strong changes 100 ms apart. */
    private void shake() {
        accelerate(12, 4, 9.8f);
        advance(100);
        accelerate(-8, -3, 9.8f);
    }

    private void accelerate(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, y, z}).build());
    }

    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
    }

    /** A piece's colour, filled at 0.97 over the background. */
    private static void assertColor(int r, int g, int b, int actual) {
        assertTrue(Integer.toHexString(actual), near(Color.rgb(r, g, b), actual));
    }
}
