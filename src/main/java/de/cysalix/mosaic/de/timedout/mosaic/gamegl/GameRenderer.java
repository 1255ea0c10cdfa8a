package de.cysalix.mosaic.de.timedout.mosaic.gamegl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import de.cysalix.mosaic.game.GameInputController;
import de.cysalix.mosaic.game.PlayField;
import de.cysalix.mosaic.game.PolygonElement;
import de.cysalix.mosaic.game.PolygonElementSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws each element with four PolygonRenderers, created once per element and cached by it. This
 * runs on the GL thread.
 */
public class GameRenderer implements GLSurfaceView.Renderer {

    private static final String tag = GameRenderer.class.toString();

    float[] fillColor;
    float[] strokeColor;
    float[] glowColor;
    float[] shadowColor;

    /**
     * Store the combined view and projection matrix.
     */
    private final float[] viewProjectionMatrix = new float[16];

    /**
     * Store the projection matrix. This is used to project the scene onto a 2D viewport.
     */
    private final float[] projectionMatrix = new float[16];

    /**
     * Store the view matrix. This can be thought of as our camera. This matrix transforms world
     * space to eye space; it positions things relative to our eye.
     */
    private final float[] viewMatrix = new float[16];

    private final float[] scratchMatrix = new float[16];

    private PolygonElementSet elements = null;
    private GameInputController game = null;

    private Map<PolygonElement, PolygonRenderer> fillMap = new HashMap<PolygonElement, PolygonRenderer>();
    private Map<PolygonElement, PolygonRenderer> glowMap = new HashMap<PolygonElement, PolygonRenderer>();
    private Map<PolygonElement, PolygonRenderer> strokeMap = new HashMap<PolygonElement, PolygonRenderer>();
    private Map<PolygonElement, PolygonRenderer> shadowMap = new HashMap<PolygonElement, PolygonRenderer>();

    /**
     * Helper function to compile a shader.
     *
     * @param shaderType The shader type.
     * @param shaderSource The shader source code.
     * @return An OpenGL handle to the shader.
     */
    public static int compileShader(final int shaderType, final String shaderSource) {

        int shaderHandle = GLES20.glCreateShader(shaderType);

        GLES20.glShaderSource(shaderHandle, shaderSource);
        GLES20.glCompileShader(shaderHandle);

        return shaderHandle;
    }
    /**
     * Checks if we've had an error inside of OpenGL ES, and if so what that error is.
     *
     * @param glOperation Name of the OpenGL call to check.
     */
    public static void checkGlError(String glOperation) {
        int glError;
        // Logs and throws on the first pending error, so any later queued errors are left unread.
        while ((glError = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(tag, glOperation + ": glError " + glError);
            throw new RuntimeException(glOperation + ": glError " + glError);
        }
    }

    float[] modelMatrix = new float[16];
    float[] tempMatrix = new float[16];
    float[] mvpMatrix = new float[16];

    public void setGameState(PolygonElementSet elements, GameInputController game) {
        this.elements = elements;
        this.game = game;
    }

    /**
     * The shadow pass uses this black at 20% alpha instead of the element color.
     */
    float[] clearColor = new float[] { 0, 0, 0, 0.2f };

    @Override
    public void onDrawFrame(GL10 gl10) {

        long start = System.nanoTime();

        float offset = 0;
        PlayField playField = null;
        if ( game != null ) {
            playField = game.getBoard();
            // Shake offset while the animator runs. t spans 0 to 4, the sine repeats every 3 units
            // of t, and the amplitude decays linearly to 0. At 0.25 s, t = 1 and offset =
            // 0.75 * -sin(2π/3) * width * 1.75, about -1.14 * width.
            if ( game.getAnimator().elapsedSeconds() < 1.0 ) {
                float t = 4f * (float) game.getAnimator().elapsedSeconds();
                offset = (1f - t / 4f) * ((float) -Math.sin(t * Math.PI / 1.5) * playField.getWidth()) * 1.75f;
            }
        }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);

        // Set the camera position (View matrix)
        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, -3.0f, 0.0f, 0.0f, 0.0f, 0f, 1.0f, 0.0f);

        // Calculate the projection and view transformation
        android.opengl.Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        if ( elements != null) {
            for (PolygonElement element : elements.getElements()) {
                // strokeMap stands in for all four maps, so all four must always be filled
                // together for the same element.
                if (!strokeMap.containsKey(element)) {
                    fillMap.put(element, new PolygonRenderer(element, elements, 4f) );
                    glowMap.put(element, new PolygonRenderer(element, elements, 2f) );
                    strokeMap.put(element, new PolygonRenderer(element, elements, 0f) );
                    shadowMap.put(element, new PolygonRenderer(element, elements, 0f) );
                }
            }
        }

        // Reverses a copy, so the element set's list is left unchanged; before any game state there
        // is nothing to draw. The first element is drawn last and therefore ends up on top.
        List<PolygonElement> elementList = elements == null ? new ArrayList<PolygonElement>() : new ArrayList<PolygonElement>(elements.getElements());
        Collections.reverse(elementList);
        for ( final PolygonElement element : elementList ) {

            PolygonRenderer fc = fillMap.get(element);
            PolygonRenderer gc = glowMap.get(element);
            PolygonRenderer oc = strokeMap.get(element);
            PolygonRenderer sc = shadowMap.get(element);

            int[] color = elements.getColors(element);

            // Dividing by 256 maps 255 to about 0.996, not 1.0.
            float r = color[0] / 256f;
            float g = color[1] / 256f;
            float b = color[2] / 256f;

            fillColor = new float[]{
                    r, g, b, 0.25f
            };
            strokeColor = new float[]{
                    r, g, b, 0.6f
            };
            glowColor= new float[]{
                    r, g, b, 0.8f
            };
            shadowColor = new float[]{
                    r, g, b, 0.94f
            };

            float width = playField.getWidth();
            float height = playField.getHeight();

            // Both axes divide by height, which matches the projection's vertical span of 2. With
            // height 800, a board x of 400 becomes 1.0.
            float dx = 2.0f * (float) (element.getOffsetX() + oc.getOrigin().getX() + offset) / height;
            float dy = 2.0f * (float) (element.getOffsetY() + oc.getOrigin().getY()) / height;
            // The shadow position is offset by three snap distances along y.
            float udy = 2.0f * (float) (element.getOffsetY() + oc.getOrigin().getY() + playField.getSnapDistance()*3.0f) / height;

            float vcRatio = width / height;
            // x is measured back from the right edge at ratio, y from the top at 1. With width 480
            // and height 800 the ratio is 0.6, so board x 0 lands at 0.6.
            dx = vcRatio - dx;
            vcRatio = height / height;
            udy = vcRatio - udy;
            dy = vcRatio - dy;

            // Rotation is applied before translation, so each element turns about its own origin
            // rather than the board's.
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.rotateM(modelMatrix, 0, element.getRotation(), 0.0f, 0.0f, 1.0f);

            // The shadow matrix must be built before modelMatrix is overwritten below, since both
            // start from the same rotation.
            Matrix.setIdentityM(tempMatrix, 0);
            Matrix.translateM(tempMatrix, 0, tempMatrix, 0, dx, udy, 0f);
            Matrix.multiplyMM(mvpMatrix, 0, tempMatrix, 0, modelMatrix, 0);

            Matrix.setIdentityM(tempMatrix, 0);
            Matrix.translateM(tempMatrix, 0, tempMatrix, 0, dx, dy, 0f);
            Matrix.multiplyMM(scratchMatrix, 0, tempMatrix, 0, modelMatrix, 0);

            Matrix.multiplyMM(tempMatrix, 0, viewProjectionMatrix, 0, mvpMatrix, 0);

            // The shadow is drawn first, so the three element passes paint over it.
            sc.draw(tempMatrix, clearColor);

            // Transform the element
            Matrix.multiplyMM(modelMatrix, 0, viewProjectionMatrix, 0, scratchMatrix, 0);
            oc.draw(modelMatrix, fillColor);
            gc.draw(modelMatrix, strokeColor);
            fc.draw(modelMatrix, glowColor);
        }

        long elapsed = (System.nanoTime() - start)/1000000;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Set the OpenGL viewport to the same size as the surface.
        GLES20.glViewport(0, 0, width, height);

        // Create a new perspective projection matrix. The height will stay the same
        // while the width will vary as per aspect ratio.
        final float ratio = (float) width / height;
        // The vertical extent is fixed at -1 to 1 and the horizontal at ±width/height; 480 × 800
        // gives ±0.6.
        final float left = -ratio;
        final float right = ratio;
        final float bottom = -1.0f;
        final float top = 1.0f;
        final float near = 3.0f;
        final float far = 7.0f;

        Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Set the background frame color
        GLES20.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
    }
}
