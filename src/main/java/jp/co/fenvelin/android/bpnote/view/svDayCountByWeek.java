/*
 * Draws two bar charts, one for daytime counts and one for night counts, each comparing a previous
 * value with a current one on a 0 to 7 scale. The constructor keeps the two count arrays. On the
 * first onDraw, setGraphRegion computes the chart geometry into shared fields. Every onDraw then
 * paints a white background, and Draw renders the gridlines, bars, connecting lines, labels and
 * legend images from that stored geometry.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.utils.GraphUtil;

/**
 * 日別の回数(その週)
 * 
 */
public class svDayCountByWeek extends View {
	/**
	 * Kept so the drawing code can reach resources: the display density for the font size and the
	 * two legend bitmaps.
	 */
	Context context;
	/**
	 * Rebuilt on each onDraw and read later by drawImage, so drawImage relies on onDraw having set
	 * it first.
	 */
	Paint  paint_image;
	int    screen_width;						// スクリーンの幅
	int    screen_height;						// スクリーンの高さ
	int    draw_width;						// 描画領域の幅
	int    draw_height;						// 描画領域の高さ
	int    draw_datum_x;					// 描画領域の基準X座標
	int    draw_datum_y;					// 描画領域の基準Y座標
	float  font_size;						// フォントサイズ

	// 回数(昼)
	float  day_count[];	// [0]:前回 [1]:今回
	// 回数(夜)
	float  night_count[];	// [0]:前回 [1]:今回
	
	// グラフ領域
	int    graph1_x;						// グラフ1のX座標
	int    graph1_y;						// グラフ1のY座標
	int    graph1_w;						// グラフ1の幅
	int    graph1_h;						// グラフ1の高さ
	int    graph2_x;						// グラフ2のX座標
	int    graph2_y;						// グラフ2のY座標
	int    graph2_w;						// グラフ2の幅
	int    graph2_h;						// グラフ2の高さ

	/**
	 * While this is zero the geometry fields are unset. Layout is computed only on the first draw,
	 * so later draws reuse that first size.
	 */
	long   Count = 0;						// onDraw()が呼ばれた回数
	
	/**
	 * Stores the array references as given. Index 0 is the previous value and index 1 the current
	 * one, so each array needs at least two elements. The arrays are read on every draw, so
	 * changes made through them show on the next redraw.
	 */
	public svDayCountByWeek(Context context, float day_count[], float night_count[]) {
		super(context);
		this.context = context;
		this.day_count = day_count;
		this.night_count = night_count;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 背景(白塗り)用ブラシ, ペン
		Paint paint_background = new Paint();
		paint_background.setStyle(Paint.Style.FILL);
		paint_background.setColor(Color.WHITE);
		
		// 画像用ブラシ
		paint_image = new Paint();
		paint_image.setFilterBitmap(true);
		
 		// 線用ペン
 		Paint paint_line = new Paint();
 		paint_line.setColor(Color.BLACK);
 		paint_line.setAntiAlias(true);
 		
 		// 文字用ブラシ
 		Paint paint_text = new Paint();
 		paint_text.setStyle(Paint.Style.FILL);
 		
		// 矩形用ブラシ
		Paint paint_rect = new Paint();
		Rect rect = new Rect();
		paint_rect.setAntiAlias(true);
 		
		// 最初の呼び出し時のみ、提供された描画領域を取得する
		if (Count == 0) {
			// Uses the view size at first draw. If that size is zero, every graph dimension is
			// zero too.
			setGraphRegion(getWidth(), getHeight());
		}
		
		Count++;
			
		// 背景(白塗り)
		canvas.drawRect(0, 0, screen_width, screen_height, paint_background);
		
		Update();		// 画面表示データの更新
		Draw(
				canvas,
				paint_line,			// 線用ペン
				paint_rect,			// 矩形用ペン
				rect, 				// 矩形用
				paint_text			// 文字用ブラシ
				);
	}
	
	// 画面表示データの更新
	private void Update() {

	}
	
	// グラフ描画
	private void Draw(Canvas canvas,
					Paint paint_line,
					Paint paint_rect,
					Rect rect,
					Paint paint_text
					) {

		// 目盛の座標
		int y[] = new int[8];
		
		// 7等分する。
		int y_step = graph1_h/7;
		// 棒の幅のため7等分する。
		int x_step = graph1_w/7;

		// グラフ1(横線)作成
		for (int i = 0; i < y.length; i++) {
			// Eight rules sit at offsets 0 to 7 times y_step. The top and bottom rules are 2 px
			// black and the six inner rules are 1 px light gray. With graph1_h = 425, y_step = 60,
			// so the bottom rule is at 420, a few pixels above graph1_h because of integer
			// division.
			if (i == 0 || i == y.length-1) GraphUtil.drawLine(canvas, graph1_x, graph1_y + y_step * i, graph1_x + graph1_w, graph1_y + y_step * i, paint_line, 2, Color.BLACK);
			else GraphUtil.drawLine(canvas, graph1_x, graph1_y + y_step * i, graph1_x + graph1_w, graph1_y + y_step * i, paint_line, 1, Color.LTGRAY);
		}
		
		// グラフ1(縦線)作成
		GraphUtil.drawLine(canvas, graph1_x+graph1_w/2, graph1_y, graph1_x+graph1_w/2, graph1_y + y_step * 7, paint_line, 1, Color.BLACK, true);
		// Left and right borders, 2 px, spanning the same 7 steps as the horizontal rules.
		GraphUtil.drawLine(canvas, graph1_x, graph1_y, graph1_x, graph1_y + y_step * 7, paint_line, 2);
		GraphUtil.drawLine(canvas, graph1_x+graph1_w, graph1_y, graph1_x+graph1_w, graph1_y + y_step * 7, paint_line, 2);

		// グラフ2(横線)作成
		for (int i = 0; i < y.length; i++) {
			if (i == 0 || i == y.length-1) GraphUtil.drawLine(canvas, graph2_x, graph2_y + y_step * i, graph2_x + graph2_w, graph2_y + y_step * i, paint_line, 2, Color.BLACK);
			else GraphUtil.drawLine(canvas, graph2_x, graph2_y + y_step * i, graph2_x + graph2_w, graph2_y + y_step * i, paint_line, 1, Color.LTGRAY);
		}
		
		// グラフ2(縦線)作成
		GraphUtil.drawLine(canvas, graph2_x+graph2_w/2, graph2_y, graph2_x+graph2_w/2, graph2_y + y_step * 7, paint_line, 1, Color.BLACK, true);
		GraphUtil.drawLine(canvas, graph2_x, graph2_y, graph2_x, graph2_y + y_step * 7, paint_line, 2);
		// The bars below use graph 1's y_step and x_step for graph 2 as well, which works because
		// both graphs have equal sizes. Each bar's top is at y + (7 - count) * y_step. For
		// example, count 3 with y_step 60 puts the top 240 px below the graph top. Bars are
		// centred at one quarter and three quarters of the width, and each is x_step wide.
		GraphUtil.drawLine(canvas, graph2_x+graph2_w, graph2_y, graph2_x+graph2_w, graph2_y + y_step * 7, paint_line, 2);

		// 前回の棒グラフの描画
		GraphUtil.drawRect(canvas, 
				graph1_x + graph1_w/4 - x_step/2, 
				(int)(graph1_y + (7 - day_count[0]) * (float)y_step), 
				graph1_x + graph1_w/4 + x_step/2, 
				graph1_y + y_step * 7, 
				rect, paint_rect, Color.parseColor("#ffcc66"), true);

		// 今回の棒グラフの描画
		GraphUtil.drawRect(canvas, 
				graph1_x + graph1_w*3/4 - x_step/2, 
				(int)(graph1_y + (7 - day_count[1]) * (float)y_step), 
				graph1_x + graph1_w*3/4 + x_step/2, 
				graph1_y + y_step * 7, 
				rect, paint_rect, Color.parseColor("#ff9900"), true);

		// 棒グラフをつなぐ直線の描画
		GraphUtil.drawLine(canvas, 
				graph1_x + graph1_w/4 + x_step/2, 
				(int)(graph1_y + (7 - day_count[0]) * (float)y_step),
				graph1_x + graph1_w*3/4 - x_step/2, 
				(int)(graph1_y + (7 - day_count[1]) * (float)y_step),
				paint_line, 1, Color.parseColor("#ffcc66"));
		
		// 前回の棒グラフの描画
		GraphUtil.drawRect(canvas, 
				graph2_x + graph2_w/4 - x_step/2, 
				(int)(graph2_y + (7 - night_count[0]) * (float)y_step), 
				graph2_x + graph2_w/4 + x_step/2, 
				graph2_y + y_step * 7, 
				rect, paint_rect, Color.parseColor("#689dc6"), true);

		// 今回の棒グラフの描画
		GraphUtil.drawRect(canvas, 
				graph2_x + graph2_w*3/4 - x_step/2, 
				(int)(graph2_y + (7 - night_count[1]) * (float)y_step), 
				graph2_x + graph2_w*3/4 + x_step/2, 
				graph2_y + y_step * 7, 
				rect, paint_rect, Color.parseColor("#004880"), true);

		// 棒グラフをつなぐ直線の描画
		GraphUtil.drawLine(canvas, 
				graph2_x + graph2_w/4 + x_step/2, 
				(int)(graph2_y + (7 - night_count[0]) * (float)y_step),
				graph2_x + graph2_w*3/4 - x_step/2, 
				(int)(graph2_y + (7 - night_count[1]) * (float)y_step),
				paint_line, 1, Color.parseColor("#689dc6"));

		// グラフ1(横線)太線
		for (int i = 0; i < y.length; i++) {
			// Redraws the thick top and bottom borders over the bars, so a bar reaching 7 or 0
			// does not cover the black edges.
			if (i == 0 || i == y.length-1) {
				GraphUtil.drawLine(canvas, graph1_x, graph1_y + y_step * i, graph1_x + graph1_w, graph1_y + y_step * i, paint_line, 2, Color.BLACK);
				GraphUtil.drawLine(canvas, graph2_x, graph2_y + y_step * i, graph2_x + graph2_w, graph2_y + y_step * i, paint_line, 2, Color.BLACK);
			}
		}
		
		// グラフ上の文字を描画する
		drawGraphText(canvas, paint_text, y_step, x_step);

		// 凡例画像のロード
		drawImage(canvas);
	}
	
	// グラフ上の文字を描画する
	private void drawGraphText(
			Canvas canvas,
			Paint paint_text,
			float y_step,
			int   x_step
			) {
		// Labels go on every second rule from the top: rule 0 is 7, rule 2 is 5, rule 4 is 3 and
		// rule 6 is 1.
		String s[] = {"7", "5", "3", "1"};
		// Starting half a font size down puts each right-aligned label's baseline roughly level
		// with its rule.
		int y = (int)(font_size/2);
		for (int i = 0; i < s.length; i++) {
			// グラフ1(縦軸目盛)
			GraphUtil.drawText(
					canvas, s[i], 
					graph1_x - (int)font_size/2, graph1_y+y, 
					paint_text, Color.BLACK, font_size, Paint.Align.RIGHT);
			// グラフ2(縦軸目盛)
			GraphUtil.drawText(
					canvas, s[i],
					graph2_x - (int)font_size/2, graph2_y+y, 
					paint_text, Color.BLACK, font_size, Paint.Align.RIGHT);
			// Steps two rules per label. With y_step 60 the offsets are 0, 120, 240 and 360, each
			// plus the half-font start. The compound assignment narrows the float sum back to int.
			y += y_step * 2;
		}
		
		// グラフ1(横軸目盛)
		GraphUtil.drawText(
				canvas, "前回",
				graph1_x + graph1_w/4, graph1_y + graph1_h + (int)font_size, 
				paint_text, Color.BLACK, font_size, Paint.Align.CENTER);
		// Horizontal labels sit under the bar centres, one font size below graph1_h rather than
		// below the last rule.
		GraphUtil.drawText(
				canvas, "今回",
				graph1_x + graph1_w*3/4, graph1_y + graph1_h + (int)font_size, 
				paint_text, Color.BLACK, font_size, Paint.Align.CENTER);

		// グラフ2(横軸目盛)
		GraphUtil.drawText(
				canvas, "前回",
				graph2_x + graph2_w/4, graph2_y + graph2_h + (int)font_size, 
				paint_text, Color.BLACK, font_size, Paint.Align.CENTER);
		GraphUtil.drawText(
				canvas, "今回",
				graph2_x + graph2_w*3/4, graph2_y + graph2_h + (int)font_size, 
				paint_text, Color.BLACK, font_size, Paint.Align.CENTER);

		// 単位
		GraphUtil.drawText(
				canvas, "[日/週]",
				graph1_x + graph1_w + (int)(font_size*0.2F), (int)(graph1_y - font_size/2), 
				paint_text, Color.BLACK, font_size, Paint.Align.LEFT);
	}
	
	// 画像のロード
	private void drawImage(Canvas canvas) {
		// 昼
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.graph_daytime);
		// Each legend image is decoded on every draw and placed 3 px right of its graph's right
		// edge, level with its top.
		canvas.drawBitmap(bitmap, graph1_x + graph1_w + 3, graph1_y, paint_image);
		// 夜
		bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.graph_night);
		canvas.drawBitmap(bitmap, graph2_x + graph2_w + 3, graph2_y, paint_image);
	}
	
	// 各グラフ領域の設定
	private void setGraphRegion(int width, int height) {
		screen_width = width;				// スクリーンの幅
		screen_height = height;				// スクリーンの高さ
		// 12 density-independent units. At density 2.0 this gives 24 px.
		font_size = 12 * context.getResources().getDisplayMetrics().density;	// フォントサイズ

		// Portrait, square included, stacks the graphs one above the other. Landscape places them
		// side by side.
		if (screen_height >= screen_width) {
			
			draw_width = screen_width;
			draw_height = screen_height;
			draw_datum_x = 0;
			draw_datum_y = 0;
			
			// グラフ1の設定
			graph1_w = draw_width*7/10;
			// For a 1080x1920 view: graph1_w = 756, graph1_h = 768, graph1_x = 162, graph1_y = 96,
			// and graph2_y = 1440 - 384 = 1056, centring each graph in one half of the height.
			graph1_h = draw_height/2*8/10;
			graph1_x = draw_width/2- graph1_w/2;
			graph1_y = draw_height/4 - graph1_h/2;

			// グラフ2の設定
			graph2_w = graph1_w;
			graph2_h = graph1_h;
			graph2_x = draw_width/2-graph2_w/2;
			graph2_y = draw_height/4*3 - graph2_h/2;

		}
		else {
			draw_width = screen_width;
			draw_height = screen_height;
			draw_datum_x = 0;
			draw_datum_y = 0;
			// グラフ1, 2の設定
			graph1_w = draw_width/2*8/10;
			graph1_h = draw_height*7/10;
			graph1_x = draw_width/4 - graph1_w/2;
			graph1_y = draw_height/2 - graph1_h/2;
			graph2_w = graph1_w;
			graph2_h = graph1_h;
			graph2_x = draw_width/4*3 - graph2_w/2;
			graph2_y = graph1_y;
		}
	}
}
