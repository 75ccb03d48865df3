package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.model.ClassBaseData;
import jp.co.fenvelin.android.bpnote.model.ClassDoctorData;
import jp.co.fenvelin.android.bpnote.utils.GraphUtil;

public class svGraphBaseData extends View {

	Context context;
	int graph1_x;
	int graph1_y;
	int graph1_w;
	int graph1_h;
	float density;

	/**
	 * 共有情報．
	 */
	long Count = 0;
	float motion_x_calc;
	float motion_y_calc;
	int screen_width;
	int screen_height;

	float font_size;

	/**
	 * グラフエリア定義．
	 */
	int share_num_w = 90;
	int share_num_h = 17;
	int step_w;

	int max_value = 200;
	int min_value = 30;
	int mark_interval = 10;

	private long _count = 0;

	ArrayList<ClassBaseData> dailightList;
	ArrayList<ClassBaseData> nightList;
	ArrayList<ClassDoctorData> datasDoctor;
	private Rect blinkRect;

	String[] date_strs;

	int start_date;

	int graph_x_next;
	int graph_y_next;
	int max_x;
	int min_x;

	int mode;
	int lmtHigh;
	int lmtLow;

	private int graph_right_x;


	private ScheduledExecutorService _ses = null;
	

	/**
	 * コンストラクタ
	 *
	 * @param context
	 *            コンテキスト
	 */
	public svGraphBaseData(Context context, ArrayList<ClassBaseData> dailightList, ArrayList<ClassBaseData> nightList, ArrayList<ClassDoctorData> datasDoctor, int mode, int lmtHigh, int lmtLow, int start_date) {
		super(context);
		setLayerType(LAYER_TYPE_SOFTWARE, null);

		this.context = context;

		this.dailightList = dailightList;
		this.nightList = nightList;
		this.datasDoctor = datasDoctor;

		this.mode = mode;
		this.lmtHigh = lmtHigh;
		this.lmtLow = lmtLow;

		this.start_date = start_date;

		mDailightColor = context.getResources().getColor(R.color.graph_daylight_color);
		mNightColor = context.getResources().getColor(R.color.graph_night_color);
		
		System.out.println("start_date:" + start_date);
		for (int i = 0; i < dailightList.size(); i++) {
		}
		for (int i = 0; i < nightList.size(); i++) {
		}
		for (int i = 0; i < datasDoctor.size(); i++) {
		}
		
		// 日付文字列生成．
		Calendar calendar = Calendar.getInstance();
		Calendar start_day = Calendar.getInstance();
		start_day.add(Calendar.MONTH, -3);
		// Replaces the default 90 with the real day count of the last three months, about 89 to
		// 92. date_strs, step_w and the day indexes from getDiffDays all depend on this count.
		share_num_w = getDiffDays(calendar, start_day);
		date_strs = new String[share_num_w];
		for (int i = 0; i < share_num_w; i++) {
			int month = start_day.get(Calendar.MONTH);
			// Calendar.MONTH starts at 0.
			month += 1;
			int date_tmp = start_day.get(Calendar.DATE);
			String month_str = String.valueOf(month);
			String date_str = String.valueOf(date_tmp);
			date_strs[i] = month_str + "/" + date_str;
			start_day.add(Calendar.DATE, 1);
		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;

	}

	/**
	 * グラフのリージョン設定．
	 */
	private void setGraphRegion(int w, int h) {
		this.screen_width = w;
		this.screen_height = h;

		// Integer arithmetic: h 1000 gives a plot 800 high, and graph1_y becomes 100.
		float graph_h = h * 8 / 10;
		this.font_size = graph_h / share_num_h;
		this.graph1_w = (int)(w * 5);
		this.graph1_h = (int)(graph_h);
		// Starting at -graph1_w is below min_x, so the first Update clamps to min_x and the newest
		// days show first.
		this.graph1_x = -1 * this.graph1_w;
		this.graph1_y = (int)(h/2 - this.graph1_h/2);
		graph_h = (float) this.graph1_h / share_num_h;
		this.font_size = graph_h * 3 / 5;
		// Integer division, so the rounding remainder is left past the last day.
		this.step_w = this.graph1_w / share_num_w;
		
		this.graph_x_next = this.graph1_x;
		this.graph_y_next = this.graph1_y;
		if (this.blinkRect == null) {
			this.blinkRect = new Rect();
		}
		this.blinkRect.set(this.max_x, 0, (int)(this.max_x + this.font_size * 5), this.screen_height);
		// 矢印点滅用のタイマー
		_count = 0;
		// Each call starts a new executor. Only onPause shuts it down, and nothing here starts it
		// again afterwards.
		_ses = Executors.newSingleThreadScheduledExecutor();
		_ses.scheduleAtFixedRate(task, 0, 500, TimeUnit.MILLISECONDS);
	}

	/**
	 * グラフのリージョン更新．
	 */
	private void Update() {
		this.graph1_x = this.graph_x_next;

		// The left limit shows the graph's right end, including the extra steps past graph1_w,
		// beside the label column. The right limit leaves 3 font sizes for the labels. Example: w
		// 1080, graph1_w 5400, step_w 58, font 24 gives min_x -(5400-1080+116+48) = -4484.
		int min_x = (this.graph1_w - this.screen_width + this.step_w * 2 + (int)this.font_size * 2) * -1;
		this.min_x = min_x;
		int max_x = (int)this.font_size * 3;	// 左にレーベル分とかの表示部分
		this.max_x = max_x;

		if (this.graph1_x < min_x) {
			this.graph1_x = min_x;
		} else if (this.graph1_x > max_x) {
			this.graph1_x = max_x;

		}

		if (this.blinkRect == null) {
			this.blinkRect = new Rect();
		}
		this.blinkRect.set(this.max_x, 0, (int)(this.max_x + this.font_size * 5), this.screen_height);
	}

	/**
	 * グラフの描画
	 *
	 * @param canvas
	 *            Canvasキャンバス
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// 描画色用意．
		Paint basic_paint1 = new Paint();
		basic_paint1.setStyle(Paint.Style.FILL);
		basic_paint1.setColor(Color.WHITE);

		// 表示要素のインスタンス生成．
		Paint basic_paint2 = new Paint();
		basic_paint2.setColor(Color.BLACK);
		basic_paint2.setAntiAlias(true);
		Paint basic_paint3 = new Paint();
		basic_paint3.setStyle(Paint.Style.FILL);
		basic_paint3.setAntiAlias(true);
		Paint paint = new Paint();
		Rect bounds = new Rect();
		paint.setAntiAlias(true);

		/**
		 * 初回描画時の処理
		 */
		if (Count == 0) {
			motion_x_calc = 0;
			motion_y_calc = 0;

			int draw_w = getWidth();
			int draw_h = getHeight();
			setGraphRegion(draw_w, draw_h);
		}
		Count++;

		/**
		 * リージョン更新．
		 */
		canvas.drawRect(0, 0, screen_width, screen_height, basic_paint1);
		Update();

		/**
		 * 実際の描画関数
		 */
		Draw(canvas, basic_paint2, paint, bounds, basic_paint3);
	}

	public void changeMode(int mode)
	{
		this.mode = mode;
		invalidate();
	}

	/**
	 * 移動イベントハンドラ
	 *
	 * @param ev 移動イベント
	 * @return 処理の成否
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ok = true;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.motion_x_calc = ev.getX();
				this.motion_y_calc = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Finger movement is multiplied by 4 to speed up scrolling. Update clamps the
				// result on the next draw.
				this.graph_x_next = (this.graph1_x - (int)(this.motion_x_calc - ev.getX()) * 4);
				this.graph_y_next = (this.graph1_y - (int)(this.motion_y_calc - ev.getY()) * 4);
				this.motion_x_calc = ev.getX();
				this.motion_y_calc = ev.getY();
				invalidate();
				break;
		}
		// Returning true for ACTION_DOWN is what keeps MOVE events coming.
		return ok;
	}

	// 実際のグラフ描画
	/**
	 * @param canvas
	 * 			キャンバス
	 * @param paint1
	 *          描画に必要なペイント
	 * @param basic_paint
	 * 			描画に必要なペイント
	 * @param basic_rect
	 * 			基本矩形
	 * @param basic_paint1
	 *          描画に必要なペイント
	 */
	private void Draw(Canvas canvas, Paint paint1, Paint basic_paint, Rect basic_rect, Paint basic_paint1) {
		// メインの矩形
		float _y = (float) this.graph1_h / share_num_h;
		
		// Computed here before drawGraphLineAve, which reads it.
		this.graph_right_x = (int)(this.graph1_x + graph1_w + this.step_w * 3.0);
		// share_num_h+1 lines bound share_num_h rows. Only the outer two are thick and black.
		for (int i = 0; i < share_num_h + 1; i++) {
			if (i == 0 || i == share_num_h) {
				GraphUtil.drawLine(canvas, this.graph1_x, graph1_y + (int)(i * _y), this.graph_right_x, graph1_y + (int)(i * _y), paint1, 2, Color.BLACK);
				
            } else {
				GraphUtil.drawLine(canvas, this.graph1_x, graph1_y + (int)(i * _y), this.graph_right_x, graph1_y + (int)(i * _y), paint1, 1, 0xFFCCCCCC, true);
			}
		}
		// 左右の枠線
		GraphUtil.drawLine(canvas, this.graph1_x, graph1_y, this.graph1_x, graph1_y + (int)(share_num_h * _y), paint1, 2);
		GraphUtil.drawLine(canvas, this.graph_right_x, graph1_y, this.graph_right_x, graph1_y + (int)(share_num_h * _y), paint1, 2);

		// 縦線
		for (int i = 0; i < mark_interval; i++) {
			GraphUtil.drawLine(canvas, this.graph1_x + step_w + (step_w * i * mark_interval), graph1_y, this.graph1_x + step_w + (step_w * i * mark_interval), graph1_y + (int)(share_num_h * _y), paint1, 1, Color.LTGRAY);
		}
		// 目標ラインの表示設定
		WrapperShared prefs = new WrapperShared(getContext());
		// Reads the preference on every draw. Target lines show unless it is set to false.
		boolean lineGraphShow = prefs.getBoolean("SHOW_GRAPH_MOKUHYOU_LINE", true);

		if(lineGraphShow == true) {
			drawGraphLineAve(canvas, this.lmtHigh, paint1, ContextCompat.getColor(context, R.color.line_high));    // 高値ライン
			drawGraphLineAve(canvas, this.lmtLow, paint1, ContextCompat.getColor(context, R.color.line_low));      // 低値ライン
		}

		/** 前と次のデータ   */
		int prevLowInd = -1;
		int nextLowInd = -1;
		// Joins each positive reading to the next positive one and skips entries of zero or less.
		// Each segment draws both end circles, so a list with a single positive reading draws
		// nothing.
		for (int i = 0; i < nightList.size(); i++) {

			// 前のデータ捜し
			if (nightList.get(i).getLow() > 0) {
				if (prevLowInd < 0) {
					prevLowInd = i;
				} else if (nextLowInd < 0) {
					nextLowInd = i;
				}
			}

			// prev check
			if (prevLowInd < 0 || nextLowInd < 0) {
				continue;
			}

			// next line
			int node1 = nightList.get(prevLowInd).getLow();
			int node2 = nightList.get(nextLowInd).getLow();
			int num1  = nightList.get(prevLowInd).getDiffDays();
			int num2  = nightList.get(nextLowInd).getDiffDays();

			drawGraphLine(canvas, node1, node2, num1, num2, paint1, mNightColor);

			// next circle
			drawGraphCircle(canvas, num1, node1, true, paint1, mNightColor);
			drawGraphCircle(canvas, num2, node2, true, paint1, mNightColor);

			// clear
			prevLowInd = nextLowInd;
			nextLowInd = -1;
		}

		int prevHighInd = -1;
		int nextHighInd = -1;
		for (int i = 0; i < nightList.size(); i++) {
			// 前のデータ捜し
			if (nightList.get(i).getHigh() > 0) {
				if (prevHighInd < 0) {
					prevHighInd = i;
				} else if (nextHighInd < 0) {
					nextHighInd = i;
				}
			}

			// prev check
			if (prevHighInd < 0 || nextHighInd < 0) {
				continue;
			}

			// next line
			int node1 = nightList.get(prevHighInd).getHigh();
			int node2 = nightList.get(nextHighInd).getHigh();
			int num1  = nightList.get(prevHighInd).getDiffDays();
			int num2  = nightList.get(nextHighInd).getDiffDays();

			drawGraphLine(canvas, node1, node2, num1, num2, paint1, mNightColor);

			// next circle
			drawGraphCircle(canvas, num1, node1, true, paint1, mNightColor);
			drawGraphCircle(canvas, num2, node2, true, paint1, mNightColor);

			// clear
			prevHighInd = nextHighInd;
			nextHighInd = -1;
		}

		for (int i = 0; i < nightList.size(); i++) {
			if (nightList.get(i).getHigh() > 0 && nightList.get(i).getLow() > 0) {
				int node1 = nightList.get(i).getHigh();
				int node2 = nightList.get(i).getLow();
				int num   = nightList.get(i).getDiffDays();

				drawGraphLineDiffInDay(canvas, node1, node2, num, paint1, mNightColor);
			}
		}

		/** 前と次のデータ   */
		prevLowInd = -1;
		nextLowInd = -1;
		// Daytime data is drawn after night data, so it stays on top where they overlap.
		for (int i = 0; i < dailightList.size(); i++) {

			// 前のデータ捜し
			if (dailightList.get(i).getLow() > 0) {
				if (prevLowInd < 0) {
					prevLowInd = i;
				} else if (nextLowInd < 0) {
					nextLowInd = i;
				}
			}

			// prev check
			if (prevLowInd < 0 || nextLowInd < 0) {
				continue;
			}

			// next line
			int node1 = dailightList.get(prevLowInd).getLow();
			int node2 = dailightList.get(nextLowInd).getLow();
			int num1  = dailightList.get(prevLowInd).getDiffDays();
			int num2  = dailightList.get(nextLowInd).getDiffDays();

			drawGraphLine(canvas, node1, node2, num1, num2, paint1, mDailightColor);

			// next circle
			drawGraphCircle(canvas, num1, node1, true, paint1, mDailightColor);
			drawGraphCircle(canvas, num2, node2, true, paint1, mDailightColor);

			// clear
			prevLowInd = nextLowInd;
			nextLowInd = -1;
		}

		prevHighInd = -1;
		nextHighInd = -1;
		for (int i = 0; i < dailightList.size(); i++) {
			// 前のデータ捜し
			if (dailightList.get(i).getHigh() > 0) {
				if (prevHighInd < 0) {
					prevHighInd = i;
				} else if (nextHighInd < 0) {
					nextHighInd = i;
				}
			}

			// prev check
			if (prevHighInd < 0 || nextHighInd < 0) {
				continue;
			}

			// next line
			int node1 = dailightList.get(prevHighInd).getHigh();
			int node2 = dailightList.get(nextHighInd).getHigh();
			int num1  = dailightList.get(prevHighInd).getDiffDays();
			int num2  = dailightList.get(nextHighInd).getDiffDays();

			drawGraphLine(canvas, node1, node2, num1, num2, paint1, mDailightColor);

			// next circle
			drawGraphCircle(canvas, num1, node1, true, paint1, mDailightColor);
			drawGraphCircle(canvas, num2, node2, true, paint1, mDailightColor);

			// clear
			prevHighInd = nextHighInd;
			nextHighInd = -1;
		}

		for (int i = 0; i < dailightList.size(); i++) {
			if (dailightList.get(i).getHigh() > 0 && dailightList.get(i).getLow() > 0) {
				int node1 = dailightList.get(i).getHigh();
				int node2 = dailightList.get(i).getLow();
				int num   = dailightList.get(i).getDiffDays();

				drawGraphLineDiffInDay(canvas, node1, node2, num, paint1, mDailightColor);
			}
		}


		//矩形 上下のグラフに掛からないように空白部を表示する
		GraphUtil.drawRect(canvas, this.graph1_x, 0, this.graph1_x + this.graph1_w, graph1_y-1, basic_rect, basic_paint, Color.WHITE, true);
		GraphUtil.drawRect(canvas, this.graph1_x, graph1_y + this.graph1_h+1, this.graph1_x + this.graph1_w, screen_height, basic_rect, basic_paint, Color.WHITE, true);
		drawGraphText(canvas, basic_paint1, _y);

		// 左側の目盛り部分を描画
		setLeftDraw(canvas, basic_rect, basic_paint, basic_paint1, paint1);
	}

	private void setLeftDraw(Canvas canvas, Rect basic_rect, Paint basic_paint, Paint basic_paint1, Paint paint1) {

		float _y = (float) graph1_h/share_num_h;
		
		GraphUtil.drawRect(canvas, 0, 0, max_x, screen_height, basic_rect, basic_paint, Color.WHITE, true);
		GraphUtil.drawLine(canvas, max_x, (int)(graph1_y - font_size * 2), max_x, graph1_y + (int)(share_num_h * _y + font_size * 2), paint1, 2);
		// These labels must match max_value, min_value and share_num_h. 170 units over 17 rows
		// gives 10 units per row, and a label every second row steps by 20 from 200 down to 40.
		String[] sss = {"200", "180", "160", "140", "120", "100" ,"80", "60", "40"};
		for (int i = 0; i < 9; i++) {
			GraphUtil.drawText(canvas, sss[i], max_x - (int)(font_size * 0.5), graph1_y + (int)(font_size / 2) + (int)(_y * 2 * i), basic_paint1, Color.BLACK, font_size, Paint.Align.RIGHT);
		}
		// メモリの単位を記載します
		GraphUtil.drawText(canvas, context.getResources().getString(R.string.ketsuatsu_unit_2), max_x - (int)(font_size * 0.35), (int)(font_size * 1.1), basic_paint1, Color.BLACK, (int)(font_size * 0.7), Paint.Align.RIGHT);

		if (graph1_x != max_x) {
			//矢印キーの点滅
			int color = Color.WHITE;
			// Even ticks show red and odd ticks white, so the arrow flashes every 500 ms. It only
			// shows while graph1_x is not at max_x, meaning the view is not scrolled to its oldest
			// end.
			if (this._count % 2 == 0) {
				color = Color.RED;
			}
			GraphUtil.drawText(canvas, "←", max_x - (int)(font_size * 0.5) + (int)(font_size * 0.5), graph1_y - (int)(font_size), basic_paint1, color, font_size, Paint.Align.LEFT);
			GraphUtil.drawText(canvas, "←", max_x - (int)(font_size * 0.5) + (int)(font_size * 0.5), graph1_y - (int)(font_size) + graph1_h + (int)(font_size * 3), basic_paint1, color, font_size, Paint.Align.LEFT);

		}
	}

	/**
	 * @param canvas
	 * 			キャンバス
	 * @param paint1
	 *          描画に必要なペイント
	 * @param _y
	 * 			グリッド1マスの高さ
	 */
	private void drawGraphText(Canvas canvas, Paint paint1, float _y) {
		for (int i = 0; i < date_strs.length; i++) {
			// One label every 10 days, aligned with the vertical grid lines.
			if (i % 10 == 0) {
				GraphUtil.drawText(canvas, date_strs[i], this.graph1_x + (this.step_w * i) + this.step_w, this.graph1_y + this.graph1_h + (int)(this.font_size), paint1, Color.BLACK, this.font_size, Paint.Align.CENTER);
			}
		}

		// 診察日の表示
		String doctordate = "";
		for (int n = 0; n < datasDoctor.size(); n++) {
			if (datasDoctor.get(n).getDoctor() > 0 ) {
				int mon = datasDoctor.get(n).getMonth();
				int day = datasDoctor.get(n).getDay();
				int num = datasDoctor.get(n).getDiffDays();
				// Only the last three entries get a label. Earlier doctor days draw an empty
				// string.
				if (n == datasDoctor.size()-1) {
					doctordate = "今回診察日(" + (mon+1) + "/" + day + ")";
				} else if (n == datasDoctor.size() - 2) {
					doctordate = "前回診察日(" + (mon+1) + "/" + day + ")";
				} else if (n == datasDoctor.size() - 3) {
					doctordate ="前々回診察日(" + (mon+1) + "/" + day + ")";
				} else {
					doctordate = "";
				}
				// fY*(max_value-min_value) is graph1_h, so this text sits 2 font sizes below the
				// plot, under the date labels.
				float fY = (float) this.graph1_h / (max_value-min_value);
				GraphUtil.drawText(canvas, doctordate, this.graph1_x + (this.step_w * num) + this.step_w, (int)(this.graph1_y + fY*(max_value-min_value) + this.font_size*2), paint1, Color.GRAY, this.font_size, Paint.Align.CENTER);

			}
		}
	}

	/**
	 * @param canvas
	 * 			キャンバス
	 * @param node1
	 *          始点の値
	 * @param node2
	 * 			終点の値
	 * @param ID1
	 *          始点の日数
	 * @param ID2
	 * 			終点の日数
	 * @param basic_paint
	 * 			描画に必要なペイント
	 * @param color
	 * 			線の色
	 */
	private void drawGraphLine(Canvas canvas, int node1, int node2, int ID1, int ID2, Paint basic_paint, int color) {
		// Maps a reading to a point. Y is graph1_y +
		// graph1_h/(max_value-min_value)*(max_value-value), so 200 sits on the top line and 30 on
		// the bottom line. With graph1_h 680 that is 4 px per unit, and 120 lands 320 px below the
		// top. X is graph1_x + step_w*(day+1), the same offset used by circles, grid lines and
		// date labels.
		GraphUtil.drawLine(canvas, this.graph1_x + (this.step_w * ID1) + this.step_w, (int)(this.graph1_y + ((float) this.graph1_h / (this.max_value-this.min_value)) * (this.max_value-node1)), this.graph1_x + (this.step_w * ID2) + this.step_w, (int)(this.graph1_y + ((float) this.graph1_h / (this.max_value-this.min_value)) * (this.max_value-node2)), basic_paint, (int)(2 * this.density), color);
	}

	int getDiffDays(Calendar today, Calendar date) {
		// Rounding instead of truncating keeps a span one hour short, such as across a
		// daylight-saving change, on the right day: 91.96 days becomes 92.
		long lCalcDate = Math.round((today.getTimeInMillis() - date.getTimeInMillis())
				/ (60 * 60 * 24 * 1000.0));
		return (int)lCalcDate;
	}

    /**
     * 同じデータの中で最低〜最高値のグラフ
     *
     */
    private void drawGraphLineDiffInDay(Canvas canvas, int node1, int node2, int id, Paint basic_paint, int color) {
        GraphUtil.drawLine(canvas, this.graph1_x + (this.step_w * id) + this.step_w, (int)(this.graph1_y + ((float) this.graph1_h / (this.max_value-this.min_value)) * (this.max_value-node1)), this.graph1_x + (this.step_w * id) + this.step_w, (int)(this.graph1_y + ((float) this.graph1_h / (this.max_value-this.min_value)) * (this.max_value-node2)), basic_paint, (int)(2 * this.density), color, true);
    }

	/**
	 * @param canvas
	 * 			キャンバス
	 * @param ID1
	 * 			日数
	 * @param node1
	 * 			値
	 * @param dr
	 * 			描画フラグ
	 * @param basic_paint
	 *          描画に必要なペイント
	 * @param color
	 * 			円の色
	 */
	private void drawGraphCircle(Canvas canvas, int ID1, int node1, boolean dr, Paint basic_paint, int color) {
		GraphUtil.drawCircle(canvas, this.graph1_x + (this.step_w * ID1) + this.step_w, (int)(this.graph1_y + ((float) this.graph1_h / (this.max_value-this.min_value)) * (this.max_value-node1)), (int)(3 * this.density), basic_paint, color, true);
	}

	/**
	 * @param canvas
	 * 			キャンバス
	 * @param node1
	 * 			ラインの値
	 * @param basic_paint
	 *          描画に必要なペイント
	 * @param color
	 * 			ラインの色
	 */
	private void drawGraphLineAve(Canvas canvas, int node1, Paint basic_paint, int color) {
		int lineY = (int)(this.graph1_y + ((float) this.graph1_h / (this.max_value-this.min_value)) * (this.max_value-node1));
		GraphUtil.drawDotLine(canvas, this.graph1_x, lineY, graph_right_x, lineY, basic_paint, (int)(1.2 * this.density), color);
	}

	private final Runnable task = new Runnable() {
		@Override
		public void run() {
			// Runs on the executor thread, so it must use postInvalidate. Only the arrow area is
			// redrawn. blinkRect is created before the task is scheduled.
			_count++;
			postInvalidate(blinkRect.left, blinkRect.top, blinkRect.right, blinkRect.bottom);
			// Resetting at the maximum keeps the parity test from overflowing into negatives.
			if (_count == Long.MAX_VALUE) {
				_count = 0;
			}
		}
	};

	public void onPause() {
		if (_ses != null) {
			_ses.shutdown();
			_ses = null;
		}
	}

    private int mDailightColor;
    private int mNightColor;
}
