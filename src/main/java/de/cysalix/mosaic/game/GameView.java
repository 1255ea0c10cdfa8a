/*
 * Shows the puzzle on a SurfaceView whose drawing is done by a separate RenderThread. setLevel
 * stores the level data and gives the thread a PolygonRenderer built from it. The surface
 * callbacks start a thread when a surface appears and ask it to stop when the surface goes away.
 * requestRedraw, surfaceChanged and surfaceCreated set an atomic flag, so other threads can raise
 * it without locking.
 */
package de.cysalix.mosaic.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import de.cysalix.mosaic.game.render.PolygonRenderer;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class GameView extends SurfaceView implements Redrawable, SurfaceHolder.Callback {

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // surfaceHolder is already set here because Java runs field initialisers after super() and
        // before the rest of the constructor body, so getHolder() has been called by this point.
        surfaceHolder.addCallback(this);
        renderThread = new RenderThread(this, surfaceHolder, this.getContext());
    }

    // How we store and manipulate the puzzle
    protected PolygonElementSet elementSet = null;
    protected GameInputController levelInfo = null;

    @Override
    public void requestRedraw() {
        redrawRequested.set(true);
    }

    AtomicBoolean redrawRequested = new AtomicBoolean(true);
    RenderThread renderThread;
    Random random = new Random();
    SurfaceHolder surfaceHolder = getHolder();
    protected final String tag = GameView.class.toString();

    public void setLevel(PolygonElementSet elementSet, GameInputController levelInfo) {
        this.elementSet = elementSet;
        this.levelInfo = levelInfo;

        // levelInfo must not be null, since its animator and board are read here to build the
        // renderer.
        PolygonRenderer renderer = new PolygonRenderer(
                getContext(), levelInfo.getAnimator(), levelInfo.getBoard());

        renderThread.setRenderer(renderer);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.i(GameView.class.toString(), "Surface changed");
        redrawRequested.set(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(GameView.class.toString(), "Surface created");

        // A Java thread can be started only once, so a thread that has run, or is still ending
        // after surfaceDestroyed, is replaced by a new one that keeps its renderer.
        if (renderThread.getState() == Thread.State.NEW) {
            renderThread.setRunning(true);
            renderThread.start();
        } else {
            PolygonRenderer renderer = renderThread.renderer;
            renderThread = new RenderThread(this, surfaceHolder, this.getContext());
            renderThread.setRenderer(renderer);
            renderThread.setRunning(true);
            renderThread.start();
        }
        redrawRequested.set(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.i(GameView.class.toString(), "Surface destroyed");
        // Only clears the running flag; the call does not wait for the thread to finish.
        renderThread.setRunning(false);
    }

}
