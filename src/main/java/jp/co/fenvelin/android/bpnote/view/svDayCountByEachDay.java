/*
 * Draws two side-by-side or stacked bar charts on an Android view, one from day_count and one from
 * night_count, each showing a pair of percentage bars per weekday. On the first onDraw the layout
 * of both graph rectangles and the font size is worked out from the view size by setGraphRegion,
 * and the result is kept in fields for later draws. Each onDraw clears the view to white and calls
 * Draw. Draw paints the grid, then the bars, then repaints the borders over the bars. It then
 * calls drawGraphText for the axis labels and legend, and drawImage for the icons beside each
 * graph.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.utils.GraphUtil;

public class svDayCountByEachDay extends View{

    Context context;

    /////// 描画回数 ///////
    long Count = 0L;

    /////// 表示領域の設定を行う ///////
    int draw_width, draw_height;  // 描画領域サイズ
    int screen_width, screen_height;
    /**
     * Text size in pixels, 12 density-independent units; for example, density 2.0 gives 24.
     */
    float font_size;
    int draw_datum_x, draw_datum_y;

    /**
     * Top-left corner and size of graph 1, which is on top in portrait and on the left in
     * landscape; graph 2 below uses the same layout with the other position.
     */
    int graph1_w, graph1_h, graph1_x, graph1_y;  // グラフ１用
    int graph2_w, graph2_h, graph2_x, graph2_y;  // グラフ２用

    /**
     * Each division is 10 percentage points; the bar math in Draw hardcodes 10 and 100, so
     * changing this count alone would misplace the bars.
     */
    int horizontalLineCount = 10;  // グラフ内の横線の分割数

    Paint paint_image;

    /**
     * One row per day, drawn in Sunday-first order. Element 0 is the left bar and element 1 the
     * right bar, as percentages where 100 reaches the top border. Every row needs at least two
     * elements.
     */
    int[][] day_count;
    int[][] night_count;

    /**
     * Only the array references are stored, so changes the caller makes to the arrays appear on
     * the next draw. night_count must have at least as many rows as day_count.
     */
    public svDayCountByEachDay(Context context, int[][] day_count, int[][] night_count) {
        super(context);
        this.context = context;
        // 引き継ぎのカウントデータ
        this.day_count = day_count;
        this.night_count = night_count;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // 背景用のペイントを用意する
        Paint paint_0_bg = new Paint();
        paint_0_bg.setStyle(Paint.Style.FILL);
        paint_0_bg.setColor(Color.WHITE);

        // イメージ用のペイントを用意する
        paint_image = new Paint();
        paint_image.setFilterBitmap(true);

        // 線用のペイントを用意する
        Paint paint_1_line = new Paint();
        paint_1_line.setColor(Color.BLACK);
        paint_1_line.setAntiAlias(true);

        // テキスト用のペイントを用意する
        Paint paint_2_text = new Paint();
        paint_2_text.setStyle(Paint.Style.FILL);

        // 矩形用のペイントと描画矩形を用意する
        Paint paint_3_bg = new Paint();
        Rect rect = new Rect();

        paint_3_bg.setAntiAlias(true);

        // Layout is computed only on the first draw from the size at that moment; later draws
        // reuse the stored fields even if the view size changes.
        if(Count == 0L){
            // ビュー サイズを設定する
            setGraphRegion(getWidth(), getHeight());
        }
        // -----------------------
        Count++;  // カウントアップ
        // -----------------------

        // 背景のクリア
        canvas.drawRect(0, 0, screen_width, screen_height, paint_0_bg);

        // データ更新
        Update();

        // データ描画
        Draw(canvas, paint_1_line, paint_2_text, rect, paint_3_bg);
    }

    /*************************************************
     * ＜機能＞
     *   引き継いだデータをグラフに描画
     ****************************************************/
    private void Draw(Canvas canvas, Paint paint_line, Paint paint_text, Rect rect, Paint paint_3_b) {

        // 線の描画
        int row = graph1_h / horizontalLineCount;
        // For example, a graph width of 756 gives col = 94 and col_width = 37, so each weekday's
        // pair of bars is 74 px wide and centred on a multiple of about 94 px.
        int col = graph1_w / 8;        //グラフの横幅を8等分して棒グラフの列にする（左を0とする）
        int col_width = graph1_w / 20; //一つの列の中の棒グラフの幅はグラフの横幅を20等分する

        // Draws graph 1's 11 horizontal lines, one per 10 %, with the 0 % line at the bottom at
        // row*10; the border lines are redrawn thick in the last loop.
        for (int i=0; i<horizontalLineCount + 1; i++) {

            // 基準線は太い線へ
            if (i==0 || i==horizontalLineCount + 1) {
                GraphUtil.drawLine(canvas, graph1_x, graph1_y + row*i, graph1_x + graph1_w, graph1_y + row*i, paint_line, 2, Color.BLACK);
            } else {
                GraphUtil.drawLine(canvas, graph1_x, graph1_y + row*i, graph1_x + graph1_w, graph1_y + row*i, paint_line, 1, Color.LTGRAY);
            }
        }
        // Vertical borders span row*10, which can be up to 9 px shorter than graph1_h because row
        // is an integer quotient.
        GraphUtil.drawLine(canvas, graph1_x, graph1_y, graph1_x, graph1_y + row*horizontalLineCount, paint_line, 2);  // 左側の線
        GraphUtil.drawLine(canvas, graph1_x + graph1_w, graph1_y, graph1_x + graph1_w, graph1_y + row*horizontalLineCount, paint_line, 2);  // 右側の線

        // Graph 2 reuses row from graph1_h, valid because both graphs have equal height in both
        // layouts. Its bottom line comes from the last loop.
        for (int i=0; i<horizontalLineCount; i++) {

            // 基準線は太い線へ
            if (i==0 || i==horizontalLineCount) {
                GraphUtil.drawLine(canvas, graph2_x, graph2_y + row*i, graph2_x + graph2_w, graph2_y + row*i, paint_line, 2, Color.BLACK);
            } else {
                GraphUtil.drawLine(canvas, graph2_x, graph2_y + row*i, graph2_x + graph2_w, graph2_y + row*i, paint_line, 1, Color.LTGRAY);
            }
        }
        GraphUtil.drawLine(canvas, graph2_x, graph2_y, graph2_x, graph2_y + row*horizontalLineCount, paint_line, 2);  // 左側の線
        GraphUtil.drawLine(canvas, graph2_x + graph2_w, graph2_y, graph2_x + graph2_w, graph2_y + row*horizontalLineCount, paint_line, 2);  // 右側の線
        // Bar top is graph_y + (100 - value) * row / 10. With row = 76 and value 60, that is 40 *
        // 76 / 10 = 304 px below the top of a 760 px grid, leaving a bar 456 px (60 %) tall.
        // Element 0 ends at the day's x position, and element 1 starts there.
        for(int i = 0; i < day_count.length; i++){
            // Graph 1's bars use graph2_w for x, which matches because graph2_w is always set
            // equal to graph1_w.
            GraphUtil.drawRect(canvas, graph1_x+graph2_w*(i+1)/8-col_width, graph1_y+(100-day_count[i][0])*row/10, graph1_x+graph2_w*(i+1)/8, graph1_y+row*horizontalLineCount, rect, paint_3_b, Color.parseColor("#ffcc66"), true);
            GraphUtil.drawRect(canvas, graph1_x+graph1_w*(i+1)/8, graph1_y+(100-day_count[i][1])*row/10, graph1_x+graph1_w*(i+1)/8 + col_width, graph1_y+row*horizontalLineCount, rect, paint_3_b, Color.parseColor("#ff9900"), true);
            GraphUtil.drawRect(canvas, graph2_x+graph2_w*(i+1)/8-col_width, graph2_y+(100-night_count[i][0])*row/10, graph2_x+graph2_w*(i+1)/8, graph2_y+row*horizontalLineCount, rect, paint_3_b, Color.parseColor("#689dc6"), true);
            GraphUtil.drawRect(canvas, graph2_x+graph2_w*(i+1)/8, graph2_y+(100-night_count[i][1])*row/10, graph2_x+graph2_w*(i+1)/8 + col_width, graph2_y+row*horizontalLineCount, rect, paint_3_b, Color.parseColor("#004880"), true);
        }
        // Runs after the bars so the thick top and bottom borders of both graphs are not covered
        // by bar fills.
        for (int i=0; i<horizontalLineCount + 1; i++) {

            // 基準線は太い線へ
            if (i==0 || i==horizontalLineCount) {
                GraphUtil.drawLine(canvas, graph1_x, graph1_y + row*i, graph1_x + graph1_w, graph1_y + row*i, paint_line, 2, Color.BLACK);
                GraphUtil.drawLine(canvas, graph2_x, graph2_y + row*i, graph2_x + graph2_w, graph2_y + row*i, paint_line, 2, Color.BLACK);
            }
        }

        // ラベルの描画
        drawGraphText(canvas, paint_text, rect, paint_3_b, row, col);

        // 日中・夜間画像の描画
        drawImage(canvas);
    }

    /*************************************************
     * ＜機能＞
     *   文字描画
     ****************************************************/
    private void drawGraphText(Canvas canvas, Paint paint_text, Rect rect, Paint paint_3_b, float row, int col) {

        // 横線ラベルの描画
        String num[] = {"100", "80", "60", "40", "20"};
        // Starting the baseline half a font size below the top line roughly centres "100" on that
        // line.
        int pos_y = (int)(font_size/2.0f);
        for (int i=0; i<5; i++) {
            GraphUtil.drawText(canvas, num[i], graph1_x-(int)(font_size)/2, graph1_y+pos_y, paint_text, Color.BLACK, font_size, Paint.Align.RIGHT);
            GraphUtil.drawText(canvas, num[i], graph2_x-(int)(font_size)/2, graph2_y+pos_y, paint_text, Color.BLACK, font_size, Paint.Align.RIGHT);

            // Two rows is 20 points, so the labels fall on every other grid line; the float sum is
            // truncated back to int.
            pos_y += row*2;
        }

        // 縦線ラベルの描画
        String dayNum[] = {"日", "月", "火", "水", "木", "金", "土"};
        // Weekday labels, Sunday through Saturday, are centred at col*(j+1), the same x as the
        // junction of each bar pair, one font size below the graph bottom.
        for (int j = 0; j < 7; j++) {
            GraphUtil.drawText(canvas, dayNum[j], graph1_x+col*(j + 1), graph1_y+graph1_h+(int)(font_size), paint_text, Color.BLACK, font_size, Paint.Align.CENTER);
            GraphUtil.drawText(canvas, dayNum[j], graph2_x+col*(j + 1), graph2_y+graph2_h+(int)(font_size), paint_text, Color.BLACK, font_size, Paint.Align.CENTER);
        }

        // 前回・今回のラベル
        GraphUtil.drawRect(canvas, graph1_x+col*3-(int)(font_size), graph1_y+graph1_h+(int)(font_size*1.2f), graph1_x+col*3, graph1_y+graph1_h+(int)(font_size*2.2f), rect, paint_3_b, Color.parseColor("#ffdf7f"), true);
        // The swatch just drawn is a font-size square ending where this left-aligned label starts,
        // between 1.2 and 2.2 font sizes below the graph.
        GraphUtil.drawText(canvas, "前回", graph1_x+col*3, graph1_y+graph1_h+(int)(font_size*2), paint_text, Color.BLACK, font_size, Paint.Align.LEFT);

        GraphUtil.drawRect(canvas, graph1_x+col*5-(int)(font_size), graph1_y+graph1_h+(int)(font_size*1.2f), graph1_x+col*5, graph1_y+graph1_h+(int)(font_size*2.2f), rect, paint_3_b, Color.parseColor("#ffbf00"), true);
        GraphUtil.drawText(canvas, "今回", graph1_x+col*5, graph1_y+graph1_h+(int)(font_size*2), paint_text, Color.BLACK, font_size, Paint.Align.LEFT);

        // Same legend layout for graph 2, with the swatches at col*3 and col*5 under the graph.
        GraphUtil.drawRect(canvas,graph2_x+col*3-(int)(font_size), graph2_y+graph2_h+(int)(font_size*1.2f), graph2_x+col*3, graph2_y+graph2_h+(int)(font_size*2.2f), rect, paint_3_b, Color.parseColor("#7fa9ff"), true);
        GraphUtil.drawText(canvas,"前回", graph2_x+col*3, graph2_y+graph2_h+(int)(font_size*2), paint_text, Color.BLACK, font_size, Paint.Align.LEFT);

        GraphUtil.drawRect(canvas,graph2_x+col*5-(int)(font_size), graph2_y+graph2_h+(int)(font_size*1.2f), graph2_x+col*5, graph2_y+graph2_h+(int)(font_size*2.2f), rect, paint_3_b, Color.parseColor("#0054ff"), true);
        GraphUtil.drawText(canvas,"今回", graph2_x+col*5, graph2_y+graph2_h+(int)(font_size*2), paint_text, Color.BLACK, font_size, Paint.Align.LEFT);

        // 単位ラベル
        GraphUtil.drawText(canvas, "[%]", graph1_x+graph1_w+(int)(font_size*0.2f), (int)(graph1_y-font_size/2), paint_text, Color.BLACK, font_size, Paint.Align.LEFT);
    }

    private void drawImage(Canvas canvas) {
        // Bitmaps are decoded from resources on every draw and placed 3 px right of each graph,
        // aligned with its top edge.
        canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.graph_daytime), graph1_x+graph1_w+3, graph1_y, paint_image);
        canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.graph_night), graph2_x+graph2_w+3, graph2_y, paint_image);
    }

    /*************************************************
     * ＜機能＞
     *   グラフの横・縦・位置の設定
     * ＜引数＞
     *   int w, int h : このクラス内のビューの横・縦サイズ
     ****************************************************/
    private void setGraphRegion(int w, int h) {

        // オブジェクトのサイズを取得する
        screen_width  = w;
        screen_height = h;

        // テキストの文字サイズ
        font_size = context.getResources().getDisplayMetrics().density*12.0f;

        // グラフの領域を設定
        if (screen_height >= screen_width) {
            // Portrait: graphs are stacked. For example, 1080x1920 gives graph1_w = 756 and
            // graph1_h = 768, placed at (162, 96).
            draw_width  = w;
            draw_height = h;
            draw_datum_x = 0;
            draw_datum_y = 0;

            //グラフの横・縦
            graph1_w = (draw_width  *7/10);   // グラフ１のグラフ横幅(ディスプレイの横の7/10)
            graph1_h = (draw_height/2*8/10);  // グラフ１のグラフ縦幅(ディスプレイの縦を半分にし、さらにその8/10)

            //グラフの位置
            graph1_x = (draw_width/2 - graph1_w/2);   // 左右に余白を残しグラフ1の開始位置(横)
            graph1_y = (draw_height/4 - graph1_h/2);  // 上下に余白を残しグラフ1の開始位置(縦)

            // グラフの横・縦
            graph2_w = (draw_width  *7/10);    // グラフ1と同じ
            graph2_h = (draw_height/2*8/10);   // グラフ1と同じ

            //グラフの位置
            graph2_x = (draw_width/2  - graph2_w/2);      // グラフ1と同じx座標
            // Centred on the three-quarter height line, then raised by one font size. With a 24 px
            // font: 1440 - 384 - 24 = 1032.
            graph2_y = (draw_height/4 * 3 - graph2_h/2 - (int)(font_size));  // 下半分に配置
        } else {
            //ディスプレイ表示位置
            draw_width   = w;
            draw_height  = h;
            draw_datum_x = 0;
            draw_datum_y = 0;

            //グラフのサイズ
            graph1_w = (draw_width/2  *8/10);
            graph1_h = (draw_height  *7/10);

            //グラフの位置
            graph1_x = (draw_width/4 - graph1_w/2);
            graph1_y = (draw_height/2 - graph1_h/2);

            //グラフのサイズ
            graph2_w = graph1_w;
            graph2_h = graph1_h;

            //グラフの位置
            graph2_x = (draw_width/4 *3 - graph1_w/2);
            graph2_y = graph1_y;
        }
    }

    private void Update() {
    }

}
