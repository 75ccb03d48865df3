/*
 * Draws a monthly blood-pressure line chart onto the given Canvas as soon as the object is built.
 * The constructor fills two lists with fixed sample averages, sizes a graph box centred in the
 * canvas, then calls Draw. Draw paints a white background and makes the paints. The private Draw
 * then adds the grid and borders, each list's low and high series as segments plus point circles,
 * and finally the axis labels. The helpers change a shared Paint's colour, style or alignment for
 * one call and then set it back.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;

public class drawCanvasAveMonth {
	/**
	 * Columns: 12 months plus one spare, so points sit on divisions 1 to 12 and never on the box
	 * edges. Rows: 14 bands, one per 10 units of the 190 to 50 range.
	 */
	int share_num_w = 12+1;
	int share_num_h = 13+1;
	
	/**
	 * The top of the graph box maps to max_value and its bottom to min_value, a span of 140 units;
	 * values outside this range are plotted outside the box.
	 */
	int max_value = 190;
	int min_value = 50;
	
	Canvas main_canvas;

	ArrayList<ClassPressAveTime> datasList1;	
	ArrayList<ClassPressAveTime> datasList2;	

    /** 画面サイズ **/
    int screen_width;
    int screen_height;
	
    /** 描画範囲 **/
    int draw_width;
    int draw_height;
    int draw_datum_x;
    int draw_datum_y;
    int graph1_w;
    int graph1_h;
    int graph1_x;
    int graph1_y;
    float font_size;

	//Constructor
	public drawCanvasAveMonth(Canvas canvas){
		// Every helper draws onto this canvas, so it must stay valid while the constructor runs.
		main_canvas = canvas;
		
		//表示データ
		datasList1 = new ArrayList<ClassPressAveTime>();
		// Sample entries only; getHigh, getLow and getFillL are read from them, and list position,
		// not any field, picks each entry's column.
		ClassPressAveTime test1= new ClassPressAveTime(0, 138, false, 91, false);
		datasList1.add(test1);
		ClassPressAveTime test2= new ClassPressAveTime(1, 137, true, 93, true);
		datasList1.add(test2);
		ClassPressAveTime test3= new ClassPressAveTime(2, 139, true, 93, true);
		datasList1.add(test3);
		ClassPressAveTime test4= new ClassPressAveTime(3, 141, true, 95, true);
		datasList1.add(test4);
		ClassPressAveTime test5= new ClassPressAveTime(4, 146, false, 97, false);
		datasList1.add(test5);
		ClassPressAveTime test6= new ClassPressAveTime(5, 142, true, 99, true);
		datasList1.add(test6);
		ClassPressAveTime test7= new ClassPressAveTime(6, 147, true, 98, true);
		datasList1.add(test7);
		ClassPressAveTime test8= new ClassPressAveTime(6, 143, true, 98, true);
		datasList1.add(test8);
		ClassPressAveTime test9= new ClassPressAveTime(6, 141, true, 96, true);
		datasList1.add(test9);
		ClassPressAveTime test10= new ClassPressAveTime(6, 139, true, 92, false);
		datasList1.add(test10);
		ClassPressAveTime test11= new ClassPressAveTime(6, 138, true, 93, true);
		datasList1.add(test11);
		ClassPressAveTime test12= new ClassPressAveTime(6, 132, false, 89, true);
		datasList1.add(test12);

		datasList2 = new ArrayList<ClassPressAveTime>();
		ClassPressAveTime test21 = new ClassPressAveTime(0, 124, true, 76, false);
		datasList2.add(test21);
		ClassPressAveTime test22 = new ClassPressAveTime(1, 156, false, 62, true);
		datasList2.add(test22);
		ClassPressAveTime test23 = new ClassPressAveTime(2, 150, true, 67, true);
		datasList2.add(test23);
		ClassPressAveTime test24 = new ClassPressAveTime(3, 135, false, 80, true);
		datasList2.add(test24);
		ClassPressAveTime test25 = new ClassPressAveTime(4, 140, true, 70, false);
		datasList2.add(test25);
	
		/** サイズ設定 **/
		//画面サイズ
		screen_width = canvas.getWidth();
		screen_height = canvas.getHeight();

    	//描画範囲サイズ
		draw_width = screen_width;
		draw_height = screen_height;
    	draw_datum_x = 0; //描画座標　x起点
    	draw_datum_y = 0; //描画座標　y起点

    	//描画グラフサイズ
    	graph1_w = draw_width * 8/10;
    	graph1_h = draw_height * 7/10;
    	graph1_x = draw_width/2 - graph1_w/2;
    	graph1_y = draw_height/2 - graph1_h/2;
    	
        //フォントサイズ
        font_size = (float)graph1_h / share_num_h;

        //(メイン処理)描画
        Draw();
	}//Constructor

	public void Draw(){
	    //背景
		Paint p0 = new Paint();
		p0.setStyle(Paint.Style.FILL);
		p0.setColor(Color.WHITE);
	    main_canvas.drawRect(0, 0, screen_width, screen_height, p0);

	    //線
	    Paint p1 = new Paint();
	    p1.setColor(Color.BLACK);
	    p1.setAntiAlias(true);
	    //搭載文字
	    Paint p2 = new Paint();
	    p2.setStyle(Paint.Style.FILL);
	    p2.setAntiAlias(true);
	    //フチ
	    Paint p3 = new Paint();
	    Rect rc = new Rect();
	    p3.setAntiAlias(true);

	    Draw(p1, p3, rc, p2);
	    
	}
	
	private void Draw(Paint p1, Paint p3, Rect rc, Paint p2){
	    
        //1.3 X軸 グラフ横線まで
        float dis_H = graph1_h / (float)share_num_h;
        for(int i=0; i < (share_num_h+1); i++){
			if((i == 0) || (i == share_num_h)){
				drawLine(graph1_x, graph1_y+(int)(dis_H * i), graph1_x + graph1_w, graph1_y+(int)(dis_H * i), p1, 2, Color.BLACK);
			}else{
				drawLine(graph1_x, graph1_y+(int)(dis_H * i), graph1_x + graph1_w, graph1_y+(int)(dis_H * i), p1, 1, Color.LTGRAY, true);
			}
		}
        
        //1.4 Y軸 共通の棒グラフの線まで
		drawLine(graph1_x, graph1_y, graph1_x, (graph1_y + (int)(dis_H * share_num_h)), p1, 2);
		drawLine((graph1_x + graph1_w), graph1_y, (graph1_x + graph1_w), (graph1_y + (int)(dis_H * share_num_h)), p1, 2);
		
		//血圧データの下値グラフを表示(CYAN)
		for(int i=0; i < (datasList2.size()-1); i++){
			if((datasList2.get(i).getLow() > 0) && (datasList2.get(i+1).getLow() > 0)){
				drawGraphLine(i+1, datasList2.get(i).getLow(), datasList2.get(i+1).getLow(), p1, Color.CYAN);
			}
		}//for
		for(int i=0; i < datasList2.size(); i++){
			if((datasList2.get(i).getLow() > 0)){
				// Circles for both low and high values take their fill from getFillL.
				drawGraphCircle(i+1, datasList2.get(i).getLow(), datasList2.get(i).getFillL(), p1, Color.CYAN);
			}
		}//for

		//血圧データの上値グラフを表示(CYAN)
		for(int i=0; i < (datasList2.size()-1); i++){
			if((datasList2.get(i).getHigh() > 0) && (datasList2.get(i+1).getHigh() > 0)){
				drawGraphLine(i+1, datasList2.get(i).getHigh(), datasList2.get(i+1).getHigh(), p1, Color.CYAN);
			}
		}//for
		for(int i=0; i < datasList2.size(); i++){
			if((datasList2.get(i).getHigh() > 0)){
				drawGraphCircle(i+1, datasList2.get(i).getHigh(), datasList2.get(i).getFillL(), p1, Color.CYAN);
			}
		}//for
		
		//血圧データの下値グラフ表示(Blue)
		for(int i=0; i < (datasList1.size()-1); i++){
			if((datasList1.get(i).getLow() > 0) && (datasList1.get(i+1).getLow() > 0)){
				drawGraphLine(i+1, datasList1.get(i).getLow(), datasList1.get(i+1).getLow(), p1, Color.BLUE);
			}
		}//for
		for(int i=0; i < datasList1.size(); i++){
			if((datasList1.get(i).getLow() > 0)){
				drawGraphCircle(i+1, datasList1.get(i).getLow(), datasList1.get(i).getFillL(), p1, Color.BLUE);
			}
		}//for
		
		//血圧データの上値グラフ表示(BLue)
		for(int i=0; i < (datasList1.size()-1); i++){
			if((datasList1.get(i).getHigh() > 0) && (datasList1.get(i+1).getHigh() > 0)){
				drawGraphLine(i+1, datasList1.get(i).getHigh(), datasList1.get(i+1).getHigh(), p1, Color.BLUE);
			}
		}//for
		for(int i=0; i < datasList1.size(); i++){
			if((datasList1.get(i).getHigh() > 0)){
				drawGraphCircle(i+1, datasList1.get(i).getHigh(), datasList1.get(i).getFillL(), p1, Color.BLUE);
			}
		}//for
		
		//軸ラベル描画
		drawGraphText(p2, dis_H);
	}
		
	private void drawGraphText(Paint p2,  float dis_H){
		String[] pressure_str = {"180", "160", "140", "120", "100", "80", "60"};
		for(int i=0; i < pressure_str.length; i++){
			drawText(pressure_str[i], (graph1_x-(int)font_size), (graph1_y + (int)dis_H + (int)(font_size/2) + (int)(dis_H * 2 * i)), p2, Color.BLACK, font_size, Paint.Align.RIGHT);						
		}

		String[] month_str = {"6", "7", "8", "9", "10", "11", "12", "1", "2", "3", "4", "5"};
		// Integer division, same as in drawGraphCircle and drawGraphLine, so month label i lines
		// up with point column i+1. Example: 800/13 = 61 px.
		int dis_month_str = graph1_w / share_num_w;
		for(int i=0; i < 12; i++){
			// Baseline one font height below the box bottom, centred on its column.
			drawText(month_str[i], (graph1_x + dis_month_str + (dis_month_str * i)), (graph1_y + graph1_h + (int)(font_size)), p2, Color.BLACK, font_size, Paint.Align.CENTER);						
		}
	}

	/**
	 * hensuu is the column number starting at 1. Example with the box above: column 1 and value
	 * 138 give x = 100+61 = 161, y = 120 + 4.0*(190-138) = 328.
	 */
	private void drawGraphCircle(int hensuu, int y_value, boolean flg, Paint p1, int color){
		int dis_width = graph1_w / share_num_w;
		int dis_x = graph1_x + hensuu * dis_width;
		float dis_h = (float)graph1_h / (max_value - min_value);
		int dis_y = (int)(graph1_y + dis_h * (max_value - y_value));
		
		// A filled circle of radius 5 when flg is true, otherwise an outline only.
		if(flg){
			//Fill
			drawCircle(dis_x, dis_y, 5, p1, color, true);
		}else{
			//Stroke
			drawCircle(dis_x, dis_y, 5, p1, color, false);
		}
	}
	
	/**
	 * Draws one segment from column hensuu to the next column, with both values mapped through the
	 * same y scale as drawGraphCircle so the segment ends sit on the circles.
	 */
	private void drawGraphLine(int hensuu, int y_value, int y_value_after, Paint p1, int color){
		int dis_width = graph1_w / share_num_w;
		int start_x = graph1_x +  hensuu * dis_width;
		int stop_x = graph1_x +  ((hensuu + 1) * dis_width);
		float dis_h = (float)graph1_h / (max_value - min_value);
		int start_y = (int)(graph1_y + dis_h * (max_value - y_value));
		int stop_y = (int)(graph1_y + dis_h * (max_value - y_value_after));
		
		drawLine(start_x, start_y, stop_x, stop_y, p1, 2, color);
	}
	
	// Canvasを使った描画ツール
    public void drawLine(int start_x, int start_y, int stop_x, int stop_y, Paint paint) {
    	main_canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
    }	
    /**
     * The stroke width is not restored afterwards; each later call that passes a size sets its
     * own.
     */
    public void drawLine(int start_x, int start_y, int stop_x, int stop_y, Paint paint, int size) {
    	paint.setStrokeWidth(size);
    	main_canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
    }	
    /**
     * Only the colour is put back after drawing; the width stays as set.
     */
    public void drawLine(int start_x, int start_y, int stop_x, int stop_y, Paint paint, int size, int color) {
    	int default_color = paint.getColor();
    	paint.setColor(color);
    	paint.setStrokeWidth(size);
    	main_canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
    	paint.setColor(default_color);
    }	
    public void drawLine(int start_x, int start_y, int stop_x, int stop_y, Paint paint, int size, int color, boolean flg) {
    	int default_color = paint.getColor();
    	paint.setColor(color);
    	paint.setStrokeWidth(size);
		// Dash pattern: 2 px drawn, 2 px gap. The path effect is cleared after drawing so later
		// lines on the same paint are solid.
		paint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));    	
    	main_canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
    	paint.setPathEffect(null);
    	paint.setColor(default_color);
    }	
    private void drawRect(int start_x, int start_y, int stop_x, int stop_y, Rect rect, Paint paint){
    	rect.set(start_x, start_y, stop_x, stop_y);
    	main_canvas.drawRect(rect, paint);
    }
    /**
     * style_flg true fills the rectangle, false outlines it. The paint's previous style and colour
     * are restored after drawing.
     */
    private void drawRect(int start_x, int start_y, int stop_x, int stop_y, Rect rect, Paint paint, int color, boolean style_flg){
    	Paint.Style style_now = paint.getStyle();
    	int color_now = paint.getColor(); 
    	if(style_flg){
    		paint.setStyle(Paint.Style.FILL);
    	}else{
    		paint.setStyle(Paint.Style.STROKE);
    	}
    	paint.setColor(color);
    	rect.set(start_x, start_y, stop_x, stop_y);
    	main_canvas.drawRect(rect, paint);
    	paint.setStyle(style_now);
    	paint.setColor(color_now);
    }
    /**
     * Works like the rectangle helper: the caller's style and colour are saved, replaced for this
     * one circle, then restored.
     */
    private void drawCircle(int stop_x, int stop_y, int radius, Paint paint, int color, boolean style_flg){
    	Paint.Style style_now = paint.getStyle();
    	int color_now = paint.getColor(); 
    	if(style_flg){
    		paint.setStyle(Paint.Style.FILL);
    	}else{
    		paint.setStyle(Paint.Style.STROKE);
    	}
    	paint.setColor(color);
    	main_canvas.drawCircle(stop_x, stop_y, radius, paint);
    	paint.setStyle(style_now);
    	paint.setColor(color_now);
    }
    /**
     * Text size, colour and alignment are saved and restored, so the shared text paint keeps its
     * settings between labels.
     */
    private void drawText(String text, int x, int y, Paint paint, int color, float font_size_l, Paint.Align align){
    	 float font_size_now = paint.getTextSize();
    	 int color_now = paint.getColor();
    	 Paint.Align align_now = paint.getTextAlign();
    	 
    	 paint.setTextAlign(align);
    	 paint.setTextSize(font_size_l);
    	 paint.setColor(color);
    	 
    	 main_canvas.drawText(text,  x, y, paint);
    	 
    	 paint.setTextSize(font_size_now);
    	 paint.setColor(color_now);
    	 paint.setTextAlign(align_now);
    }
}
