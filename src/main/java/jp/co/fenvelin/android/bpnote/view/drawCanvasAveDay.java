/*
 * Draws a one-week line chart of paired high and low values onto an Android Canvas, using two
 * fixed seven-entry lists of ClassPressAveTime. The constructor reads the canvas size, derives a
 * centred plot area at 80% of the width and 70% of the height plus a font size, then draws at
 * once. Draw clears the canvas to white and creates the paints. Its private overload draws the
 * grid, then each list's low and high series as segments and circles, then the axis labels. Most
 * helpers change one shared Paint's color, style or text settings for a single canvas call and
 * then put them back.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import java.util.ArrayList;

import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;

public class drawCanvasAveDay {

	Canvas main_canvas;
	int screen_width;
	int screen_height;

	int draw_width;
	int draw_height;
	int draw_datum_x;
	int draw_datum_y;

	int graph1_w;
	int graph1_h;
	int graph1_x;
	int graph1_y;

	ArrayList<ClassPressAveTime> datasList1;
	ArrayList<ClassPressAveTime> datasList2;

	float font_size;

	/**
	 * The plot is split into 9 horizontal slots and 14 vertical bands. Days 1 to 7 sit on the
	 * inner slot lines, which leaves one empty slot at each side.
	 */
	int share_num_w = 9;
	int share_num_h = 14;

	/**
	 * The plot's top edge stands for max_value and its bottom edge for min_value. The 140-unit
	 * span over 14 bands makes each band worth 10.
	 */
	int max_value = 190;
	int min_value = 50;

	public drawCanvasAveDay (Canvas canvas){
		main_canvas = canvas;

		// The sample values are fixed. Any value that is not above zero fails the checks in Draw,
		// so it gets no circle and no segment.
		datasList1 = new ArrayList<ClassPressAveTime>();
		datasList1.add(new ClassPressAveTime(0,130,false,71,false));
		datasList1.add(new ClassPressAveTime(1,142,true,68,true));
		datasList1.add(new ClassPressAveTime(2,-1,true,62,true));
		datasList1.add(new ClassPressAveTime(3,127,true,87,true));
		datasList1.add(new ClassPressAveTime(4,138,false,73,false));
		datasList1.add(new ClassPressAveTime(5,151,true,76,true));
		datasList1.add(new ClassPressAveTime(6,148,true,54,true));

		datasList2 = new ArrayList<ClassPressAveTime>();
		datasList2.add(new ClassPressAveTime(0,124,true,76,false));
		datasList2.add(new ClassPressAveTime(1,156,false,62,true));
		datasList2.add(new ClassPressAveTime(2,150,true,67,true));
		datasList2.add(new ClassPressAveTime(3,135,false,80,true));
		datasList2.add(new ClassPressAveTime(4,140,true,70,false));
		datasList2.add(new ClassPressAveTime(5,143,true,-1,true));
		datasList2.add(new ClassPressAveTime(6,140,true,53,true));

		//画面設定値を算出
		screen_width = main_canvas.getWidth();
		screen_height = main_canvas.getHeight();

		//描画領域の初期値を設定(画面枠)
		draw_width  = screen_width;
		draw_height = screen_height;
		draw_datum_x = 0;
		draw_datum_y = 0;

		//描画領域を分割した座標座標を設定(グラフ領域)
		graph1_w = screen_width * 8/10;
		graph1_h = screen_height * 7/10;

		// This centres the plot. For example, a width of 1000 gives graph1_w 800 and graph1_x 100,
		// which leaves a 100-pixel margin on each side.
		graph1_x = screen_width /2 - graph1_w /2 ;
		graph1_y = screen_height /2 - graph1_h /2 ;

		//縦方向の分割数を基準にその時の一目盛文字列の幅と相当する文字のサイズを算出する
		font_size = (float)graph1_h/share_num_h;

		// Building the object renders straight away, so every field above must be set before this
		// call.
		Draw();

	}

	/**
	 * The white fill covers the whole canvas, so anything drawn on it earlier is lost.
	 */
	public void Draw(){
		//白で描画領域を塗りつぶす
		Paint paint_fill = new Paint();
		paint_fill.setStyle(Style.FILL);
		paint_fill.setColor(0xff_ff_ff_ff);
		main_canvas.drawRect(0, 0, screen_width, screen_height, paint_fill);

		Paint paint = new Paint();
		paint.setColor(0xff_00_00_00);
		paint.setAntiAlias(true);

		Paint paint_text = new Paint();
		paint_text.setStyle(Style.FILL);
		paint_text.setAntiAlias(true);

		Paint paint_rect = new Paint();
		Rect rect = new Rect();
		paint_rect.setAntiAlias(true);

		Draw(paint,paint_rect,rect,paint_text);
	}
	/**
	 * Drawing order matters: grid first, then the datasList2 series, then datasList1 on top of it,
	 * then the labels last.
	 */
	private void Draw(Paint paint, Paint paint_rect,Rect rect,Paint paint_text) {

		float step = (float) graph1_h/share_num_h;

		// The loop runs i from 0 to 14, which gives 15 lines. The top and bottom lines are solid
		// black at width 2, and the 13 inner lines are dashed grey at width 1.
		for(int i = 0; i < share_num_h+1; i++) {
			if((i == 0)||(i == share_num_h)){
				drawLine(graph1_x, graph1_y+(int)(step*i), graph1_x+graph1_w, graph1_y+(int)(step*i), paint,2,0xff_00_00_00);
			}else {
				drawLine(graph1_x, graph1_y+(int)(step*i), graph1_x+graph1_w, graph1_y+(int)(step*i), paint,1,0xff_cc_cc_cc,true);
			}
		}
		//最左のライン
		drawLine(graph1_x, graph1_y, graph1_x, graph1_y+(int)(step*share_num_h), paint,2);
		//最右のライン
		drawLine(graph1_x+graph1_w, graph1_y, graph1_x+graph1_w, graph1_y+(int)(step*share_num_h), paint,2);


		//パープルの線表示
		for(int i = 0; i < datasList2.size()-1;i++){
			// The loop stops at size-1 so that i+1 stays in range. A segment is drawn only when
			// both neighbours are positive, which leaves a gap around a missing value.
			if((datasList2.get(i).getLow() > 0)&&(datasList2.get(i+1).getLow() > 0)){
				drawGraphLine(i+1,datasList2.get(i).getLow(),datasList2.get(i+1).getLow(),paint,0xff_ff_00_ff);
			}
		}
		for(int i = 0; i < datasList2.size(); i++){
			if(datasList2.get(i).getLow() > 0){
				// The circle is filled or hollow according to getFillL.
				drawGraphCircle(i+1,datasList2.get(i).getLow(),datasList2.get(i).getFillL(),paint,0xff_ff_00_ff);
			}
		}
		//パープルの線表示
		for(int i = 0; i < datasList2.size()-1;i++){
			if((datasList2.get(i).getHigh() > 0)&&(datasList2.get(i+1).getHigh() > 0)){
				drawGraphLine(i+1,datasList2.get(i).getHigh(),datasList2.get(i+1).getHigh(),paint,0xff_ff_00_ff);
			}
		}
		for(int i = 0; i < datasList2.size(); i++){
			if(datasList2.get(i).getHigh() > 0){
				drawGraphCircle(i+1,datasList2.get(i).getHigh(),datasList2.get(i).getFillL(),paint,0xff_ff_00_ff);
			}
		}



		//青の線表示
		for(int i = 0; i < datasList1.size()-1;i++){
			if((datasList1.get(i).getLow() > 0)&&(datasList1.get(i+1).getLow() > 0)){
				drawGraphLine(i+1,datasList1.get(i).getLow(),datasList1.get(i+1).getLow(),paint,0xff_00_00_ff);
			}
		}
		for(int i = 0; i < datasList1.size(); i++){
			if(datasList1.get(i).getLow() > 0){
				drawGraphCircle(i+1,datasList1.get(i).getLow(),datasList1.get(i).getFillL(),paint,0xff_00_00_ff);
			}
		}

		//青の線表示
		for(int i = 0; i < datasList1.size()-1;i++){
			if((datasList1.get(i).getHigh() > 0)&&(datasList1.get(i+1).getHigh() > 0)){
				drawGraphLine(i+1,datasList1.get(i).getHigh(),datasList1.get(i+1).getHigh(),paint,0xff_00_00_ff);
			}
		}
		for(int i = 0; i < datasList1.size(); i++){
			if(datasList1.get(i).getHigh() > 0){
				drawGraphCircle(i+1,datasList1.get(i).getHigh(),datasList1.get(i).getFillL(),paint,0xff_00_00_ff);
			}
		}

		//軸の目盛文字描画
		drawGraphText(paint_text,step);

	}
	private void drawGraphText(Paint paint,float step){

		//中の目盛
		String str[] = {
				"180","160","140","120","100","80","60"
		};

		// The labels fall on the odd bands 1, 3, ..., 13, which are the values 180 down to 60.
		// Since font_size equals step, adding half the font size moves the baseline down so the
		// text centres on the band line.
		for( int i =0; i < 7; i++ ){
			int x = graph1_x-(int)font_size;
			int y = graph1_y+(int)step+(int)(font_size/2)+(int)(step*2*i);

			drawText(str[i],
					x,
					y,
					paint,
					0xff_00_00_00,
					font_size,
					Paint.Align.RIGHT);
		}

		//横軸描画
		String str2[] = {
				"月","火","水","木","金","土","日"
		};
		// Integer division, so the labels use the same x positions as drawGraphCircle and
		// drawGraphLine.
		int width = (int)(graph1_w/share_num_w);
		for( int i = 0; i < 7; i++ ){
			drawText(str2[i],
					graph1_x + width + (width*i),
					graph1_y + graph1_h+(int)font_size,
					paint,
					0xff_00_00_00,
					font_size,
					Paint.Align.CENTER);
		}
	}

	/**
	 * For example, with graph1_h 700 each unit is 5 pixels, so a value of 130 lands at graph1_y +
	 * (190-130)*5 = graph1_y + 300. The radius is fixed at 5 pixels.
	 */
	private void drawGraphCircle(int day,int pressure,boolean fillL,Paint paint,int color){

		int width = (int)(graph1_w/share_num_w);
		int x = graph1_x + (width*day);
		float step = (float) graph1_h/(max_value-min_value);
		float y = graph1_y + (step*(max_value-pressure));

		if(fillL){
			drawCircle(x, (int)y,5, paint,color,true);
		}else {
			drawCircle(x, (int)y,5, paint,color,false);
		}

	}

	/**
	 * This joins the value at slot day to the value at slot day+1, using the same vertical mapping
	 * as drawGraphCircle.
	 */
	private void drawGraphLine(int day,int pressure1,int pressure2,Paint paint ,int color){

		int width = (int)(graph1_w/share_num_w);
		int x  = graph1_x + (width*day);
		int x2 = graph1_x + (width*(day+1));

		float step = (float) graph1_h/(max_value-min_value);

		drawLine(x, graph1_y + (int)(step*(max_value-pressure1)),
				x2,graph1_y + (int)(step*(max_value-pressure2)),paint,2,color);

	}

	public void drawLine(int startX,int startY,int stopX,int stopY,Paint paint) {
		main_canvas.drawLine(startX, startY, stopX, stopY, paint);
	}
	/**
	 * The new stroke width stays on the paint after the call, so later lines inherit it unless
	 * they set their own.
	 */
	public void drawLine(int startX,int startY,int stopX,int stopY,Paint paint,int width) {
		paint.setStrokeWidth(width);
		main_canvas.drawLine(startX, startY, stopX, stopY, paint);
	}
	public void drawLine(int startX,int startY,int stopX,int stopY,Paint paint,int width,int color) {
		int old_color = paint.getColor();
		paint.setColor(color);
		paint.setStrokeWidth(width);
		main_canvas.drawLine(startX, startY, stopX, stopY, paint);
		paint.setColor(old_color);
	}
	/**
	 * The 2-on, 2-off dash is removed again after drawing so later lines come out solid. Only the
	 * color is restored, and the stroke width is left as set.
	 */
	public void drawLine(int startX,int startY,int stopX,int stopY,Paint paint,int width,int color,boolean dash_L) {
		int old_color = paint.getColor();
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
		main_canvas.drawLine(startX, startY, stopX, stopY, paint);
		paint.setPathEffect(null);
		paint.setColor(old_color);
	}

	private void drawRect(int left,int top, int right, int bottom,Rect rect,Paint paint){
		rect.set(left, top, right, bottom);
		main_canvas.drawRect(rect, paint);
	}

	/**
	 * The style and color are put back afterwards, so the caller's paint is unchanged apart from
	 * the rect bounds.
	 */
	private void drawRect(int left,int top, int right, int bottom,Rect rect,Paint paint,int color,boolean fill){
		Paint.Style old_style = paint.getStyle();
		int old_color = paint.getColor();

		if(fill){
			paint.setStyle(Style.FILL);
		}else{
			paint.setStyle(Style.STROKE);
		}

		paint.setColor(color);

		rect.set(left, top, right, bottom);
		main_canvas.drawRect(rect, paint);

		paint.setStyle(old_style);
		paint.setColor(old_color);
	}

	/**
	 * The style is switched to FILL or STROKE only for this circle and then restored along with
	 * the color.
	 */
	private void drawCircle(int x,int y,int r,Paint paint,int color,boolean fill) {
		Paint.Style old_style = paint.getStyle();
		int old_color = paint.getColor();

		if(fill) {
			paint.setStyle(Style.FILL);
		}else{
			paint.setStyle(Style.STROKE);
		}
		paint.setColor(color);
		main_canvas.drawCircle(x, y, r, paint);

		paint.setStyle(old_style);
		paint.setColor(old_color);
	}

	/**
	 * Text size, color and alignment are all restored, so each label call is independent of the
	 * last.
	 */
	private void drawText(String string,int x,int y,Paint paint,int color,float size,Paint.Align align){

		float old_size = paint.getTextSize();
		int old_color = paint.getColor();
		Paint.Align old_align = paint.getTextAlign();

		paint.setTextAlign(align);
		paint.setTextSize(size);
		paint.setColor(color);

		main_canvas.drawText(string, x, y, paint);

		paint.setTextSize(old_size);
		paint.setColor(old_color);
		paint.setTextAlign(old_align);

	}

}
