/*
 * Paints the board's polygon elements onto an Android canvas, each filled with the color looked up
 * for it in a supplied map, then outlines the void area when it is small. During the first second
 * reported by the solver, every polygon is shifted sideways by a damped swing so the pieces slide
 * into place. While the solver is not locked, each piece also gets a translucent shadow offset
 * downward.
 */
package de.cysalix.mosaic.game.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;

import app.geom.polygon.Region;

import de.cysalix.mosaic.game.Colors;
import de.cysalix.mosaic.game.GeometryUtil;
import de.cysalix.mosaic.game.MosaicSolver;
import de.cysalix.mosaic.game.PlayField;
import de.cysalix.mosaic.game.PolygonElement;
import de.cysalix.mosaic.game.VoidArea;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PolygonRenderer {

	protected final Context context;
	protected final MosaicSolver viewState;
	protected final PlayField board;
	
	/**
	 * Reused for every fill, and drawPathWithPaint resets its style, width and color before each
	 * draw, so no state carries over from the previous element.
	 */
	Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint strokePaint = new Paint();

	public PolygonRenderer(Context context, MosaicSolver viewState,
			PlayField board) {
		super();
		this.context = context;
		this.viewState = viewState;
		this.board = board;
	}

	/**
	 * Uses the horizontal dpi against the 160 dpi baseline: an xdpi of 320 gives a scale of 2, so
	 * 4 dp becomes 8 px.
	 */
	public int dpToPx(int dp) {
		float scale = context.getResources().getDisplayMetrics().xdpi / 160f;
		return Math.round(dp * scale);
	}

	protected void drawPath(Canvas canvas, Path path, double alpha, int r, int g, int b,
			Style fill_style, float stroke_width) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (fill_style == Paint.Style.STROKE)
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(fill_style);
		paint.setStrokeWidth(stroke_width);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(Color.argb(255, r, g, b));
		
		canvas.drawPath(path, paint);
	}
	
	protected void drawPathWithPaint(Canvas canvas, Path path, double alpha, int r, int g, int b,
			Style fill_style, float stroke_width, Paint paint) {
		// Alpha is scaled to 0–255 and truncated, so 0.97 gives 247 and 0.1 gives 25.
		int color = Color.argb((int) (255 * alpha), r, g, b);
		paint.setStyle(fill_style);
		paint.setStrokeWidth(stroke_width);
		paint.setColor(color);
		
		canvas.drawPath(path, paint);
	}

	public void drawElements(Canvas canvas, List<PolygonElement> elements,
			Map<PolygonElement, int[]> colorMap, VoidArea voidArea, PolygonElement focusElement) {
		float snapDistance = board.getSnapDistance();
		// The list is copied before reversing so the caller's list keeps its order; drawing last
		// to first puts earlier elements on top.
		List<PolygonElement> paintElements = new ArrayList<PolygonElement>(elements);
		Collections.reverse(paintElements);
		
		float x_off = 0;
		if (viewState.elapsedSeconds() < 1) {
			// t runs from 0 to 4 over the first second. At 0.25 s, t = 1, sin(π/1.5) ≈ 0.866 and
			// the damping factor is 0.75 × 1.75, so the offset is about -1.14 board widths. At t =
			// 0 the offset is zero, and it shrinks toward zero as t nears 4.
			float t = 4 * (float) viewState.elapsedSeconds();
			x_off = (float) -Math.sin((Math.PI * t) / 1.5) * board.getWidth();
			x_off = (1 - t / 4) * x_off * 1.75f;
		}
		
		for (Iterator<PolygonElement> j = paintElements.iterator(); j.hasNext();) {
			PolygonElement element = j.next();
			try {
				// An element with no color entry yields null here, and the resulting
				// NullPointerException is caught below, so that element is skipped and the loop
				// continues.
				int[] rgb = colorMap.get(element);
				int r = rgb[0];
				int g = rgb[1];
				int b = rgb[2];
				
				Region polygon = element.getPolygon();
				if (x_off != 0)
					polygon = GeometryUtil.translate(polygon, x_off, 0);
				
				if (!viewState.isLocked()) {
					Path shadowPath = GeometryUtil
							.toPath(GeometryUtil.translate(polygon, 0, 3*snapDistance));
					
					drawPathWithPaint(canvas, shadowPath, 0.1, 256, 256, 256,
							Style.FILL_AND_STROKE, 2f, strokePaint);
				}
					
				Path path = GeometryUtil.toPath(polygon);
				drawPathWithPaint(canvas, path, 0.97, r, g, b, Style.FILL, 0f, fillPaint);
			} catch (NullPointerException e) {
			}
		}

		if (voidArea.getVoidElement() != null) {
			float alpha = 1f;
			try {
				// the fade-in value is computed but not applied; the outline is always drawn opaque
				Math.min(1.0,
						(voidArea.getElapsedSeconds() * 10f) - 0.5);
				
				// The outline is only drawn when the void covers less than 2% of the board's area.
				if (alpha > 0 && voidArea.getArea() < 0.02*board.getArea()) {
					Path path = voidArea.getVoidElement().getPath();
		
					int fg[] = Colors.toChannels(0xffff6b6b);
					int bg[] = Colors.toChannels(0xff333333);

					float strokeWidth = board.getMargin() * 1f;
					
					// The second stroke is 4 dp narrower and is painted over the first, leaving a
					// border of the first color about 2 dp wide on each side of the void path.
					drawPath(canvas, path, 1f, fg[1], fg[2], fg[3], Style.FILL_AND_STROKE, strokeWidth + 6*snapDistance);
					drawPath(canvas, path, 1f, bg[1], bg[2], bg[3], Style.FILL_AND_STROKE, strokeWidth + 6*snapDistance - dpToPx(4));
				}
			} catch (NullPointerException ex) {
			}
		}
	}
}
