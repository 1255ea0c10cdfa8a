/*
 * Hosts the OpenGL ES 2.0 surface that draws the game and passes element and game data through to
 * its renderer. Frames are drawn only when requestRedraw asks for one, not continuously.
 */
package de.cysalix.mosaic.de.timedout.mosaic.gamegl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import de.cysalix.mosaic.game.GameInputController;
import de.cysalix.mosaic.game.PolygonElementSet;
import de.cysalix.mosaic.game.Redrawable;

public class GameViewGL extends GLSurfaceView implements Redrawable {

    GameRenderer renderer;

    public GameViewGL(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2);

        renderer = new GameRenderer();

        // Set the renderer.
        setRenderer(renderer);
        // The renderer will only render when a redraw request occurs
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void requestRedraw() {
        requestRender();
    }

    /**
     * The renderer reads this data on the GL thread while drawing a frame, so the change shows up
     * with the next requested redraw.
     */
    public void setGameData(PolygonElementSet elements, GameInputController state) {
        renderer.setGameState(elements, state);
    }

}
