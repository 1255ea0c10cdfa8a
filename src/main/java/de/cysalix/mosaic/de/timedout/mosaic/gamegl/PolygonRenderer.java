package de.cysalix.mosaic.de.timedout.mosaic.gamegl;

import android.opengl.GLES20;
import android.util.Log;

import app.geom.Point;
import app.geom.polygon.Region;

import de.cysalix.mosaic.game.PlayField;
import de.cysalix.mosaic.game.PolygonElement;
import de.cysalix.mosaic.game.PolygonElementSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one element's polygon as a triangle list centred on its centroid and scaled by the
 * play-field height, then draws it in a single colour with alpha blending.
 */
public class PolygonRenderer {
    private final String vertexShaderSource =
            "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 vPosition;" +
                    "void main() {" +
                    "  gl_Position = uMVPMatrix * vPosition;" +
                    "}";

    private final String fragmentShaderSource =
            "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "void main() {" +
                    "  gl_FragColor = vColor;" +
                    "}";

    static private String logTag = PolygonRenderer.class.toString();
    private final int program;

    protected Point origin;

    /**
     * This triangle is only the initial value; the constructor replaces it with the element's
     * triangulation before the buffer is filled.
     */
    float vertices[] = {   // in counterclockwise order:
            0.0f,  0.622008459f, 0.0f, // top
            -0.5f, -1.0f, 0.0f, // bottom left
            0.5f, -0.8f, 0.0f  // bottom right
    };

    private final FloatBuffer vertexBuffer;
    private int mvpHandle;

    /**
     * Field initialisers run before the constructor body, so this count first reflects the default
     * triangle and is recomputed after triangulation.
     */
    private int vertexCount = vertices.length / 3;
    private int vertexStride = 3 * 4; // 4 bytes per float
    private int positionHandle;
    private int colorHandle;

    /**
     * Runs GL calls, so it needs a current GL context. An element with no points throws at get(0);
     * one with fewer than three points yields zero vertices.
     */
    public PolygonRenderer(PolygonElement element, PolygonElementSet elements, float zoom) {
        PlayField playField = elements.getBounds();
        float width = playField.getWidth();
        float height = playField.getHeight();

        Point o = element.getCentroid();
        origin = new Point(o.getX(), o.getY());
        Region polygon = element.getPolygon();

        Log.i(PolygonRenderer.logTag, "Element origin" + element.toString() + " " + o.getX() + " " + o.getY());
        for (Point p : polygon.points()) {
            Log.i(PolygonRenderer.logTag, "Element " + element.toString() + " " + p.getX() + " " + p.getY());
        }

        // Get the list of points and triangulate
        List<Point> polygonPoints = new ArrayList<Point>(polygon.points());
        // Fan triangulation from the first point: n points give n-2 triangles, so a pentagon gives
        // 3 triangles and 9 vertices. The fan fills the shape only when every triangle lies inside
        // it, as with a convex polygon.
        Point first = polygonPoints.get(0);
        List<Point> triangleLines = new ArrayList<Point>();
        for (int i = 1; i + 1 < polygonPoints.size(); ++i) {
            triangleLines.add(first);
            triangleLines.add(polygonPoints.get(i));
            triangleLines.add(polygonPoints.get(i + 1));
        }

        // Three floats per vertex; the trailing factor is the number of steps, which is 1.
        this.vertices = new float[triangleLines.size() * 3 * 1];

        final int steps = 1;
        final float buffer = zoom;
        // Scale only enters through j/steps, which is 0 while steps is 1, so it has no effect at
        // present.
        final float scale = 4.0f / height;
        // The offset is the centroid run through the same mapping, so subtracting it puts the
        // centroid at 0. Net x is -2*(px-ox)/height: with height 400, a point 100 right of the
        // centroid maps to -0.5.
        final float xOffset = width / height - 2.0f * (float)o.getX() / height;
        final float yOffset = height / height - 2.0f * (float)o.getY() / height;

        Log.i(PolygonRenderer.logTag, "Element origin" + element.toString() + " " + xOffset + " " + yOffset);

        for (int j = 0; j < steps; ++j) {
            for (int i = 0; i < triangleLines.size(); ++i) {
                Point p = triangleLines.get(i);
                float x = width / height - 2.0f * (float)p.getX() / height - xOffset;
                float y = height / height - 2.0f * (float)p.getY() / height - yOffset;

                // Each vertex is pulled toward the centroid along its own ray by zoom/height. With
                // zoom 8 and height 400 that is 0.02. A vertex closer to the centroid than that
                // distance ends up on the opposite side.
                double angle = Math.atan2(y, x);
                double radius = Math.sqrt(x * x + y * y) - ((float)j / steps * scale + buffer / height);

                x = (float)(Math.cos(angle) * radius);
                y = (float)(Math.sin(angle) * radius);

                this.vertices[triangleLines.size() * 3 * j + i * 3 + 0] = x;
                this.vertices[triangleLines.size() * 3 * j + i * 3 + 1] = y;
                this.vertices[triangleLines.size() * 3 * j + i * 3 + 2] = 0.00001f;
            }
        }

        vertexCount = vertices.length / 3;
        vertexStride = 3 * 4; // 4 bytes per float

        // initialize vertex byte buffer for shape coordinates
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (number of coordinate values * 4 bytes per float)
                vertices.length * 4);
        // use the device hardware's native byte order
        bb.order(ByteOrder.nativeOrder());

        // create a floating point buffer from the ByteBuffer
        vertexBuffer = bb.asFloatBuffer();
        // add the coordinates to the FloatBuffer
        vertexBuffer.put(vertices);
        // set the buffer to read the first coordinate
        vertexBuffer.position(0);

        int vertexShader = GameRenderer.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        int fragmentShader = GameRenderer.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

        // create empty OpenGL ES Program
        program = GLES20.glCreateProgram();

        // add the vertex shader to program
        GLES20.glAttachShader(program, vertexShader);

        // add the fragment shader to program
        GLES20.glAttachShader(program, fragmentShader);

        // creates OpenGL ES program executables
        GLES20.glLinkProgram(program);
    }

    public Point getOrigin() {
        return origin;
    }

    /**
     * Call on the GL thread. The colour is four RGBA floats and the matrix is 16 floats in
     * column-major order. Blending is switched off again afterwards whatever its state was before.
     */
    public void draw(float[] mvpMatrix, float[] color) {
        // Enable transparency
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_BLEND);

        // Tell OpenGL to use this program when rendering
        GLES20.glUseProgram(program);

        // get handle to vertex shader's vPosition member
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");

        // Enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(positionHandle);

        // Prepare the coordinate data
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);

        // get handle to fragment shader's vColor member
        colorHandle = GLES20.glGetUniformLocation(program, "vColor");

        // Set color for drawing the triangle
        GLES20.glUniform4fv(colorHandle, 1, color, 0);

        // get handle to shape's transformation matrix
        mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        GameRenderer.checkGlError("glGetUniformLocation");

        // Apply the projection and view transformation
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);
        GameRenderer.checkGlError("glUniformMatrix4fv");

        // Draw the triangle
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
