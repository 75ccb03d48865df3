/*
 * Draws a scatter plot of paired readings on a fixed grid, with the low value running along x from
 * 40 to 150 and the high value running up y from 50 to 230. setData supplies the ScattergramData
 * that onDraw reads: two target values, a point count, and each point's low, high and kind.
 * onMeasure sizes the view from the screen width alone, and onDraw derives its plot rectangle from
 * the resulting view size. All spacing is given in dp and multiplied by the display density.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.model.ScattergramData;

public class ScattergramView extends View{
	/**
	 * Null until setData runs, and onDraw dereferences it without a check, so drawing before
	 * setData throws NullPointerException.
	 */
	private ScattergramData data = null;
	
	/**
	 * コンストラクタ
	 * @param context_ Context
	 */
	public ScattergramView(Context context_) {
		super(context_);
	}

	/**
	 * 描画処理
	 * @param canvas_ Canvas
	 */
	@Override
	protected void onDraw(Canvas canvas_) {
		// ディスプレイ情報の取得
    	DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		
		// グラフをオフセット
    	final float OFFSET_LEFT = 30;
    	final float OFFSET_TOP = 30;
    	final float OFFSET_RIGHT = 30;
    	final float OFFSET_BOTTOM = 72;
    	
    	// グラフ領域
		final int left = Math.round(OFFSET_LEFT * dm.density);
		final int top = Math.round(OFFSET_TOP * dm.density);
		final int right = Math.round(getWidth() - OFFSET_RIGHT * dm.density);
		final int bottom = Math.round(getHeight() - OFFSET_BOTTOM * dm.density);
		
		// ログ
		Log.d("boze", "w,h=" + getWidth() + "," + getHeight());
		Log.d("boze", "minLow=" + 40);
		Log.d("boze", "maxLow=" + 150);
		Log.d("boze", "minHigh=" + 50);
		Log.d("boze", "maxHigh=" + 230);

		// 定数
		final float rangeLow = 150 - 40;
		final float rangeHigh = 230 - 50;
		// Pixels per unit on each axis; for example, a 240px-wide plot gives 240 / 110 ≈ 2.18 px
		// per low unit, so a low value of 90 lands about 109px right of left.
		final float scaleLowX = (right - left) / rangeLow;
		final float scaleHighY = (bottom - top) / rangeHigh;
		Log.d("boze", "rangeLow=" + (int)rangeLow);
		Log.d("boze", "rangeHigh=" + (int)rangeHigh);
		
		// 座標ライン数
		final int lmtX = (int)Math.ceil(rangeLow / 50);
		final int lmtY = (int)Math.ceil(rangeHigh / 50);
		Log.d("boze", "lmt=(" + lmtX + ", " + lmtY + ")");
    	
		// 描画設定
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1 * dm.density);
		
		// 背景をクリア
		paint.setColor(Color.WHITE);
		canvas_.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);
		
		// 下の血圧領域
		paint.setColor(getContext().getResources().getColor(R.color.over_area));
		canvas_.drawRect(new RectF(left, top, right, bottom), paint);
		paint.setColor(Color.WHITE);
		// Repaints white the box between the bottom-left corner of the plot and the point (low
		// target, high target), so the over-area colour remains only above the high target or
		// right of the low target.
		canvas_.drawRect(new RectF(left, Math.round(bottom - (data.getHighTarget() - 50) * scaleHighY), Math.round(left + (data.getLowTarget() - 40) * scaleLowX), bottom), paint);
		
		// x軸のテキスト
		for(int i = 0; i < lmtX; i++){
			paint.setColor(Color.BLACK);
			paint.setTextSize(12 * dm.density);
			paint.setTextAlign(Align.LEFT);
			final int x = 40 + i * 50;
			Log.d("boze", "x=" + x);
			final String str = String.valueOf(x);
			final float px = left + scaleLowX * 50 * i;
			canvas_.drawText(str, Math.round(px), bottom + 18 * dm.density, paint);
			
			// The first line would sit on the left axis, which is drawn in black afterwards.
			if(i != 0){
				// 垂線
				paint.setColor(getContext().getResources().getColor(R.color.border));
				canvas_.drawLine(Math.round(px), top, Math.round(px), bottom, paint);
			}
		}
		
		paint.setColor(Color.BLACK);
		paint.setTextSize(12 * dm.density);
		paint.setTextAlign(Align.LEFT);
		final String last = String.valueOf(150);
		canvas_.drawText(last, Math.round(right), bottom + 18 * dm.density, paint);
		
		// y軸のテキスト
		for(int i = 0; i < lmtY; i++){
			paint.setColor(Color.BLACK);
			paint.setTextSize(12 * dm.density);
			paint.setTextAlign(Align.RIGHT);
			final int y = 50 + i * 50;
			Log.d("boze", "y=" + y);
			final String str = String.valueOf(y);
			// The +6 is in raw pixels, not scaled by density, and lowers the baseline so the label
			// sits near its gridline.
			final float py = bottom + 6 - 50 * scaleHighY * i;
			canvas_.drawText(str, 26 * dm.density, Math.round(py), paint);
			
			// Skipped for i = 0 because that line would coincide with the bottom axis.
			if(i != 0){
				// 水平線
				paint.setColor(getContext().getResources().getColor(R.color.border));
				canvas_.drawLine(left, Math.round(py), right, Math.round(py), paint);
			}
		}
		
		paint.setColor(Color.BLACK);
		paint.setTextSize(12 * dm.density);
		paint.setTextAlign(Align.RIGHT);
		final String topLabel = String.valueOf(230);
		canvas_.drawText(topLabel, 26 * dm.density, Math.round(top + 6), paint);
		
		// 線
		paint.setColor(Color.BLACK);
		canvas_.drawLine(left, top, left, bottom, paint);
		canvas_.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(getContext().getResources().getColor(R.color.border));
		canvas_.drawLine(left, top, right, top, paint);
		canvas_.drawLine(right, top, right, bottom, paint);
		
		// 境界線（目標値の破線）
		float[] ptToLowTarget = new float[(int)((bottom - top) * 2)];
		float[] ptToHighTarget = new float[(int)((right - left) * 2)];
		
		int count = 0;
		// Dashes are 4dp long and repeat every 8dp along the width; i is incremented before the
		// test, so the dash added is number i-1. When the next period no longer fits, one last
		// dash is added, at full length if it ends within the span and otherwise cut at right, and
		// then the loop stops. At density 1 with a 240px span, dashes start at 0, 8, …, 224, and
		// the final one runs from 232 to 236, giving 30 dashes.
		for(int i = 0;;){
			if(8 * ++i * dm.density < (right - left)){
				ptToHighTarget[count++] = left + 8 * (i-1) * dm.density;
				ptToHighTarget[count++] = Math.round(bottom - (data.getHighTarget() - 50) * scaleHighY);
				ptToHighTarget[count++] = 8 * (i-1) * dm.density + 4 * dm.density + left;
				ptToHighTarget[count++] = Math.round(bottom - (data.getHighTarget() - 50) * scaleHighY);
			}
			else{
				if(8 * (i-1) * dm.density + 4 * dm.density <= (right - left)){
					ptToHighTarget[count++] = left + 8 * (i-1) * dm.density;
					ptToHighTarget[count++] = Math.round(bottom - (data.getHighTarget() - 50) * scaleHighY);
					ptToHighTarget[count++] = 8 * (i-1) * dm.density + 4 * dm.density + left;
					ptToHighTarget[count++] = Math.round(bottom - (data.getHighTarget() - 50) * scaleHighY);
				}
				else{
					ptToHighTarget[count++] = left + 8 * (i-1) * dm.density;
					ptToHighTarget[count++] = Math.round(bottom - (data.getHighTarget() - 50) * scaleHighY);
					ptToHighTarget[count++] = left + (right - left);
					ptToHighTarget[count++] = Math.round(bottom - (data.getHighTarget() - 50) * scaleHighY);
				}
				break;
			}
		}
		
		count = 0;
		// Applies the same dashing down the vertical line at the low target, starting from top.
		for(int i = 0;;){
			if(8 * ++i * dm.density < (bottom - top)){
				ptToLowTarget[count++] = Math.round(left + (data.getLowTarget() - 40) * scaleLowX);
				ptToLowTarget[count++] = top + 8 * (i-1) * dm.density;
				ptToLowTarget[count++] = Math.round(left + (data.getLowTarget() - 40) * scaleLowX);
				ptToLowTarget[count++] = 8 * (i-1) * dm.density + 4 * dm.density + top;
			}
			else{
				if(8 * (i-1) * dm.density + 4 * dm.density <= (bottom - top)){
					ptToLowTarget[count++] = Math.round(left + (data.getLowTarget() - 40) * scaleLowX);
					ptToLowTarget[count++] = top + 8 * (i-1) * dm.density;
					ptToLowTarget[count++] = Math.round(left + (data.getLowTarget() - 40) * scaleLowX);
					ptToLowTarget[count++] = 8 * (i-1) * dm.density + 4 * dm.density + top;
				}
				else{
					ptToLowTarget[count++] = Math.round(left + (data.getLowTarget() - 40) * scaleLowX);
					ptToLowTarget[count++] = top + (bottom - top);
					ptToLowTarget[count++] = Math.round(left + (data.getLowTarget() - 40) * scaleLowX);
					ptToLowTarget[count++] = top + 8 * (i-1) * dm.density;
				}
				break;
			}
		}
		
		// Dashes are drawn 2dp thick, then the stroke returns to 1dp for the drawing that follows.
		paint.setColor(getContext().getResources().getColor(R.color.border));
		paint.setStrokeWidth(2 * dm.density);
		canvas_.drawLines(ptToLowTarget, paint);
		canvas_.drawLines(ptToHighTarget, paint);
		paint.setStrokeWidth(1 * dm.density);
		
		// 目標値のテキスト
		paint.setColor(Color.BLACK);
		paint.setTextSize(12 * dm.density);
		paint.setTextAlign(Align.LEFT);
		// 90 is already printed as an x-axis label (40 + 50), so a low target of 90 is not
		// repeated; the high target label is drawn in every case.
		if(data.getLowTarget() != 90){
			canvas_.drawText(String.valueOf(data.getLowTarget()), Math.round(left + (data.getLowTarget() - 40) * scaleLowX) - 12 * dm.density, bottom + 18 * dm.density, paint);
		}
		paint.setColor(Color.BLACK);
		paint.setTextSize(12 * dm.density);
		paint.setTextAlign(Align.RIGHT);
		canvas_.drawText(String.valueOf(data.getHighTarget()), 26 * dm.density, Math.round(bottom + 6 - (data.getHighTarget() - 50) * scaleHighY), paint);
		
		// データ
		for(int i = 0; i < data.getCount(); i++){
			if(data.getKind(i) == 0){
				paint.setColor(getContext().getResources().getColor(R.color.scat_morning));
			}
			else{
				paint.setColor(getContext().getResources().getColor(R.color.scat_night));
			}
			canvas_.drawCircle(Math.round(left + (data.getLow(i) - 40) * scaleLowX), Math.round(bottom - (data.getHigh(i) - 50) * scaleHighY), 3 * dm.density, paint);
		}
		
		// テーブルヘッダ、フッタ
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.LEFT);
		canvas_.drawText(getContext().getResources().getString(R.string.graph_scat_y), 4 * dm.density, 16 * dm.density, paint);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.RIGHT);
		canvas_.drawText(getContext().getResources().getString(R.string.graph_scat_x), right + 26 * dm.density, bottom + 30 * dm.density, paint);
		
		// 例
		paint.setColor(getContext().getResources().getColor(R.color.scat_morning));
		canvas_.drawCircle(right - 94 * dm.density, 10 * dm.density, 6 * dm.density, paint);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.LEFT);
		canvas_.drawText(getContext().getResources().getString(R.string.graph_scat_example_1), right - 82 * dm.density, 16 * dm.density, paint);
		paint.setColor(getContext().getResources().getColor(R.color.scat_night));
		canvas_.drawCircle(right - 24 * dm.density, 10 * dm.density, 6 * dm.density, paint);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.LEFT);
		canvas_.drawText(getContext().getResources().getString(R.string.graph_scat_example_2), right - 16 * dm.density, 16 * dm.density, paint);
	}

	/**
	 * メジャー処理
	 * @param widthMeasureSpec_ 幅仕様
	 * @param heightMeasureSpec_ 高さ仕様
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec_, int heightMeasureSpec_) {
		// The size set by super is replaced by setMeasuredDimension below, so the incoming specs
		// do not affect the result.
		super.onMeasure(widthMeasureSpec_, heightMeasureSpec_);

		// ディスプレイ情報の取得
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		// 横幅
		final float OFFSET = 24;
		final float OFFSET_GRID = 12;
		float WIDTH = dm.widthPixels;
		
		// サイズ指定
		setMeasuredDimension((int)(WIDTH - OFFSET * dm.density), (int)(WIDTH - OFFSET_GRID * dm.density));
	}

	/**
	 * データを設定する
	 * @param dat_ 散布図データ
	 */
	public void setData(ScattergramData dat_) {
		data = dat_;
	}
}
