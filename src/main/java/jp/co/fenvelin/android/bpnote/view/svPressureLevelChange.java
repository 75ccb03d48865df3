/*
 * Draws two blood-pressure scatter panels in a custom view: the upper one for the day list and the
 * lower one for the night list. Each panel plots low pressure 40–140 across and high pressure
 * 100–200 up. On the first onDraw, setGraphRegion derives panel geometry and font sizes from the
 * view size and keeps them in fields. Every draw then paints a white background, a green target
 * area set by the two limits, the grid, a red dashed border on that area, axis labels, two panel
 * images and a labelled balloon for each list entry that passes a range check. The area, its
 * border and the balloons all use the same linear value-to-pixel mapping.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.model.ClassPressLevelChange;
import jp.co.fenvelin.android.bpnote.utils.GraphUtil;

/**
 * Keeps references to both lists as passed in, and Draw reads them on every redraw, so changes to
 * the lists' contents show up the next time the view is drawn.
 */
public class svPressureLevelChange extends View {

	Context context;
	
	ArrayList<ClassPressLevelChange> dayList;
	ArrayList<ClassPressLevelChange> nightList;

	/**
	 * Only its zero value is checked: it marks the first draw, when the panel geometry is taken
	 * from the view size at that moment.
	 */
	long Count = 0;
	int draw_width;
	int draw_height;
	int draw_datum_x;
	int draw_datum_y;

	/**
	 * Grid divisions per axis; with the fixed 100-unit ranges below each division is 10 units, and
	 * axis labels go on every second division (20 units).
	 */
	int share_num_w = 10;
	int share_num_h = 10;

	Paint paint_iamge;
	/**
	 * Day image at index 0 and night image at index 1; onDraw fills this array before Draw places
	 * the images.
	 */
	Bitmap[] bm;

	//表示モード用
	int mode;							  //モード
	int lmtHigh;					//上の血圧の基準値
	int lmtLow;						//下の血圧の基準値
	
	/**
	 * Full view size from the first draw; it sizes the background fill and decides the portrait or
	 * landscape layout in drawGraphText.
	 */
	int screen_width;
	int screen_height;

	//グラフサイズ用
	int graph1_x;				//単体グラフのX座標(左上)
	int graph1_y;				//単体グラフのY座標(左上)
	int graph1_w; 			//単体のグラフの幅
	int graph1_h; 			//単体のグラフの高さ

	int graph2_x;				//単体グラフのX座標(左上)
	int graph2_y;				//単体グラフのY座標(左上)
	int graph2_w; 			//単体のグラフの幅
	int graph2_h; 			//単体のグラフの高さ

	/**
	 * font_size is for axis text and font_size_fuki for balloon labels; setGraphRegion derives
	 * both from the panel height.
	 */
	float font_size;
	float font_size_fuki;

	//グラフの目盛り範囲
	int max_value_h = 200;		//上の血圧の最大値
	int min_value_h = 100;		//上の血圧の最小値
	int max_value_w = 140;			//下の血圧の最大値
	int min_value_w = 40;			//下の血圧の最小値

	//コンストラクタ
	public svPressureLevelChange(Context context,ArrayList<ClassPressLevelChange> dayList,
			ArrayList<ClassPressLevelChange> nightList,int mode, int lmtHigh, int lmtLow) {

		super(context);
		this.context = context;
		this.dayList = dayList;
		this.nightList = nightList;
		this.mode = mode;
		this.lmtHigh = lmtHigh;
		this.lmtLow = lmtLow;
		// The low limit becomes the x edge of the green area and the high limit its y edge,
		// matching the axes, where low pressure runs across and high pressure runs up.
		this.green_x = lmtLow;
		this.green_y = lmtHigh;
	}


	@Override
	public void onDraw(Canvas canvas) {
		//背景用
		Paint rect = new Paint();
		rect.setStyle(Style.FILL);
		rect.setColor( Color.WHITE );

		paint_iamge = new Paint();
		paint_iamge.setFilterBitmap( true );
		Resources r = context.getResources();
		// Both images are decoded from resources on each draw and held in bm for Draw to place
		// beside the panels.
		bm = new Bitmap[2];
		bm[0] = BitmapFactory.decodeResource( r , R.drawable.graph_daytime);
		bm[1] = BitmapFactory.decodeResource( r , R.drawable.graph_night);

		//軸と軸上点用
		Paint paint_axis = new Paint();
		paint_axis.setColor(Color.BLACK);
		paint_axis.setAntiAlias(true);		//アンチエイリアス

		//テキスト用
		Paint paint_text = new Paint();
		paint_text.setStyle(Style.FILL);
		paint_text.setAntiAlias(true);

		//グラフ表用
		Paint paint_bar = new Paint();
		Rect rect_bar = new Rect();
		paint_bar.setAntiAlias(true);


		//初期描画時のみ行う
		if (Count == 0) {
			//描画領域のセット
			setGraphRegion(getWidth(), getHeight());
		}
		// Counting after the check makes every later draw skip setGraphRegion, so the panels keep
		// the size found on the first draw.
		Count++;

		//背景色設定
		canvas.drawRect(0, 0, screen_width, screen_height, rect);

		//ここで更新処理をする
		Update();
		Draw(canvas, paint_axis, paint_bar, rect_bar, paint_text);
	}


	// View の更新
	private void Update(){

	}

	/**
	 * Stores the new mode and invalidates the view so onDraw runs again.
	 */
	public void changeMode(int mode){
		this.mode = mode;
		invalidate();
		
	}

	
	/**
	 * Corner of the green area in value units: green_x is the low-pressure limit and green_y the
	 * high-pressure limit, both set in the constructor.
	 */
	int green_x;
	int green_y;
	
	//グラフの描画
	private void Draw(Canvas canvas, Paint paint_axis, Paint paint_bar, Rect rect_bar, Paint paint_text){

		//単体のグラフ大きさ設定
		int share_graph_w1 = graph1_w / share_num_w;
		// Row height stays a float so the 11 horizontal lines spread evenly, but column width uses
		// integer division: a panel 705 px wide gives 70 px columns, and the last column is 75 px.
		// Both panels reuse these values because graph2 has the same size as graph1.
		float share_graph_h1 = (float)graph1_h / (float)share_num_h;

		//緑背景の描画
		DrawGreenRect(canvas, paint_bar,rect_bar);
		
		//起床時
		//y軸の描画
		for(int i_y=0; i_y < share_num_h+1; i_y++){
			// This runs after the green fill so the grid lies on top of it. Rows 0 and share_num_h
			// are the panel's top and bottom edges, drawn solid black, and the nine rows between
			// them are light gray dashes.
			if(i_y != 0 && i_y != share_num_h){
				//破線
				GraphUtil.drawLine(canvas, graph1_x ,graph1_y+(int)(i_y*share_graph_h1)
						, graph1_x + graph1_w , graph1_y + (int)(i_y*share_graph_h1),paint_axis,1,Color.LTGRAY, true);
			}else{
				//実線
				GraphUtil.drawLine(canvas, graph1_x ,graph1_y+(int)(i_y*share_graph_h1)
						, graph1_x + graph1_w , graph1_y + (int)(i_y*share_graph_h1),paint_axis,2,Color.BLACK);
			}
		}
		// 左端のy軸
		GraphUtil.drawLine(canvas, graph1_x, graph1_y, graph1_x, graph1_y + (int)(share_num_h*share_graph_h1), paint_axis,2);
		// 右端のy軸
		GraphUtil.drawLine(canvas, graph1_x + graph1_w, graph1_y, graph1_x + graph1_w ,graph1_y + (int)(share_num_h*share_graph_h1)
				, paint_axis, 2);

		// Only inner columns 1 to 9 are dashed, because the left and right edges were drawn solid
		// just above.
		for(int i_x=1; i_x < share_num_w; i_x++){
			//破線
			GraphUtil.drawLine(canvas, graph1_x + (share_graph_w1 * i_x) , graph1_y
					, graph1_x + (share_graph_w1 * i_x), graph1_y + graph1_h,paint_axis,1,Color.LTGRAY,true);
		}


		//就床時
		//y軸の描画
		for(int i_y=0; i_y < share_num_h+1; i_y++){
			// Same grid for the night panel, reusing the day row height since graph2_h always
			// equals graph1_h.
			if(i_y != 0 && i_y != share_num_h){
				//破線
				GraphUtil.drawLine(canvas, graph2_x ,graph2_y+(int)(i_y*share_graph_h1)
						, graph2_x + graph2_w , graph2_y + (int)(i_y*share_graph_h1),paint_axis,1,Color.LTGRAY, true);
			}else{
				//実線
				GraphUtil.drawLine(canvas, graph2_x ,graph2_y+(int)(i_y*share_graph_h1)
						, graph2_x + graph2_w , graph2_y + (int)(i_y*share_graph_h1),paint_axis,2,Color.BLACK);
			}
		}
		// 左端のy軸
		GraphUtil.drawLine(canvas, graph2_x, graph2_y, graph2_x, graph2_y + (int)(share_num_h*share_graph_h1), paint_axis,2);
		// 右端のy軸
		GraphUtil.drawLine(canvas, graph2_x + graph2_w, graph2_y, graph2_x + graph2_w ,graph2_y + (int)(share_num_h*share_graph_h1)
				, paint_axis, 2);

		for(int i_x=1; i_x < share_num_w; i_x++){
			//破線
			GraphUtil.drawLine(canvas, graph2_x + (share_graph_w1 * i_x) , graph2_y
					, graph2_x + (share_graph_w1 * i_x), graph2_y + graph2_h, paint_axis, 1,Color.LTGRAY,true);

		}
		
		// 緑領域の境界線の描画
		DrawGreenOutline(canvas,paint_axis);
		
		//テキストをグラフに描画
		drawGraphText(canvas, paint_text, share_graph_h1);
		

		//標準テキスト箇所に画像を表示
		drawBitmap(canvas, bm[0], graph1_x + graph1_w + 3, graph1_y);
		// Each image sits 3 px to the right of its panel's right edge, aligned with the panel top.
		drawBitmap(canvas, bm[1], graph2_x + graph2_w + 3, graph2_y);

		//吹き出しを描画する
		String dayArray[] = {"初", "１","２","３"};

		// Each balloon label is taken from dayArray by list position. An entry is skipped when
		// either value is below its axis minimum, but values above the axis maximum are not
		// filtered.
		for(int i=0;i<dayList.size();i++){
			if(dayList.get(i).getLow() >= 40 && dayList.get(i).getHigh()>=100){
				drawFukidasi(canvas, dayArray[i], dayList.get(i).getLow(), dayList.get(i).getHigh(), false);
			}
		}

		// Night entries go to the lower panel (last argument true) and use the same position-based
		// labels.
		for(int i=0;i<nightList.size();i++){
			if(nightList.get(i).getLow() >= 40 && nightList.get(i).getHigh()>=100){
				drawFukidasi(canvas, dayArray[i], nightList.get(i).getLow(), nightList.get(i).getHigh(), true);
			}
		}

	}
	
	//緑の箇所に線を追加
	private void DrawGreenOutline(Canvas canvas,Paint paint){
		// Horizontal red edge of the green area, at y = graph1_y + graph1_h/100 × (200 − green_y),
		// from the left edge to x = graph1_x + graph1_w − graph1_w/100 × (140 − green_x). Example:
		// a 700×640 panel at (150,160) with limits 135/85 gives y = 160 + 6.4×65 = 576 and x = 850
		// − 7×55 = 465.
		GraphUtil.drawLine(canvas, graph1_x ,
				(int) (graph1_y + (float)graph1_h/(max_value_h-min_value_h)*(max_value_h-green_y)),
				(int) (graph1_x + graph1_w - (float)graph1_w/(max_value_w - min_value_w)*(max_value_w-green_x)),
				(int) (graph1_y + (float)graph1_h/(max_value_h-min_value_h)*(max_value_h-green_y)),
				paint, 2, Color.RED, true);
		// Vertical red edge from that corner down to the panel bottom; together with the left and
		// bottom axes it encloses the green area.
		GraphUtil.drawLine(canvas, (int) (graph1_x + graph1_w - (float)graph1_w/(max_value_w - min_value_w)*(max_value_w-green_x)),
				(int) (graph1_y + (float)graph1_h/(max_value_h-min_value_h)*(max_value_h-green_y)),
				(int) (graph1_x + graph1_w - (float)graph1_w/(max_value_w - min_value_w)*(max_value_w-green_x)),
				graph1_y + graph1_h,
				paint, 2, Color.RED, true);

		// The same two edges for the night panel.
		GraphUtil.drawLine(canvas, graph2_x ,
				(int) (graph2_y + (float)graph2_h/(max_value_h-min_value_h)*(max_value_h-green_y)),
				(int) (graph2_x + graph2_w - (float)graph2_w/(max_value_w - min_value_w)*(max_value_w-green_x)),
				(int) (graph2_y + (float)graph2_h/(max_value_h-min_value_h)*(max_value_h-green_y)),
				paint, 2, Color.RED, true);
		GraphUtil.drawLine(canvas, (int) (graph2_x + graph2_w - (float)graph2_w/(max_value_w - min_value_w)*(max_value_w-green_x)),
				(int) (graph2_y + (float)graph2_h/(max_value_h-min_value_h)*(max_value_h-green_y)),
				(int) (graph2_x + graph2_w - (float)graph2_w/(max_value_w - min_value_w)*(max_value_w-green_x)),
				graph2_y + graph2_h,
				paint,2, Color.RED, true);

	}

	//背景緑描画
	private void DrawGreenRect(Canvas canvas, Paint paint, Rect rect){
		// Fills from the left edge at the high-limit height to the low-limit x at the panel
		// bottom, which covers readings with low at or below lmtLow and high at or below lmtHigh.
		GraphUtil.drawRect(canvas, graph1_x ,
				(int) (graph1_y + (float)graph1_h/(max_value_h-min_value_h)*(max_value_h-green_y)),
				(int) (graph1_x + graph1_w - (float)graph1_w/(max_value_w - min_value_w)*(max_value_w-green_x)),
				graph1_y + graph1_h, rect, paint, Color.parseColor("#ccffcc"), true);
		GraphUtil.drawRect(canvas, graph2_x ,
				(int) (graph2_y + (float)graph2_h/(max_value_h-min_value_h)*(max_value_h-green_y)),
				(int) (graph2_x + graph2_w - (float)graph2_w/(max_value_w - min_value_w)*(max_value_w-green_x)),
				graph2_y + graph2_h, rect, paint, Color.parseColor("#ccffcc"), true);

	}


	/**
	 * High-pressure labels go on every second row: label i is at row 2i, shifted down half a font
	 * size to sit on its line, and right aligned 0.2 font sizes left of the panel.
	 */
	private void drawGraphText(Canvas canvas,Paint paint,float share_graph_h){
		//上の血圧のテキスト
		String text_axis_high[] = {"200","180","160","140","120","100"};
		for(int i=0;i<6;i++){
			GraphUtil.drawText(canvas, text_axis_high[i],
					graph1_x-(int)(font_size*0.2),graph1_y+(int)(font_size*0.5)+(int)(share_graph_h*2*i),
					paint,Color.BLACK,font_size,Align.RIGHT);
		}

		for(int i=0;i<6;i++){
			GraphUtil.drawText(canvas, text_axis_high[i],
					graph2_x-(int)(font_size*0.2),graph2_y+(int)(font_size*0.5)+ (int)(share_graph_h*2*i),
					paint,Color.BLACK,font_size,Align.RIGHT);
		}

		//下の血圧のテキスト
		String text_axis_low[] = {"40","60","80","100","120","140"};
		// Same integer column width that Draw uses, so the low-pressure labels line up with the
		// vertical grid lines.
		int share_graph_w = graph1_w/share_num_w;

		// The lower panel always gets low-pressure numbers. The first is left aligned so it starts
		// at the panel edge, and the rest are centered on their lines.
		for( int i=0; i<6; i++){
			if(i == 0){
				GraphUtil.drawText(canvas, text_axis_low[i], graph2_x+(share_graph_w*2*i)
						,graph2_y+graph1_h + (int)font_size, paint, Color.BLACK, font_size, Paint.Align.LEFT);
			}else{
				GraphUtil.drawText(canvas, text_axis_low[i], graph2_x+(share_graph_w*2*i)
						,graph2_y+graph1_h + (int)font_size, paint, Color.BLACK, font_size, Paint.Align.CENTER);
			}

		}

		//---------------------------------
		//サイズに応じて表示を変える
		//---------------------------------

		Resources r = this.context.getResources();
		// density turns the dp offsets below into pixels; at density 2, for example, the titles
		// sit 6 px above the panel top.
		float density = r.getDisplayMetrics().density;


		//縦画面の場合
		if(screen_height >= screen_width){
			//単位最低血圧

			GraphUtil.drawText(canvas, r.getString(R.string.ketsuatsu_unit_2),
					graph1_x + graph1_w, (int)((int)(graph1_y - 1*density) - 2*density), paint,
					Color.BLACK,font_size, Align.CENTER);

			// In portrait the unit and this title appear only above the upper panel, and
			// low-pressure numbers appear only under the lower panel.
			GraphUtil.drawText(canvas, "最低血圧", graph1_x + graph1_w/2,
					(int)(graph1_y -  3*density), paint,Color.BLACK, font_size, Align.CENTER);

			int graph_1_bar_x = graph1_x + graph1_w + 2;
			// The vertical caption starts half a font size above the panel's middle and moves down
			// one font size for each character.
			int graph_1_bar_y = graph1_y + (int)(graph1_h*0.5) - (int)(font_size*0.5);

			int graph_2_bar_x = graph2_x + graph2_w + 2;
			int graph_2_bar_y = graph2_y + (int)(graph2_h*0.5) - (int)(font_size*0.5);



			//縦書きで
			GraphUtil.drawText(canvas, "最", graph_1_bar_x, graph_1_bar_y + (int)(font_size*0), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "高", graph_1_bar_x, graph_1_bar_y + (int)(font_size*1), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "血", graph_1_bar_x, graph_1_bar_y + (int)(font_size*2), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "圧", graph_1_bar_x, graph_1_bar_y + (int)(font_size*3), paint,
					Color.BLACK, font_size, Align.LEFT);

			GraphUtil.drawText(canvas, "最", graph_2_bar_x, graph_2_bar_y + (int)(font_size*0), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "高", graph_2_bar_x, graph_2_bar_y + (int)(font_size*1), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "血", graph_2_bar_x, graph_2_bar_y + (int)(font_size*2), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "圧", graph_2_bar_x, graph_2_bar_y + (int)(font_size*3), paint,
					Color.BLACK, font_size, Align.LEFT);

		}else{


			// In landscape the upper panel also gets low-pressure numbers, and the last one is
			// right aligned so it ends at the panel's right edge.
			for( int i=0; i<6; i++){
				if(i == 0){
					GraphUtil.drawText(canvas, text_axis_low[i],  graph1_x+(share_graph_w*2*i),
							graph1_y+graph1_h + (int)font_size, paint, Color.BLACK, font_size, Align.LEFT);
				}else if(i == 5){
					GraphUtil.drawText(canvas, text_axis_low[i],  graph1_x+(share_graph_w*2*i),
							graph1_y+graph1_h + (int)font_size, paint, Color.BLACK, font_size, Align.RIGHT);
				}else{
					GraphUtil.drawText(canvas, text_axis_low[i],  graph1_x+(share_graph_w*2*i),
							graph1_y+graph1_h + (int)font_size, paint, Color.BLACK, font_size, Align.CENTER);
				}
			}


			// In landscape each panel gets its own unit text and title.
			GraphUtil.drawText(canvas, r.getString(R.string.ketsuatsu_unit_2),
					graph1_x + graph1_w, (int)((int)(graph1_y - 1*density) - 2*density), paint,
					Color.BLACK,font_size, Align.CENTER);
			GraphUtil.drawText(canvas, r.getString(R.string.ketsuatsu_unit_2),
					graph2_x + graph2_w, (int)((int)(graph2_y - 1*density) - 2*density), paint,
					Color.BLACK,font_size, Align.CENTER);

			GraphUtil.drawText(canvas, "最低血圧", graph1_x + graph1_w/2,
					(int)(graph1_y -  3*density), paint,Color.BLACK, font_size, Align.CENTER);
			GraphUtil.drawText(canvas, "最低血圧", graph2_x + graph2_w/2,
					(int)(graph2_y -  3*density), paint,Color.BLACK, font_size, Align.CENTER);
			
			// Vertical captions are placed the same way as in portrait, 2 px right of each panel.
			int graph_1_bar_x = graph1_x + graph1_w + 2;
			int graph_1_bar_y = graph1_y + (int)(graph1_h*0.5) - (int)(font_size*0.5);

			int graph_2_bar_x = graph2_x + graph2_w + 2;
			int graph_2_bar_y = graph2_y + (int)(graph2_h*0.5) - (int)(font_size*0.5);

			GraphUtil.drawText(canvas, "最", graph_1_bar_x, graph_1_bar_y + (int)(font_size*0), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "高", graph_1_bar_x, graph_1_bar_y + (int)(font_size*1), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "血", graph_1_bar_x, graph_1_bar_y + (int)(font_size*2), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "圧", graph_1_bar_x, graph_1_bar_y + (int)(font_size*3), paint,
					Color.BLACK, font_size, Align.LEFT);

			GraphUtil.drawText(canvas, "最", graph_2_bar_x, graph_2_bar_y + (int)(font_size*0), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "高", graph_2_bar_x, graph_2_bar_y + (int)(font_size*1), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "血", graph_2_bar_x, graph_2_bar_y + (int)(font_size*2), paint,
					Color.BLACK, font_size, Align.LEFT);
			GraphUtil.drawText(canvas, "圧", graph_2_bar_x, graph_2_bar_y + (int)(font_size*3), paint,
					Color.BLACK, font_size, Align.LEFT);


		}


	}


	//描画領域の設定
	private void setGraphRegion(int width, int height) {

		screen_width = width;
		screen_height = height;

		draw_width = width;
		draw_height = height;

		draw_datum_x = 0;
		draw_datum_y = 0;


		// For a 1000×1600 view each panel is 700 px wide and 1600/2×8/10 = 640 px tall; the
		// integer arithmetic runs left to right, so each multiplication happens before the
		// division that follows it.
		graph1_w = draw_width * 7/10;		
		graph1_h = draw_height/2 * 8/10;	

		//グラフを横方向の中央に置く
		graph1_x = draw_width/2 - graph1_w/2;
		// The upper panel is centered on the quarter height and moved down a twentieth: 400 − 320
		// + 80 = 160 in the example, with graph1_x = 500 − 350 = 150.
		graph1_y = draw_height/4 - graph1_h/2 + draw_height/20;

		graph2_w = graph1_w;
		graph2_h = graph1_h;
		graph2_x = graph1_x;
		// The lower panel is centered on the three-quarter line: 1600/4×3 − 320 = 880 in the
		// example.
		graph2_y = draw_height/4 * 3  - graph2_h/2;
		
		// Axis text is 4/5 of a row height (640/10×4/5 = 51.2 px in the example), and balloon text
		// below it is one full row (64 px).
		font_size = (float)graph1_h/share_num_h*4/5;
		
		font_size_fuki = (float)graph1_h/share_num_h;	
	}
	
	//吹き出し関連
	private void drawFukidasi(Canvas canvas, String text, int x, int y, boolean day_night){
		//ペイントフィールド
		Paint text_area = new Paint(Paint.ANTI_ALIAS_FLAG);
		// x is the low value and y the high value. The label is centered on the mapped x, and its
		// baseline is set from the mapped y.
		text_area.setTextSize(font_size_fuki);

		text_area.setColor(Color.WHITE);
		text_area.setAntiAlias(true);

		Paint.FontMetrics fontmetrics = text_area.getFontMetrics();
		//吹き出しグラフ表示に補正
		int tmp_graph_x = graph1_x;
		int tmp_graph_y = graph1_y;
		int tmp_graph_w = graph1_w;
		int tmp_graph_h = graph1_h;

		//就床用に値を変更する
		if(day_night == true){
			tmp_graph_x = graph2_x;
			tmp_graph_y = graph2_y;
			tmp_graph_w = graph2_w;
			tmp_graph_h = graph2_h;
		}

		int graph_w = max_value_w - min_value_w;
		int graph_h = max_value_h - min_value_h;

		float str_width = text_area.measureText(text);

		float light_blue_start_x = tmp_graph_x + tmp_graph_w - (float)tmp_graph_w/(graph_w) * (max_value_w-x) - str_width/2;
		// Baseline = mapped y + (ascent + descent)/2 − 10. Ascent is negative in Android font
		// metrics, so this normally lifts the label above the plotted point.
		float light_blue_start_y = tmp_graph_y + (float)tmp_graph_h/(graph_h) * (max_value_h-y) + (fontmetrics.ascent+fontmetrics.descent)/2 - 10;

		//吹き出しの描画
		Paint light_BlueRect = new Paint(Paint.ANTI_ALIAS_FLAG);
		light_BlueRect.setTextSize(font_size_fuki);

		// The box color comes from the day color resource and is switched to the night color
		// resource below.
		light_BlueRect.setColor(getResources().getColor(R.color.graph_daylight_color));

		//夜の場合、色も変える
		if(day_night == true){
			light_BlueRect.setColor(getResources().getColor(R.color.graph_night_color));
		}



		// The box pads the text's ascent-to-descent bounds by 5 px on each side.
		RectF rect = new RectF(light_blue_start_x-5, light_blue_start_y+fontmetrics.ascent-5, light_blue_start_x+str_width+5, light_blue_start_y+fontmetrics.descent+5); // 矩形
		int num = 0;
		Point [] rect_point = new Point[3];
		// The pointer triangle is as wide as the box (text width + 10), and its tip is num/2 below
		// its top: text 40 px wide gives num 50 and a tip 25 px down.
		num = (int)str_width + 10;
		rect_point[0] = new Point(0, 0);
		rect_point[1] = new Point(num, 0);
		rect_point[2] = new Point(num/2, num/2);
		// The triangle's left edge lines up with the box's left edge, and its top starts 10 px
		// above the box bottom. It is drawn before the box, so the box covers that overlap and
		// only the tip shows below it.
		int rect_px = (int)((rect.left + rect.right) / 2) - (num/2);
		int rect_py = (int)rect.bottom - 10;
		Point point = new Point(rect_px, rect_py);

		//吹き出しを色別にする
		if(day_night == false){
			GraphUtil.drawShape(canvas, point, rect_point, Color.parseColor("#ffbf00"));
		}else{
			GraphUtil.drawShape(canvas, point, rect_point, Color.parseColor("#3f00ff"));
		}

		// The rounded box, with a 5 px corner radius, is painted after the triangle so the
		// triangle's top stays hidden.
		canvas.drawRoundRect(rect, 5, 5, light_BlueRect);

		// The white label is drawn last so it stays visible on the box.
		canvas.drawText(text, light_blue_start_x, light_blue_start_y, text_area);
		
	}
	
	//画像描画
	private void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y) {
		// Uses the bitmap-filtering paint created in onDraw, so that paint must be set before this
		// is called.
		canvas.drawBitmap(bitmap, x, y, this.paint_iamge);
	}

}
