/*
 * Draws a weekly blood-pressure chart as a custom View, with two series of per-weekday low/high
 * pairs and two horizontal reference levels on a fixed 30 to 200 scale. On its first call only,
 * onDraw computes the plot rectangle from the view size; each call then paints a white background
 * and calls Draw. Draw lays the grid, then the reference lines, then each series' connecting
 * segments and point markers. It then masks the areas above and below the plot in white and
 * finishes with the axis labels. Every helper uses the same mapping: a value v sits at y =
 * graph1_y + graph1_h*(200-v)/170, and list index i sits in column i+1 of 8.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;
import jp.co.fenvelin.android.bpnote.utils.GraphUtil;

/* Graph of average blood pressure per day of the week */

public class svPressureAveDay extends View {
	/**
	 * Counts onDraw calls. Layout is computed only while this is 0, so the geometry stays fixed at
	 * the size seen by the first draw.
	 */
	long Count = 0;

	/**
	 * Scales the 3-unit marker radius and the 2-unit series stroke into pixels.
	 */
	float density;
	// drawing area
	int screen_width, screen_height;
	int draw_width, draw_height;
	int draw_datum_x, draw_datum_y;

	// for drawing graph
	int graph1_x, graph1_y, graph1_w, graph1_h;
	/**
	 * Seven weekday slots sit at columns 1 to 7, with one column of margin, so slot positions are
	 * multiples of graph1_w/8.
	 */
	int share_num_w = 8;
	/**
	 * With the 200-30 range, each of the 17 rows spans exactly 10 units.
	 */
	int share_num_h = 17;

	/**
	 * Value-axis bounds. A value outside them lands outside the plot and is hidden by the white
	 * masks in Draw.
	 */
	int max_value = 200;
	int min_value = 30;

	float font_size;
	int mode;

	private int mDaylightColor;
	private int mNightColor;

	Context context;

	ArrayList<ClassPressAveTime> datasList1;
	ArrayList<ClassPressAveTime> datasList2;
	/**
	 * Draw reads indexes 0 and 1, so this needs at least two entries.
	 */
	int[] average;

	public svPressureAveDay(Context ctx, ArrayList<ClassPressAveTime> datasList1, ArrayList<ClassPressAveTime> datasList2, int[] ave, int mode) {
		super(ctx);
		this.context = ctx;
		this.datasList2 = datasList2;
		this.datasList1 = datasList1;
		this.average = ave;
		this.mode = mode;
		// The daylight colour is used for datasList1 and the night colour for datasList2.
		mDaylightColor = context.getResources().getColor(R.color.graph_daylight_color);
		mNightColor = context.getResources().getColor(R.color.graph_night_color);
		density = context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// paint
		Paint paint_graph = new Paint();
		paint_graph.setStyle(Paint.Style.FILL);
		paint_graph.setColor(Color.WHITE);

		// paint_viewing
		Paint paint_viewing = new Paint();
		paint_viewing.setColor(Color.BLACK);
		paint_viewing.setAntiAlias(true);

		// for rect
		Paint paint_rect = new Paint();
		Rect rect = new Rect();
		paint_rect.setAntiAlias(true);

		// paint_text
		Paint paint_text = new Paint();
		paint_text.setStyle(Paint.Style.FILL);
		paint_text.setAntiAlias(true);

		// at first
		if (Count == 0) {
			// Size is read here rather than in the constructor because the view has no width or
			// height until it has been laid out.
			setGraphRegion(this.getWidth(), this.getHeight());
		}

		Count++;
		// drawing
		canvas.drawRect(0, 0, screen_width, screen_height, paint_graph);
		Update();

		Draw(canvas, paint_viewing, paint_rect, rect, paint_text);
	}

	/**
	 * Stores the new mode and invalidates, so onDraw runs again.
	 */
	public void changeMode(int m){
		this.mode = m;
		invalidate();
	}

	private void Draw(Canvas canvas, Paint paint_viewing, Paint paint_rect, Rect rect, Paint paint_text) {
		int i;

		// for drawing graph
		float tmp_graph_h;

		// Height of one grid row; for example, graph1_h 800 gives about 47.06 px.
		tmp_graph_h = (float) graph1_h / share_num_h;

		// draw viewing
		for (i = 0; i < share_num_h + 1; i++) {
			// Top and bottom borders are 2 px black; inner rows are 1 px light gray.
			if (i == 0 || i == share_num_h) {
				GraphUtil.drawLine(canvas, graph1_x, graph1_y + (int) (tmp_graph_h * i),
						graph1_x + graph1_w, graph1_y + (int) (tmp_graph_h * i), paint_viewing, 2, Color.BLACK);
			} else {
				GraphUtil.drawLine(canvas, graph1_x, graph1_y + (int) (tmp_graph_h * i),
						graph1_x + graph1_w, graph1_y + (int) (tmp_graph_h * i), paint_viewing, 1, Color.LTGRAY, true);
			}
		}
		// Vertical borders at the left and right edges of the plot.
		GraphUtil.drawLine(canvas, graph1_x, graph1_y,
				graph1_x, graph1_y + (int) (tmp_graph_h * share_num_h), paint_viewing, 2);
		GraphUtil.drawLine(canvas, graph1_x + graph1_w, graph1_y,
				graph1_x + graph1_w, graph1_y + (int) (tmp_graph_h * share_num_h), paint_viewing, 2);

		// draw Average
		drawGraphLineAve(canvas, average[0] , paint_viewing);
		// Reference lines are drawn before the series so that the points overlay them.
		drawGraphLineAve(canvas, average[1] , paint_viewing);




		// Joins neighbouring days. A non-positive value means there is no reading, so both
		// segments touching it are skipped and a gap is left. The loop stops at size-1 because
		// each segment needs index i+1.
		for (i = 0; i < datasList1.size() - 1; i++) {
			if (datasList1.get(i).getLow() > 0 && datasList1.get(i + 1).getLow()>0) {
				drawGraphLine(canvas, i + 1, datasList1.get(i).getLow(),
						datasList1.get(i + 1).getLow(), paint_viewing, mDaylightColor);
			}
		}
		// Markers come after the segments so the circles sit on top of the line ends.
		for (i = 0; i < datasList1.size(); i++) {
			if(datasList1.get(i).getLow() > 0) {
				drawGraphCircle(canvas, i + 1, datasList1.get(i).getLow(), datasList1.get(i).getFillL(), paint_viewing, mDaylightColor);
			}
		}
		for (i = 0; i < datasList1.size() - 1; i++) {
			if(datasList1.get(i).getHigh() > 0 && datasList1.get(i + 1).getHigh()>0) {
				drawGraphLine(canvas, i + 1, datasList1.get(i).getHigh(), datasList1.get(i + 1).getHigh(), paint_viewing, mDaylightColor);
			}
		}
		for (i = 0; i < datasList1.size(); i++) {
			if(datasList1.get(i).getHigh() > 0) {
				drawGraphCircle(canvas, i + 1, datasList1.get(i).getHigh(), datasList1.get(i).getFillL(), paint_viewing, mDaylightColor);
			}
		}
		// The second series is drawn after the first, so it covers the first where they overlap.
		for (i = 0; i < datasList2.size() - 1; i++) {
			if(datasList2.get(i).getLow() > 0 && datasList2.get(i + 1).getLow() > 0) {
				drawGraphLine(canvas, i + 1, datasList2.get(i).getLow(), datasList2.get(i + 1).getLow(), paint_viewing, mNightColor);
			}
		}
		for (i = 0; i < datasList2.size(); i++) {
			if(datasList2.get(i).getLow() > 0) {
				drawGraphCircle(canvas, i + 1, datasList2.get(i).getLow(), datasList2.get(i).getFillL(), paint_viewing, mNightColor);
			}
		}
		for (i = 0; i < datasList2.size() - 1; i++) {
			if(datasList2.get(i).getHigh() >0 && datasList2.get(i + 1).getHigh() >0) {
				drawGraphLine(canvas, i + 1, datasList2.get(i).getHigh(), datasList2.get(i + 1).getHigh(), paint_viewing, mNightColor);
			}
		}
		for (i = 0; i < datasList2.size(); i++) {
			if(datasList2.get(i).getHigh() > 0) {
				drawGraphCircle(canvas, i + 1, datasList2.get(i).getHigh(), datasList2.get(i).getFillL(), paint_viewing, mNightColor);
			}
		}

		// draw rect
		GraphUtil.drawRect(canvas, graph1_x, 0,
				graph1_x + graph1_w, graph1_y - 1, rect, paint_rect, Color.WHITE, true);
		// These white rectangles above and below the plot hide any stroke past the 30 to 200
		// range. They are drawn before the text so that the weekday labels below the plot stay
		// visible.
		GraphUtil.drawRect(canvas, graph1_x, graph1_y + graph1_h + 1,
				graph1_x + graph1_w, screen_height, rect, paint_rect, Color.WHITE, true);

		// draw text
		drawGraphText(canvas, paint_text, tmp_graph_h);

	}

	private void drawGraphText(Canvas canvas, Paint paint_text, float tmp_graph_h) {
		int i;

		int font_size_sub = 0;
		// Label i sits on row 2i and reads 200-20i; for example, i=8 is row 16 and reads 40. The
		// bottom row (30) gets no label.
		String pressure_str[] = { "200", "180", "160", "140", "120", "100", "80", "60", "40", };

		for (i = 0; i < 9; i++) {
			// Right-aligned half a font width left of the plot, with the baseline lowered by half
			// the font so the number lines up with its grid line.
			GraphUtil.drawText(canvas, pressure_str[i], graph1_x - (int) (font_size * 0.5),
					graph1_y + (int) (font_size / 2) + (int) (2 * tmp_graph_h * i), paint_text, Color.BLACK,
					font_size + font_size_sub, Paint.Align.RIGHT);
		}

		// Weekday labels starting from Sunday. Label i goes in column i+1, the same x that
		// drawGraphCircle uses for list index i.
		String week_str[] = { "日", "月", "火", "水", "木", "金", "土"};

		int tmp_w;
		tmp_w = graph1_w / share_num_w;
		for (i = 0; i < 7; i++) {
			GraphUtil.drawText(canvas, week_str[i], graph1_x + tmp_w + tmp_w * i,
					graph1_y + graph1_h + (int) (font_size + font_size_sub),
					paint_text, Color.BLACK, font_size + font_size_sub, Paint.Align.CENTER);
		}

		// 右上にユニットを表内に描写
		Resources r = context.getResources();
		// The unit string is left-aligned just outside the top-right corner of the plot.
		GraphUtil.drawText(canvas, r.getString(R.string.ketsuatsu_unit_2),
				graph1_x + graph1_w, graph1_y + (int) (font_size), paint_text,  Color.BLACK, font_size + font_size_sub, Paint.Align.LEFT);

	}


	/**
	 * Example for a 1080x1000 view: graph1_w is 756, graph1_x 162, tmp_space 94, graph1_h 800 and
	 * graph1_y 100. Then num 1 with data 120 gives x 256 and y = 100 + 800*80/170 ≈ 476.5,
	 * truncated to 476, which is grid row 8.
	 */
	private void drawGraphCircle(Canvas canvas, int num, int data, boolean fill, Paint paint, int color) {
		int tmp_space = graph1_w / share_num_w;
		int x = graph1_x + tmp_space * num;
		float tmp_scale = (float) graph1_h / (max_value - min_value);
		float y = graph1_y + tmp_scale * (max_value - data);

		// filled circle
		if (fill) {
			GraphUtil.drawCircle(canvas, x, (int) y, (int) (3 * density), paint, color, true);
		} else {
			// outlined circle
			GraphUtil.drawCircle(canvas, x, (int) y, (int) (3 * density), paint, color, false);
		}
	}


	/**
	 * Runs from column num to column num+1, so list indexes i and i+1 are passed as num=i+1. Both
	 * endpoints use the same y mapping as the markers.
	 */
	private void drawGraphLine(Canvas canvas, int num, int data1, int data2, Paint paint,int color) {
		int tmp_space = graph1_w / share_num_w;
		float tmp_scale = (float) graph1_h / (max_value - min_value);
		GraphUtil.drawLine(canvas, graph1_x + tmp_space * num,
				(int) (graph1_y + tmp_scale * (max_value - data1)), graph1_x
						+ tmp_space * (num + 1), (int) (graph1_y + tmp_scale
						* (max_value - data2)), paint, (int) (2 * density), color);
	}

	// draw graph for average
	private void drawGraphLineAve(Canvas canvas, int data, Paint paint) {
		// A 1 px red horizontal line across the full plot width at the level of data, using the
		// same y mapping as the series.
		float tmp_scale = (float) graph1_h / (max_value - min_value);
		GraphUtil.drawLine(canvas, graph1_x,
				(int) (graph1_y + tmp_scale * (max_value - data)),
				graph1_x + graph1_w,
				(int) (graph1_y + tmp_scale * (max_value - data)),
				paint, 1, Color.RED);
	}

	// set graph region
	private void setGraphRegion(int x, int y) {

		screen_width = x;
		screen_height = y;

		font_size = (float) graph1_h / share_num_h;

		draw_width = screen_width;
		draw_height = screen_height;
		draw_datum_x = 0;
		draw_datum_y = 0;

		// for graph1
		graph1_w = draw_width * 7 / 10;
		// Together with graph1_w at 70% of the width, the plot takes 80% of the height, and the
		// next two lines centre it; for example, 1080x1000 gives 756x800 at (162, 100).
		graph1_h = draw_height * 8 / 10;
		graph1_x = draw_width / 2 - graph1_w / 2;
		graph1_y = draw_height / 2 - graph1_h / 2;
		// Font size is 3/5 of a grid row: 800/17*0.6 ≈ 28.2.
		font_size = (float) graph1_h / share_num_h * (float) 3 / 5;

	}

	private void Update() {
	}

}
