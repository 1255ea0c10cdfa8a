/*
 * Polls the game state about ten times a second until setRunning(false) is called. During play it
 * pushes the remaining-time fraction to the renderer, reports a failed level once the stopwatch
 * passes 120, and hands the elapsed time to each registered tick listener.
 */
package de.cysalix.mosaic.app;

import de.cysalix.mosaic.game.GamePhase;

/**
 * Thread for triggering timer hooks
 */
public class TimerThread extends Thread {

    final GameActivity activity;

    /**
     * Volatile, so a setRunning call from another thread is seen by the loop, which then ends
     * after its current pass.
     */
    protected volatile boolean running = true;

    protected TimerThread(GameActivity activity) {
        super();
        this.activity = activity;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            if (activity.gameState.getState() == GamePhase.PLAY) {
                // The stopwatch's play time. Above 120 the level fails. Progress is
                // (120 - elapsed) / 120, so 30 gives 0.75.
                double elapsed = activity.gameState.getStopwatch().getElapsed();
                activity.renderer.setProgress((120 - elapsed) / 120.0, true);
                if (elapsed > 120) {
                    activity.onLevelFailed(true);
                }
                for (TickListener l : activity.frameListeners) {
                    l.onTick(elapsed);
                }
            }
            // The sleep sits outside the play check, so the thread also waits between polls when
            // the game is not in play.
            try {
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
