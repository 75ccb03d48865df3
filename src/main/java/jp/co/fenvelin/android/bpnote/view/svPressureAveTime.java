/*
 * Draws a line chart of blood-pressure values per time slot inside a custom View. On the first
 * draw the layout is derived from the view size. Each draw then paints a grid, two red reference
 * lines from the average array, and the low and high series from the list. Values map linearly
 * from 200 at the top to 30 at the bottom, and entry i sits in column i+1 of nine. White strips
 * then mask anything drawn above or below the plot, and axis labels are drawn last; a tap flips
 * mode between 0 and 1 and redraws.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;
import jp.co.fenvelin.android.bpnote.utils.GraphUtil;

/**
 *
 * 時間帯別の血圧グラフ用のView
 */
public class svPressureAveTime extends View {
	Context context;

	/**
	 * Counts onDraw calls; only its zero value is read, so that the first draw computes the
	 * layout.
	 */
	long Count = 0;

	private float density;

	// スクリーンサイズ
	int screen_width;
	int screen_height;

	int draw_width; // 描画領域横幅
	int draw_height; // 描画領域縦幅
	int draw_datum_x; // 描画基準座標x
	int draw_datum_y; // 描画基準座標y

	// グラフ目盛の画面分割数
	int share_num_w = 9;
	/**
	 * The plot width is split into 9 columns and its height into 17 rows, so each row spans 10
	 * units of the 170-unit range between max_value and min_value.
	 */
	int share_num_h = 17;

	// グラフの領域
	int graph1_w;
	int graph1_h;
	int graph1_x;
	int graph1_y;

	float font_size; // フォントサイズ

	// 最大値、最小値
	int max_value = 200;
	/**
	 * max_value maps to graph1_y and min_value to graph1_y + graph1_h; values outside this range
	 * land outside the plot and are hidden by the white strips in Draw.
	 */
	int min_value = 30;

	// 表示モード
	int mode = 0;

	ArrayList<ClassPressAveTime> datasList;

	private int mGraphColor;

	/**
	 * Holds the two reference values drawn as red lines; Draw reads indices 0 and 1, so it needs
	 * at least two elements.
	 */
	int[] average;

	public svPressureAveTime(Context context,
			ArrayList<ClassPressAveTime> datasList, int[] average) {
		super(context);

		this.context = context;
		this.datasList = datasList;
		this.average = average;

		this.density = context.getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each press toggles mode 0 → 1 → 0 and requests a redraw; returning true for every event
		// keeps the rest of the gesture delivered to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mode = (mode + 1) % 2;
			invalidate();
		}

		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Paint paint = new Paint(); // 画像処理用Paintインスタンス生成
		paint.setStyle(Paint.Style.FILL); // 塗りつぶし設定
		paint.setColor(Color.WHITE); // 塗りつぶし色

		Paint paint2 = new Paint(); // 画像処理用Paintインスタンス生成
		paint2.setColor(Color.BLACK); // 線の色
		paint2.setAntiAlias(true); // ギザギザを補正

		Paint paintText = new Paint(); // 文字色用Paintインスタンス生成
		paintText.setStyle(Paint.Style.FILL); // 塗りつぶし設定
		paintText.setAntiAlias(true); // ギザギザを補正

		Paint paint3 = new Paint();
		Rect rect = new Rect();
		paint3.setAntiAlias(true);

		mGraphColor = context.getResources().getColor(R.color.graph_night_color);

		// Layout is computed only here, from the size the view has at its first draw; later draws
		// reuse those values.
		if (Count == 0) {
			setGraphRegion(getWidth(), getHeight());
		}

		Count++;

		canvas.drawRect(0, 0, screen_width, screen_height, paint);

		// グラフ描画用データ更新
		Update();

		// グラフ描画というか汎用的な描画関数
		Draw(canvas, paint2, paint3, rect, paintText);
	}

	// グラフ描画というか汎用的な描画関数
	private void Draw(Canvas canvas, Paint paint, Paint paintRect, Rect rect,
			Paint paintText) {
		// 横軸を描画
		float grid_height = (float) graph1_h / share_num_h;
		for (int i = 0; i < share_num_h + 1; i++) {
			// Rows 0 and 17 are the top and bottom borders, drawn 2 px wide in black; the 16 inner
			// rows are thin gray lines.
			if (i != 0 && i != share_num_h) {

				GraphUtil.drawLine(canvas, graph1_x, graph1_y
						+ (int) (i * grid_height), graph1_x + graph1_w, graph1_y
						+ (int) (i * grid_height), paint, 1,
						Color.LTGRAY,
						true);
			} else {
				GraphUtil.drawLine(canvas, graph1_x,
						graph1_y + (int) (i * grid_height), graph1_x
								+ graph1_w, graph1_y
								+ (int) (i * grid_height), paint, 2,
						Color.BLACK);
			}
		}

		// 左右の縦軸を描画
		GraphUtil.drawLine(canvas, graph1_x, graph1_y,
				graph1_x, graph1_y + (int) (share_num_h * grid_height),
				paint, 2);

		GraphUtil.drawLine(canvas, graph1_x + graph1_w, graph1_y,
				graph1_x + graph1_w, graph1_y + (int) (share_num_h * grid_height),
				paint, 2);

		drawGraphLineAve(canvas, average[0], paint);
		drawGraphLineAve(canvas, average[1], paint);

		// 最高血圧、最低血圧を描画

		for (int i = 0; i < datasList.size() - 1; i++) {
			// A segment joins columns i+1 and i+2 only when both low values are positive, so a
			// zero entry leaves a gap in the line.
			if (datasList.get(i).getLow() > 0 && datasList.get(i + 1).getLow() > 0) {
				drawGraphLine(canvas, i + 1, datasList.get(i).getLow(), datasList
						.get(i + 1).getLow(), paint);
			}
		}

		// Circles are drawn after the segments so each point covers its line ends; entries that
		// are zero or negative get no circle.
		for (int i = 0; i < datasList.size(); i++) {
			int index = i + 1;
			if (datasList.get(i).getLow() > 0) {
				drawGraphCircle(canvas, index, datasList.get(i).getLow(),
						datasList.get(i).getFillL(), paint);
			}

		}

		for (int i = 0; i < datasList.size() - 1; i++) {
			if (datasList.get(i).getHigh() > 0 && datasList.get(i + 1).getHigh() > 0) {
				drawGraphLine(canvas, i + 1, datasList.get(i).getHigh(), datasList
						.get(i + 1).getHigh(), paint);
			}
		}

		for (int i = 0; i < datasList.size(); i++) {
			int index = i + 1;
			if (datasList.get(i).getHigh() > 0) {
				drawGraphCircle(canvas, index, datasList.get(i).getHigh(),
						datasList.get(i).getFillL(), paint);
			}

		}

		// These strips run from the top of the view to just above the plot and from just below it
		// to the bottom. They hide parts of lines or circles for values over 200 or under 30, and
		// labels come after them so they stay visible.
		GraphUtil.drawRect(canvas, graph1_x, 0, graph1_x + graph1_w, graph1_y - 1, rect, paintRect,
				Color.WHITE, true);
		GraphUtil.drawRect(canvas, graph1_x, graph1_y + graph1_h + 1, graph1_x + graph1_w, screen_height, rect, paintRect,
				Color.WHITE, true);
		drawGraphText(canvas, paintText, grid_height, paint);

	}

	// グラフテキスト描画
	private void drawGraphText(Canvas canvas, Paint paintText,
			float grid_height, Paint paint2) {

		// 縦軸テキスト
		String pressure_str[] = {"200", "180", "160", "140", "120", "100", "80", "60", "40"};

		// Label i sits on grid row 2i, 20 units below the previous one, so i = 8 lands on row 16
		// at 200 - 160 = 40; the half-font offset centres the text on the line.
		for (int i = 0; i < 9; i++) {
			GraphUtil.drawText(canvas, pressure_str[i], graph1_x
						- (int) (font_size * 0.5),
				 graph1_y + (int) (font_size / 2) + (int) (grid_height * 2 * i)
				 , paintText, Color.BLACK, font_size, Paint.Align.RIGHT);
		}

		// 横軸テキスト
		String time_str[] = {"0-3", "3-6", "6-9", "9-12", "12-15", "15-18", "18-21", "21-24"};
		int interval2 = graph1_w / share_num_w;

		// Label i is placed at column i+1, the same x that drawGraphCircle uses for data entry i.
		for (int i = 0; i < 8; i++) {
			drawTextNaname(canvas, time_str[i], graph1_x + interval2
							+ (interval2 * i),
					graph1_y + graph1_h + (int) (font_size * 1.5), paintText, Color.BLACK, font_size, paint2);
		}

		// 単位表記
		Resources r = context.getResources();
		GraphUtil.drawText(canvas, r.getString(R.string.ketsuatsu_unit_2), graph1_x
				+ graph1_w, graph1_y + (int) font_size, paintText,
        Color.BLACK, font_size, Paint.Align.LEFT);

		// モード名は取得のみで描画しない
		if (mode == 0) {
			r.getString(R.string.graph_mode_name00);
		} else if (mode == 1) {
			r.getString(R.string.graph_mode_name03);
		}

	}

	// グラフに丸点を描画
	// index = 丸の位置
	// diastolic = 丸の値
	private void drawGraphCircle(Canvas canvas, int index, int diastolic,
			boolean fill, Paint paint) {

		int grid_width = graph1_w / share_num_w;

		int circle_x = graph1_x + (grid_width * index);
		float scale = (float) graph1_h / (max_value - min_value);
		// Example: with graph1_h = 850 the scale is 5 px per unit, so a value of 120 lands 5 × 80
		// = 400 px below graph1_y, on grid row 8.
		float circle_y = graph1_y + (scale * (max_value - diastolic));

		if (fill == true) {
			GraphUtil.drawCircle(canvas, circle_x, (int) circle_y, (int) (density * 3), paint, mGraphColor, true);
		} else {
			GraphUtil.drawCircle(canvas, circle_x, (int) circle_y, (int) (density * 3), paint, mGraphColor, false);
		}
	}

	// グラフに線を描画
	// n = 丸の位置
	// diastolic = 前の丸の値
	// diastolic2 = 後の丸の値
	private void drawGraphLine(Canvas canvas, int n, int diastolic,
			int diastolic2, Paint paint) {

		int grid_width = graph1_w / share_num_w;

		// Uses the same mapping as drawGraphCircle, so segment ends meet the circle centres.
		float scale = (float) graph1_h / (max_value - min_value);

		GraphUtil.drawLine(canvas,
				graph1_x + (grid_width * n),
				(int) (graph1_y + (scale * (max_value - diastolic))),
				graph1_x + (grid_width * (n + 1)),
				(int) (graph1_y + (scale * (max_value - diastolic2))), paint, (int) (density * 2), mGraphColor);
	}

	// 平均値の線を描画
	private void drawGraphLineAve(Canvas canvas, int average, Paint paint) {
		float scale = (float) graph1_h / (max_value - min_value);
		float y = graph1_y + (scale * (max_value - average));

		GraphUtil.drawLine(canvas, graph1_x, (int) y,
				graph1_x + graph1_w, (int) y,
				paint, 1, Color.RED);
	}

	// シートの位置座標を設定
	private void setGraphRegion(int screen_width, int screen_height) {

		this.screen_width = screen_width;
		this.screen_height = screen_height;

		font_size = (float) graph1_h / share_num_h;

		draw_width = screen_width;
		draw_height = screen_height;
		draw_datum_x = 0;
		draw_datum_y = 0;

		graph1_w = screen_width * 7 / 10;
		graph1_h = screen_height * 8 / 10;
		graph1_x = (screen_width / 2) - (graph1_w / 2);
		// The font is 3/5 of one grid row. For example, a height of 1000 gives graph1_h 800, rows
		// of about 47 px and a font of about 28 px.
		font_size = (float) graph1_h / share_num_h * 3 / 5;
		// The plot is centred vertically, then lifted by one font size to leave room below for the
		// two-line time labels; with the numbers above, graph1_y = 500 - 400 - 28 = 72.
		graph1_y = (screen_height / 2) - (graph1_h / 2) - (int) (font_size * 1);
	}

	// "開始-終了" の文字列を上下2段に分けて斜線でつないで描画
	private void drawTextNaname(Canvas canvas, String text, int x, int y,
			Paint paintText, int color, float size, Paint paintLine) {
		// paintText is shared with the other label calls, so its size, colour and alignment are
		// saved here and restored at the end.
		float oldSize = paintText.getTextSize();
		int oldColor = paintText.getColor();
		Paint.Align oldAlign = paintText.getTextAlign();

		paintText.setTextAlign(Paint.Align.LEFT);
		paintText.setTextSize(size);
		paintText.setColor(color);

		// The text must contain '-': without it parts has one element and parts[1] throws.
		String[] parts = text.split("-");
		int offset = (int) (size * 0.5);
		int start_x = x - offset;
		float top_offset = 0.0F * size;
		float base_y = y;
		canvas.drawText(parts[0], start_x + top_offset, base_y + top_offset, paintText);

		int step = (int) (1.0F * size);
		int second_x = start_x + step;
		// The end part is drawn one font size to the right of the start part and two font sizes
		// lower.
		canvas.drawText(parts[1], second_x, base_y + size * 2.0F, paintText);

		paintLine.setStrokeWidth(density);
		// The diagonal runs from x, just under the start part's baseline, to the end part's left
		// edge one font size lower.
		GraphUtil.drawLine(canvas, start_x + offset, (int) top_offset + y + 1, second_x, y + step + 1, paintLine);

		paintText.setTextSize(oldSize);
		paintText.setColor(oldColor);
		paintText.setTextAlign(oldAlign);
	}

	private void Update() {

	}

}
