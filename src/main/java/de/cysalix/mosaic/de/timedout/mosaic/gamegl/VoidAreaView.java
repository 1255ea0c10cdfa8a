/*
 * Draws a glowing outline around the element of a resolved void area when that element covers less
 * than 2% of the board. Void results, refresh and start events only store or clear the element and
 * post a VoidAreaRedrawer through the host activity, so the view's context must be an activity.
 * onDraw then reads the stored element once and paints a light fill with a darker, thinner pass
 * drawn over it. The visible flag records whether the last draw painted anything.
 */
package de.cysalix.mosaic.de.timedout.mosaic.gamegl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import de.cysalix.mosaic.game.Colors;
import de.cysalix.mosaic.game.GameInputController;
import de.cysalix.mosaic.game.GameStateListener;
import de.cysalix.mosaic.game.PlayField;
import de.cysalix.mosaic.game.PolygonElement;
import de.cysalix.mosaic.game.RefreshListener;
import de.cysalix.mosaic.game.VoidArea;
import de.cysalix.mosaic.game.VoidResultListener;

/**
 * View drawing the highlight of a small void area.
 */
public class VoidAreaView extends View implements VoidResultListener, GameStateListener, RefreshListener {
    protected final String tag = VoidAreaView.class.toString();

    boolean highlight = false;
    // Volatile and written after game, so a draw that sees an element also sees its game.
    volatile PolygonElement element = null;
    GameInputController game = null;
    /**
     * Set by each onDraw, so it reflects the last frame drawn rather than the element currently
     * stored.
     */
    boolean visible = false;

    public VoidAreaView(Context context) {
        super(context);
    }

    public VoidAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoidAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Converts using the horizontal physical dpi over the 160 baseline rather than the density
     * scale, so at 320 xdpi, 4 dp gives 8 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The paint colour is always fully opaque whatever alpha is passed, and the glow comes from a
     * fixed 10-pixel shadow layer in the light highlight colour around the path.
     */
    protected void drawStyledPath(Canvas canvas, Path p, double alpha, int r, int g, int b, Paint.Style style, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (style == Paint.Style.STROKE) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.argb(
                255,
                r, g, b
        ));
        paint.setShadowLayer(10, 0, 0, 0xFFFFCCCC);
        canvas.drawPath(p, paint);
    }

    @Override
    public void onVoidResolved(boolean hot, VoidArea area, GameInputController game) {
        // Only state is stored here, and the redraw is posted through the activity so drawing
        // happens on the UI thread whichever thread reports the result.
        this.game = game;
        element = area.getVoidElement();
        highlight = hot;

        Activity activity = (Activity) getContext();
        activity.runOnUiThread(new VoidAreaRedrawer(this) );
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onRefresh() {
        // Clearing the element makes the next draw paint nothing and mark the view not visible.
        element = null;
        Activity activity = (Activity) getContext();
        activity.runOnUiThread(new VoidAreaRedrawer(this) );
    }

    @Override
    public void onStart() {
        element = null;
        Activity activity = (Activity) getContext();
        activity.runOnUiThread(new VoidAreaRedrawer(this));
    }

    @Override
    public void onStop() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reads the volatile field once into a local, so a concurrent clear cannot make it null
        // between the check and its use.
        PolygonElement element = this.element;
        // Only small voids are highlighted: on a board of area 10000, only an element under 200 is
        // drawn.
        if ( element != null && element.getArea() < game.getBoard().getArea()*0.02 ) {
            visible = true;
            PlayField playField = game.getBoard();
            double alpha = 1.0;
            if ( alpha > 0.0 ) {
                try {
                    Path p = element.getPath();
                    // Indices 1 to 3 are used as red, green and blue, and index 0 is never read.
                    int[] color = Colors.toChannels(0xFFFFCCCC);
                    int r = color[1];
                    int g = color[2];
                    int b = color[3];
                    int[] shadow = Colors.toChannels(0xFF333333);
                    // With margin 10 and snap distance 2, the light pass strokes 22 px and the
                    // dark pass 22 px minus 4 dp drawn over it, so only a rim of the highlight
                    // colour shows around the void.
                    drawStyledPath(canvas, p, alpha, r, g, b, Paint.Style.FILL_AND_STROKE, playField.getMargin()*1.0f+playField.getSnapDistance()*6.0f);
                    drawStyledPath(canvas, p, alpha, shadow[1], shadow[2], shadow[3], Paint.Style.FILL_AND_STROKE, playField.getMargin()*1.0f+playField.getSnapDistance()*6.0f-dpToPx(4));
                    Log.i(tag, "Did drawing of void area " + getWidth() + " " + getHeight());
                } catch(NullPointerException e) {
                    // may happen in some cases
                }
            }
        } else {
            visible = false;
        }
    }

}
