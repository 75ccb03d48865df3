package jp.co.fenvelin.android.bpnote.utils;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

/**
 * グラフの図形描画の共通部品群
 *
 */
public class GraphUtil {

	/**
	 *　線を描画
	 *
	 * @param canvas
	 * @param startX
	 * @param startY
	 * @param stopX
	 * @param stopY
	 * @param paint
	 */
	public static void drawLine(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint paint) {
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	/**
	 *　線を描画
	 *
	 * @param canvas
	 * @param startX
	 * @param startY
	 * @param stopX
	 * @param stopY
	 * @param paint
	 * @param strokeWidth
	 */
	public static void drawLine(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint paint, int strokeWidth) {
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	/**
	 *　線を描画
	 *
	 * @param canvas
	 * @param startX
	 * @param startY
	 * @param stopX
	 * @param stopY
	 * @param paint
	 * @param strokeWidth
	 * @param color
	 */
	public static void drawLine(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint paint, int strokeWidth, int color) {
		int curColor = paint.getColor();
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(startX, startY, stopX, stopY, paint);
		paint.setColor(curColor);
	}

	/**
	 *　破線を描画
	 *
	 * @param canvas
	 * @param startX
	 * @param startY
	 * @param stopX
	 * @param stopY
	 * @param paint
	 * @param strokeWidth
	 * @param color
	 * @param dash
	 */
	public static void drawLine(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint paint, int strokeWidth, int color, boolean dash) {
		int curColor = paint.getColor();
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);

		PathEffect effect = new DashPathEffect(new float[]{2, 2}, 0.0f);
		paint.setPathEffect(effect);

		canvas.drawLine(startX, startY, stopX, stopY, paint);
		paint.setPathEffect(null);
		paint.setColor(curColor);
	}

	/**
	 *　点線を描画
	 *
	 * @param canvas
	 * @param startX
	 * @param startY
	 * @param stopX
	 * @param stopY
	 * @param paint
	 * @param strokeWidth
	 * @param color
	 */
	public static void drawDotLine(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint paint, int strokeWidth, int color) {
		int curColor = paint.getColor();
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);

		PathEffect effect = new DashPathEffect(new float[]{8, 8}, 0.0f);
		paint.setPathEffect(effect);

		canvas.drawLine(startX, startY, stopX, stopY, paint);
		paint.setPathEffect(null);
		paint.setColor(curColor);
	}
		
		/**
	 * 長方形の描画
	 *
	 * @param canvas
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 * @param rect
	 * @param paint
	 */
	public static void drawRect(Canvas canvas, int l, int t, int r, int b, Rect rect, Paint paint) {

		rect.set(l, t, r, b);
		canvas.drawRect(rect, paint);
		
	}

	/**
	 * 長方形の描画
	 *
	 * @param canvas
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 * @param rect
	 * @param paint
	 * @param color
	 * @param isFill
	 *
	 */
	public static void drawRect(Canvas canvas, int l, int t, int r, int b, Rect rect, Paint paint, int color, boolean isFill) {

		Paint.Style curStyle = paint.getStyle();
		int curColor = paint.getColor();

		if (isFill)
			paint.setStyle(Paint.Style.FILL);
		else
			paint.setStyle(Paint.Style.STROKE);

		paint.setColor(color);

		rect.set(l, t, r, b);
		canvas.drawRect(rect, paint);

		paint.setStyle(curStyle);
		paint.setColor(curColor);

	}

	/**
	 * 円を描画
	 *
	 * @param canvas
	 * @param centerX
	 * @param centerY
	 * @param radius
	 * @param paint
	 * @param color
	 * @param isFill
	 */
	public static void drawCircle(Canvas canvas, int centerX, int centerY, int radius, Paint paint, int color, boolean isFill) {
		Paint.Style curStyle = paint.getStyle();
		int curColor = paint.getColor();

		if (isFill)
			paint.setStyle(Paint.Style.FILL);
		else
			paint.setStyle(Paint.Style.STROKE);

		paint.setColor(color);

		canvas.drawCircle(centerX, centerY, radius, paint);

		paint.setStyle(curStyle);
		paint.setColor(curColor);

	}

	/**
	 * テキストの描画
	 *
	 * @param canvas
	 * @param text
	 * @param centerX
	 * @param centerY
	 * @param paint
	 * @param color
	 * @param textSize
	 * @param align
	 */
	public static void drawText(Canvas canvas, String text, int centerX, int centerY, Paint paint, int color, float textSize, Paint.Align align) {

		if (text == null) return;
		if (text.equals("")) return;

		float curSize = paint.getTextSize();
		int curColor = paint.getColor();
		Paint.Align curAlign = paint.getTextAlign();

		paint.setTextAlign(align);
		paint.setTextSize(textSize);
		paint.setColor(color);

		canvas.drawText(text, centerX, centerY, paint);

		paint.setTextSize(curSize);
		paint.setColor(curColor);
		paint.setTextAlign(curAlign);

	}

	/**
	 * 任意の座標名を指定して図形を描画する
 	 *
	 * @param canvas
	 * 		キャンバス
	 * @param origin
	 *		始点座標
	 * @param points
	 * 		始点からの点の配列
	 * @param color
	 * 		色
	 */
	public static void drawShape(Canvas canvas, Point origin, Point[] points, int color) {

		Path path = new Path();

		float maxX = 0.0f;
		float maxY = 0.0f;
		for (int i=0;i<points.length;i++) {

			int x = points[i].x;
			int y = points[i].y;

			if(i==0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}

			if (maxX < x) maxX = x;
			if (maxY < y) maxY = y;

		}
		path.close();

		ShapeDrawable shape = new ShapeDrawable(new PathShape(path, maxX, maxY));
		shape.getPaint().setColor(color);
		shape.setBounds(origin.x, origin.y, origin.x + (int)maxX, origin.y + (int)maxY);
		shape.draw(canvas);

	}


}
