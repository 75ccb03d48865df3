/*
 * Draws two grid charts side by side onto a given Canvas. Each chart has a shaded region with a
 * red dashed outline, axis labels, and labelled bubbles that mark data points. The constructor
 * works out the layout from the canvas size and then calls Draw() at once. Draw() paints a white
 * background and passes shared Paint and Rect objects to a private Draw. That method renders in
 * layers: shaded region, grid, outline, labels, then bubbles. The drawLine, drawRect and drawText
 * helpers change the shared Paint for one call and restore the color, but any stroke width they
 * set stays on the paint.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

/**
 * 線やテキストをキャンバスに描画するクラス
 * 色や点線にも対応
 *
 */
public class drawCanvasLevelChange {
	/**
	 * Number of grid divisions per axis. Each axis covers 100 value units, so one division is 10
	 * units, and the axis labels fall on every second division.
	 */
	int share_num_w = 10; 
	int share_num_h = 10; 
	//表のy軸の最大値
	int max_value_h = 200;
	//表のy軸の最小値
	int min_value_h = 100;
	//表のx軸最大値
	int max_value_w = 140;
	//表のx軸最小値
	int min_value_w = 40;
	//緑四角形の右上のx軸の数値
	int green_x = 80;
	//緑四角形の右上のy軸の数値
	int green_y = 125;
	
	/**
	 * Each row is {x value, y value} for one bubble on the left chart. The row index also picks
	 * the bubble's label from a four-entry array.
	 */
	int[][] day_count;
	/**
	 * Same row layout as day_count, drawn on the right chart in the other bubble color.
	 */
	int[][] night_count;
	
	//キャンバス
	Canvas main_canvas;
	
	int screen_width; //スクリーンの幅
	int screen_height; //スクリーンの高さ
	
	int draw_width; //描画範囲の幅
	int draw_height; //描画範囲の高さ
	
	int draw_datum_x;//描画基準位置X
	int draw_datum_y;//描画基準位置Y
	
	//LEFTのpx,HEIGHTのpx,左上のxPX,左上のyPX
	int graph1_w, graph1_h, graph1_x, graph1_y;
	//RIGHTのpx、HEIGHTのpx、左上のxPX、左上のyPX
	int graph2_w, graph2_h, graph2_x, graph2_y;
	
	/**
	 * Set to one vertical grid step in pixels, so the label height follows the chart height.
	 */
	float font_size; //グラフのテキスト文字サイズ
	float font_size_fuki; //吹き出し上のテキスト文字サイズ

	/**
	 * テキストや線を描画する
	 * @param canvas 描画するcanvas
	 */
	public drawCanvasLevelChange(Canvas canvas,int[][] _day_count,int[][] _night_count){
		main_canvas = canvas;//キャンバスのセット
		day_count = _day_count;
		night_count = _night_count;
		
		//グラフの位置を決める
		screen_width = canvas.getWidth();
		screen_height = canvas.getHeight();
		draw_width = screen_width;
		draw_height = screen_height;
		draw_datum_x = 0;
		draw_datum_y = 0;
		// Each chart is 80% of half the screen wide and 70% of the screen high, centered on the
		// left or right quarter line and centered vertically. For a 1000x600 canvas: width 400,
		// height 420, left x = 250-200 = 50, y = 300-210 = 90, right x = 750-200 = 550.
		graph1_w = ((screen_width/2)*8/10);
		graph1_h = (screen_height*7/10);
		graph1_x = (screen_width/4)- graph1_w/2;
		graph1_y = (screen_height/2)- graph1_h/2;
		graph2_w = ((screen_width/2)*8/10);
		graph2_h = (screen_height*7/10);
		graph2_x = (screen_width/4)*3 - graph2_w/2;
		graph2_y = graph1_y;
		//グラフのテキストの文字サイズの変数を用意しておく
		font_size = (float)graph1_h/share_num_h;
		font_size_fuki = (float)graph1_h/share_num_h;

		// Drawing happens during construction, so the canvas and both arrays must be ready before
		// this object is created.
		Draw();
	}
	
	public void Draw(){
		//背景を白に
		Paint backGroundFill = new Paint();
		backGroundFill.setStyle(Paint.Style.FILL);
		backGroundFill.setColor(0xffffffff);//背景色の設定
		main_canvas.drawRect(0, 0, screen_width, screen_height, backGroundFill);//背景色を塗りつぶす

		// 直線用Paint
		Paint linePaint = new Paint();
		linePaint.setColor(Color.BLACK); // 色を黒に設定
		linePaint.setAntiAlias(true);

		//塗りつぶし四角用paint
		Paint rectFill = new Paint();
		rectFill.setStyle(Paint.Style.FILL);
		rectFill.setAntiAlias(true);

		Paint rectPaint = new Paint(); // 四角描画用のオブジェクト生成
		Rect rect = new Rect(); // Rectオブジェクト生成
		rectPaint.setAntiAlias(true);
		
		
		// rectPaint and rect are used for the shaded fill, while rectFill is passed on as the text
		// paint for the axis labels.
		Draw(linePaint,rectPaint,rect,rectFill);

	}
	private void Draw(Paint linePaint,Paint rectPaint,Rect rect ,Paint rectFill){
		// The vertical step stays a float so rows don't drift. The horizontal step is cut to an
		// int, so when the width isn't divisible by 10 the inner vertical lines fall short of even
		// spacing by the remainder.
		float _share_size_h  = (float)graph1_h / share_num_h; //半分のグラフのy軸の間隔を計算
		int _share_size_w  = (int)graph1_w / share_num_w; //半分のグラフのx軸の間隔を計算
			
		// The shaded region is painted first so the grid lines lie on top of it.
		DrawGreenRect(rectPaint,rect);

		for(int i = 0; i < share_num_h+1; i++) {
			//一番上と下段だけ線の色を変える
			if(i == 0){ //一番上の線
				drawLine(graph1_x, (graph1_y+(int)(_share_size_h*i)),(graph1_x+graph1_w), (graph1_y+(int)(_share_size_h*i)), linePaint,2,Color.BLACK);
			}
			else if (i == share_num_h) {  //一番下の線
				drawLine(graph1_x, (graph1_y+(int)(_share_size_h*i)),(graph1_x+graph1_w), (graph1_y+(int)(_share_size_h*i)), linePaint,2,Color.BLACK);
			}
			else{//横線だけ
				drawLine(graph1_x, (graph1_y+(int)(_share_size_h*i)),(graph1_x+graph1_w), (graph1_y+(int)(_share_size_h*i)), linePaint,1,Color.LTGRAY,true);
			}
		}
		
		//左側外側の線をひく
		drawLine(graph1_x, graph1_y,graph1_x, (graph1_y+(int)(_share_size_h*share_num_h)), linePaint,2);
		//右側外側の線をひく
		drawLine((graph1_x+graph1_w), graph1_y,(graph1_x+graph1_w), (graph1_y+(int)(_share_size_h*share_num_h)), linePaint,2);
		
		//縦線を引く
		for(int i = 1; i < share_num_w; i++){
			// Only the nine inner lines are drawn here; the two outer edges were drawn above with
			// stroke 2.
			drawLine((graph1_x+_share_size_w*i), graph1_y,(graph1_x+_share_size_w*i), (graph1_y+(graph1_h)), linePaint,1,Color.LTGRAY,true);
		}
			
		for(int i = 0; i < share_num_h+1; i++) {
			//一番上と下段だけ線の色を変える
			if(i == 0){ //一番上の線
				drawLine(graph2_x, (graph2_y+(int)(_share_size_h*i)),(graph2_x+graph2_w), (graph2_y+(int)(_share_size_h*i)), linePaint,2,Color.BLACK);
			}
			else if (i == share_num_h) {  //一番下の線
				drawLine(graph2_x, (graph2_y+(int)(_share_size_h*i)),(graph2_x+graph2_w), (graph2_y+(int)(_share_size_h*i)), linePaint,2,Color.BLACK);
			}
			else{//横線だけ
				drawLine(graph2_x, (graph2_y+(int)(_share_size_h*i)),(graph2_x+graph2_w), (graph2_y+(int)(_share_size_h*i)), linePaint,1,Color.LTGRAY,true);
			}
		}
		
		//左側外側の線をひく
		drawLine(graph2_x, graph2_y,graph2_x, (graph2_y+(int)(_share_size_h*share_num_h)), linePaint,2);
		//右側外側の線をひく
		drawLine((graph2_x+graph2_w), graph2_y,(graph2_x+graph2_w), (graph2_y+(int)(_share_size_h*share_num_h)), linePaint,2);
		
		//縦線を引く
		for(int i = 1; i < share_num_w; i++){
			drawLine((graph2_x+_share_size_w*i), graph2_y,(graph2_x+_share_size_w*i), (graph2_y+(graph2_h)), linePaint,1,Color.LTGRAY,true);
		}

		// The outline is drawn after the grid so its red dashes cover the gray ones.
		DrawGreenOutline(linePaint);

		drawGraphText(rectFill,_share_size_h);

		// 吹き出しを表示
		String title[] = {"初","３","２","１"};
		// title has four entries, so each count array may hold at most four rows; index i picks
		// both the label and the row.
		for (int i = 0; i < day_count.length; i++) {
			drawFukidasi(title[i], day_count[i][0], day_count[i][1], false);
		}
		for (int i = 0; i < night_count.length; i++) {
			drawFukidasi(title[i], night_count[i][0], night_count[i][1], true);
		}
	}
	
	private void DrawGreenOutline(Paint linePaint){

		int baseX1 = graph1_x;
		int baseY1 = graph1_y;
		int height1 = graph1_h;
		int rightBaseX1 = graph1_w;
		
		// Maps green_x and green_y onto the chart: x = left + w - (w/100)*(140-80) = left + 0.4w,
		// y = top + (h/100)*(200-125) = top + 0.75h. For a 400x420 chart at (50,90) this gives
		// (210, 405).
		int w1 = (int) (baseX1 + (rightBaseX1) - ((float)(rightBaseX1) / (max_value_w - min_value_w)) * (max_value_w-green_x));
		int h1 = (int) (baseY1 + (float)(height1) / (max_value_h-min_value_h)	* (max_value_h-green_y));
		
		//上の横線
		drawLine((int)baseX1, h1,w1, h1,linePaint,2,Color.RED,true);
		//右の縦線
		drawLine(w1, h1,w1, (int)(baseY1+height1), linePaint,2,Color.RED,true);	
		
		int baseX2 = graph2_x;
		int baseY2 = graph2_y;
		int height2 = graph2_h;
		int rightBaseX2 = graph2_w;
		
		// Same mapping for the right chart; it must match DrawGreenRect so the outline meets the
		// fill.
		int w2 = (int) (baseX2 + (rightBaseX2) - ((float)(rightBaseX2) / (max_value_w - min_value_w)) * (max_value_w-green_x));
		int h2 = (int) (baseY2 + (float)(height2) / (max_value_h-min_value_h)	* (max_value_h-green_y));
		
		//上の横線
		drawLine((int)baseX2, h2,w2, h2,linePaint,2,Color.RED,true);
		//右の縦線
		drawLine(w2, h2,w2, (int)(baseY2+height2), linePaint,2,Color.RED,true);	
		

		}
	
	/**
	 * The fill runs from the chart's left edge to the mapped x and from the mapped y down to the
	 * bottom, covering x values 40 to 80 and y values 100 to 125.
	 */
	private void DrawGreenRect(Paint rectFill,Rect rect){
		
		int baseX1 = graph1_x;
		int baseY1 = graph1_y;
		int height1 = graph1_h;
		int rightBaseX1 = graph1_w;
		
		int w1 = (int) (baseX1 + (rightBaseX1) - ((float)(rightBaseX1) / (max_value_w - min_value_w)) * (max_value_w-green_x));
		int h1 = (int) (baseY1 + (float)(height1) / (max_value_h-min_value_h)	* (max_value_h-green_y));
		//左四角
		drawRect((int)baseX1, h1,w1, (int)(baseY1+height1), rect, rectFill,Color.parseColor("#ccffcc"),true);
	
		int baseX2 = graph2_x;
		int baseY2 = graph2_y;
		int height2 = graph2_h;
		int rightBaseX2 = graph2_w;
		
		int w2 = (int) (baseX2 + (rightBaseX2) - ((float)(rightBaseX2) / (max_value_w - min_value_w)) * (max_value_w-green_x));
		int h2 = (int) (baseY2 + (float)(height2) / (max_value_h-min_value_h)	* (max_value_h-green_y));
		//右四角
		drawRect((int)baseX2, h2,w2, (int)(baseY2+height2), rect, rectFill,Color.parseColor("#ccffcc"),true);
	
	}

	private void drawGraphText(Paint textPaint,float _share_size_h){
		// Six labels per axis, one every two divisions (20 value units), from the top down and
		// from left to right.
		String time_text1[] = {"200","180","160","140","120","100"};
		String time_text2[] = {"40","60","80","100","120","140"};

		for (int i = 0; i < 6; i++) {
			//縦軸
			//左側
			int _x = graph1_x - (int)(font_size/2);
			// x sits half a font size left of the chart edge with right alignment. The baseline is
			// moved down half a font size so the label sits roughly centered on its grid line.
			int _y = (graph1_y + (int)(font_size/2))+(int)(_share_size_h*2*i);
			drawText(time_text1[i],_x,  _y, textPaint,Color.BLACK,font_size,Paint.Align.RIGHT);
		}
		
		for (int i = 0; i < 6; i++) {
			//縦軸
			//右側
			int _x = graph2_x - (int)(font_size/2);
			int _y = (graph2_y + (int)(font_size/2))+(int)(_share_size_h*2*i);
			drawText(time_text1[i],_x,  _y, textPaint,Color.BLACK,font_size,Paint.Align.RIGHT);
		}

		
		for (int i = 0; i < 6; i++) {
			//横軸
			int _share_size_w = graph1_w / share_num_w; //x軸の間隔
			//右側
			int _x = graph2_x + (_share_size_w*2)*i ;
			// Uses graph1_h, which is equal to graph2_h; the baseline sits one font size below the
			// chart bottom.
			int _y = (graph2_y+graph1_h + (int)font_size);
			// The end labels align inward, left-aligned at the first and right-aligned at the
			// last, so they stay within the chart's width.
			if(i == 0){
				drawText(time_text2[i],_x,  _y, textPaint,Color.BLACK,font_size,Paint.Align.LEFT);
			}
			else if(i == 5){
				drawText(time_text2[i],_x,  _y, textPaint,Color.BLACK,font_size,Paint.Align.RIGHT);
			}
			else{
				drawText(time_text2[i],_x,  _y, textPaint,Color.BLACK,font_size,Paint.Align.CENTER);
			}
		}
		
		//縦画面時は重なるので省略
		if (screen_height < screen_width) {

			for (int i = 0; i < 6; i++) {
				//横軸
				int _share_size_w = graph1_w / share_num_w; //x軸の間隔
				//左側
				int _x = graph1_x + (_share_size_w*2)*i ;
				int _y = (graph1_y+graph1_h + (int)font_size);
				if(i == 0){
					drawText(time_text2[i],_x,  _y, textPaint,Color.BLACK,font_size,Paint.Align.LEFT);
				}
				else if(i == 5){
					drawText(time_text2[i],_x,  _y, textPaint,Color.BLACK,font_size,Paint.Align.RIGHT);
				}
				else{
					drawText(time_text2[i],_x,  _y, textPaint,Color.BLACK,font_size,Paint.Align.CENTER);
				}
			}
		}
	}
	

	/**
	 * 直線を描画
	 * @param x0 始点x座標
	 * @param y0 始点y座標
	 * @param x1 終点x座標
	 * @param y1 終点y座標
	 * @param paint 設定済みのPaintオブジェクト
	 */
	public void drawLine(int x0, int y0, int x1, int y1, Paint paint) {
		main_canvas.drawLine(x0, y0, x1, y1, paint);
	}
	/**
	 * 直線を描画
	 * @param x0 始点x座標
	 * @param y0 始点y座標
	 * @param x1 終点x座標
	 * @param y1 終点y座標
	 * @param paint 設定済みのPaintオブジェクト
	 * @param stroke_px 線の描画幅を指定、この値を変更した場合は値は保持されない
	 */
	public void drawLine(int x0, int y0, int x1, int y1, Paint paint, int stroke_px ) {
		// The stroke width stays changed on the paint after the call.
		paint.setStrokeWidth(stroke_px);
		main_canvas.drawLine(x0, y0, x1, y1, paint);
	}
	/**
	 * 直線を描画
	 * @param x0 始点x座標
	 * @param y0 始点y座標
	 * @param x1 終点x座標
	 * @param y1 終点y座標
	 * @param paint 設定済みのPaintオブジェクト
	 * @param stroke_px 線の描画幅を指定
	 * @param color_code 線の色
	 */
	public void drawLine(int x0, int y0, int x1, int y1, Paint paint, int stroke_px,int color_code) {
		// Only the color is restored; the stroke width stays at stroke_px.
		int org_col = paint.getColor();
		paint.setColor(color_code);
		paint.setStrokeWidth(stroke_px);
		main_canvas.drawLine(x0, y0, x1, y1, paint);
		paint.setColor(org_col);
	}
	/**
	 * 直線を描画
	 * @param x0 始点x座標
	 * @param y0 始点y座標
	 * @param x1 終点x座標
	 * @param y1 終点y座標
	 * @param paint 設定済みのPaintオブジェクト
	 * @param stroke_px 線の描画幅を指定
	 * @param color_code 線の色
	 * @param dush 2ドットの点線を描画する場合はTRUEを渡す。dush以外のパターンは対応の必要なし
	 */
	public void drawLine(int x0, int y0, int x1, int y1, Paint paint, int stroke_px,int color_code,boolean dush) {
		int org_col = paint.getColor();
		paint.setColor(color_code);
		paint.setStrokeWidth(stroke_px);
		// Dash of 2px on and 2px off. The effect is set to null afterwards, so the paint ends with
		// no path effect whatever it had before.
		paint.setPathEffect(new DashPathEffect(new float[]  {2, 2}  , 0));
		main_canvas.drawLine(x0, y0, x1, y1, paint);
		paint.setPathEffect(null);
		paint.setColor(org_col);
	}
	private void drawRect(int startX,int startY ,int endX, int endY ,Rect rect ,Paint rectPaint){

		// rect is reused between calls, so its previous bounds are overwritten.
		rect.set(startX,startY ,endX, endY); // rectの範囲設定
		main_canvas.drawRect(rect, rectPaint); // 四角のみ
	}
	private void drawRect(int startX,int startY ,int endX, int endY ,Rect rect ,Paint rectPaint,int color_code,boolean fill){
		// Style and color are saved and put back, so only rect keeps a change after the call.
		int org_col = rectPaint.getColor();
		Paint.Style org_fill = rectPaint.getStyle();
		
		if(fill){
			rectPaint.setStyle(Paint.Style.FILL);
		}
		else{
			rectPaint.setStyle(Paint.Style.STROKE);
		}
		
		rectPaint.setColor(color_code);
		rect.set(startX,startY ,endX, endY); // rectの範囲設定
		main_canvas.drawRect(rect, rectPaint); // 四角のみ
		//色をもとに戻す
		rectPaint.setStyle(org_fill);
		rectPaint.setColor(org_col);
	}
	private void drawText(String text,int sx,int sy, Paint paint,int col,float fontpx,Paint.Align align){
		// Size, color and alignment are saved and restored around the draw. With Align.RIGHT, sx
		// is the text's right end; with CENTER, it is the middle.
		float org_text_size = paint.getTextSize();
		int org_col = paint.getColor();
		Paint.Align org_font_align = paint.getTextAlign();
		
		paint.setTextAlign(align);
		paint.setTextSize(fontpx);
		paint.setColor(col);

		main_canvas.drawText(text,  sx,  sy, paint);
		
		paint.setTextSize(org_text_size);
		paint.setColor(org_col);
		paint.setTextAlign(org_font_align);


	}

	// 吹き出しを出す処理
	private void drawFukidasi(String text, int value_x, int value_y,
			boolean night) {

		// 吹き出しの文字を表示するpaintを設定
		Paint mLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Same size as font_size, one vertical grid step.
		mLayerPaint.setTextSize(font_size_fuki);
		mLayerPaint.setColor(Color.WHITE); // Colorは文字の色
		mLayerPaint.setAntiAlias(true);// アンチエイリアス（境界線のギザギザを消す)

		Paint.FontMetrics fontMetrics = mLayerPaint.getFontMetrics();
		int w1 = graph1_x;
		int h1 = graph1_y;
		int rightBaseX1 = graph1_w;
		int height1 = graph1_h;

		// 夜は右側のグラフに表示する
		if (night) {
			w1 = graph2_x;
			h1 = graph2_y;
			rightBaseX1 = graph2_w;
			height1 = graph2_h;
		}

		// Same value ranges as the grid, 100 units per axis.
		int aryVal_x = max_value_w - min_value_w;
		int aryVal_y = max_value_h - min_value_h;

		// グラフ座標に吹き出しを表示する座標を算出する
		float width = mLayerPaint.measureText(text);

		// 画面に表示する文字の座標を算出
		float textX = (w1 + rightBaseX1) - ((float) rightBaseX1 / aryVal_x)
				* (max_value_w - value_x) - width / 2;
		// textX maps value_x the same way as the shaded region, then subtracts half the text width
		// to center the text. textY maps value_y and adds (ascent+descent)/2, where ascent is
		// negative, so the text's middle sits on the mapped point; it is then lifted 10px.
		// Example: (80,125) on a 400x420 chart at (50,90) maps to x 210, y 405.
		float textY = h1
				+ ((float) height1 / aryVal_y)
				* (max_value_h - value_y) + (fontMetrics.ascent + fontMetrics.descent)/2 - 10;

		// 文字の周囲の余白
		int tabWidth = 5;

		// Fill paint for the bubble; night bubbles get the second color, matching their triangle.
		Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setTextSize(font_size_fuki);
		mRectPaint.setColor(Color.parseColor("#ffbf00")); // 吹き出しの色
		mRectPaint.setAntiAlias(true);// アンチエイリアス（境界線のギザギザを消す)
		if(night){
			mRectPaint.setColor(Color.parseColor("#3f00ff")); // 吹き出しの色
		}

		// 吹き出しサイズを算出
		float left = textX - tabWidth;
		// The box is padded by tabWidth on all sides, and its top and bottom follow the font's
		// ascent and descent around the baseline.
		float right = textX + width + tabWidth;
		float top = fontMetrics.ascent + textY - tabWidth;// ascentは負の値
		float bottom = fontMetrics.descent + textY + tabWidth;

		//三角形のアンカー頂点用クラス
		Point center = new Point(((int) ((left + right) / 2) - ((int) width + 10) / 2), (int) bottom-10);
		// Downward triangle with a base W = text width + 10 and its apex W/2 below the base.
		// center places the base centered under the box and 10px above its bottom, so the box
		// covers the base and only the point shows below.
		Point[] vertexes = { new Point(0, 0), new Point((int) width + 10, 0),new Point(((int) width + 10) / 2, ((int) width + 10) / 2) };


			// The triangle is drawn before the box so the rounded rectangle hides its top edge.
			if(!night){
				// 三角
				drawShape(main_canvas,center, vertexes,Color.parseColor("#ffbf00"));

			}
			else{
				// 三角
				drawShape(main_canvas,center, vertexes,Color.parseColor("#3f00ff"));
			}



		// 四角吹き出しを描画
		RectF rect = new RectF(left, top, right, bottom);


		// 角丸四角を描画する
		main_canvas.drawRoundRect(rect, 5.0f, 5.0f, mRectPaint);

		// テキストを表示
		main_canvas.drawText(text, textX, textY, mLayerPaint);

	}
	
	//三角描画
	private void drawShape(Canvas canvas,Point point, Point[] vtx, int color) {
		// Builds a closed path through the vertices and records the largest x and y, never below
		// 0, as the shape's size.
		Path path = new Path();
		float maxX = 0;
		float maxY = 0;
		for (int i = 0; i < vtx.length; i++) {
			int x = vtx[i].x;
			int y = vtx[i].y;
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
			if (maxX < x) {
				maxX = x;
			}
			if (maxY < y) {
				maxY = y;
			}
		}
		path.close();
		// The PathShape size and the bounds are both maxX by maxY, so the path is drawn unscaled
		// with its origin moved to point.
		ShapeDrawable shape = new ShapeDrawable(new PathShape(path, maxX, maxY));
		shape.getPaint().setColor(color);
		shape.setBounds(point.x, point.y, point.x + (int) maxX, point.y
				+ (int) maxY);
		shape.draw(canvas);
	}


}
