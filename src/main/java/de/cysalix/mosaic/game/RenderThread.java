/*
 * Drawing loop for the game surface. While running, it waits for level data, then draws a frame
 * whenever a redraw was requested or the animator is locked. Each frame paints the background
 * colour and hands the pieces, colours, void area and selection to the renderer, at most one frame
 * per 20 ms.
 */
package de.cysalix.mosaic.game;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import de.cysalix.mosaic.app.R;
import de.cysalix.mosaic.game.render.PolygonRenderer;

class RenderThread extends Thread {
final Context context;
final SurfaceHolder holder;
PolygonRenderer renderer = null;
/**
 * Volatile because another thread clears it through setRunning to end the loop.
 */
protected volatile boolean running;
final GameView view;

public RenderThread(GameView view, SurfaceHolder holder, Context context) {
    this.view = view;
    this.holder = holder;
    this.context = context;
}

public void setRenderer(PolygonRenderer renderer) {
    this.renderer = renderer;
}

public void setRunning(boolean running) {
    this.running = running;
}

@Override
public void run() {
    while (this.running) {
        if (this.view.levelInfo == null || this.view.elementSet == null) {
            SystemClock.sleep(10);
        } else if (this.view.redrawRequested.compareAndSet(true, false) || (this.view.levelInfo.getAnimator() != null && this.view.levelInfo.getAnimator().isLocked())) {
            long start = SystemClock.elapsedRealtime();
            Canvas c = null;
            try {
                c = this.holder.lockCanvas(null);
                if (c != null) {
                    synchronized (this.holder) {
                        c.drawColor(this.view.getResources().getColor(R.color.background_color));
                        if (this.renderer != null) {
                            this.renderer.drawElements(c, this.view.elementSet.getElements(), this.view.elementSet.getElementColors(), this.view.levelInfo.getVoidArea(), this.view.levelInfo.getSelectedElement());
                        }
                    }
                }
            } finally {
                // Posting in finally releases the canvas even when drawing throws.
                if (c != null) {
                    this.holder.unlockCanvasAndPost(c);
                }
            }
            // Aim for a frame every 20 ms.
            long timeToSleep = 20 - (SystemClock.elapsedRealtime() - start);
            // E.g. a frame that took 7 ms sleeps 13 ms, while a frame slower than 20 ms starts the
            // next cycle at once.
            if (timeToSleep > 0) {
                SystemClock.sleep(timeToSleep);
            }
        } else {
            SystemClock.sleep(10);
        }
    }
}
}
