/*
 * Renders a chart of blood-pressure averages per three-hour time band onto an Android Canvas, and
 * does so as soon as it is constructed. The constructor fills a list with eight fixed records and
 * derives a centred plot area from the canvas size. It then calls the public Draw, which paints a
 * white background and hands new Paint objects to the private Draw. The private Draw lays down the
 * grid, the low and high series, and the axis labels. The plotting helpers share one
 * value-to-pixel mapping (max_value at the top edge, min_value at the bottom) and one slot width
 * of graph1_w / share_num_w; the colour helpers restore the Paint colour they change, but stroke
 * width stays as last set.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import jp.co.fenvelin.android.bpnote.model.ClassPressAveTime;

public class drawCanvasAveTime {
    Canvas main_canvas;
    int screen_width, screen_height;
    int draw_width, draw_height;
    int draw_datum_x, draw_datum_y;
    /**
     * Nine divisions with the eight bands at slots 1 to 8, so one slot width of margin sits
     * between each outer point and the frame.
     */
    int share_num_w = 9;// 時間軸分割数+1
    /**
     * Fourteen divisions over the 140-unit range from min_value to max_value, so each grid step is
     * 10 value units.
     */
    int share_num_h = 14;// 血圧軸分割数
    /**
     * Values are not clamped, so a reading above max_value or below min_value is plotted outside
     * the frame.
     */
    int max_value = 190;
    int min_value = 50;
    int graph1_w, graph1_h;
    int graph1_x, graph1_y;
    float font_size;
    /**
     * Entry i is plotted at slot i + 1; a value of zero or below counts as a missing reading and
     * is not plotted.
     */
    ArrayList<ClassPressAveTime> datasList;

    public drawCanvasAveTime(Canvas canvas) {
        main_canvas = canvas;

        // テスト用データ
        datasList = new ArrayList<ClassPressAveTime>();
        // The -1 values below exercise the gap handling in the private Draw.
        ClassPressAveTime a= new ClassPressAveTime(0, 130, false, 71,false);datasList.add(a);
        a = new ClassPressAveTime(1, 142, true, 68,true); datasList.add(a);
        a = new ClassPressAveTime(2, -1, true, 62,true); datasList.add(a);
        a = new ClassPressAveTime(3, 127, true, 87,true); datasList.add(a);
        a = new ClassPressAveTime(4, 138, false, 73,false); datasList.add(a);
        a = new ClassPressAveTime(5, 151, true, 76,true); datasList.add(a);
        a = new ClassPressAveTime(6, 148, true, 54,true); datasList.add(a);
        a = new ClassPressAveTime(7, 137, true, -1,true); datasList.add(a);

        screen_width = canvas.getWidth();
        screen_height = canvas.getHeight();
        draw_width = screen_width;
        draw_height = screen_height;
        draw_datum_x = 0;
        draw_datum_y = 0;
        // Example for a 1000x1000 canvas: the plot is 800x700 at (100, 150).
        graph1_w = screen_width * 8 / 10;
        graph1_h = screen_height * 7 / 10;
        graph1_x = screen_width / 2 - graph1_w / 2;
        graph1_y = screen_height / 2 - graph1_h / 2;
        // One grid step tall, e.g. 700 / 14 = 50.
        font_size = (float) graph1_h / share_num_h;

        // Drawing happens inside the constructor, so the canvas must already have its final size.
        Draw();
    }

    public void Draw() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Clears the whole canvas, not just the plot area.
        main_canvas.drawRect(0, 0, screen_width, screen_height, paint);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        Paint paintChar = new Paint();
        paintChar.setStyle(Paint.Style.FILL);
        paintChar.setAntiAlias(true);

        Paint paintRect = new Paint();
        Rect rect = new Rect();
        paintRect.setAntiAlias(true);

        Draw(paint, paintRect, rect, paintChar);
    }

    private void Draw(Paint paint, Paint paintRect, Rect rect, Paint paintChar) {
        int i;

        // 血圧の目盛りの横線（上端・下端は実線、それ以外は点線）
        int x = 0;
        // Height of one grid step, e.g. 700 / 14 = 50 px.
        float y_tani_size = (float) (graph1_h) / (float) (share_num_h);// 横線間の単位
        // Uses share_num_h + 1 lines so both the top and the bottom edges are drawn: 15 lines for
        // 14 divisions.
        for (i = 0; i < share_num_h + 1; i++) {
            x = i;
            if (x == 0 || x == share_num_h) {
                drawLine(graph1_x, graph1_y + (int) (x * y_tani_size), graph1_x + graph1_w, graph1_y
                        + (int) (x * y_tani_size), paint, 2, Color.BLACK);
            } else {
                // Inner lines go through the dashed overload; its boolean argument only selects
                // that overload.
                drawLine(graph1_x, graph1_y + (int) (x * y_tani_size), graph1_x + graph1_w, graph1_y
                        + (int) (x * y_tani_size), paint, 1, Color.LTGRAY, true);
            }
        }

        // 左右の縦線
        drawLine(graph1_x, graph1_y, graph1_x, graph1_y + (int) (share_num_h * y_tani_size), paint, 2);
        // The height is share_num_h * y_tani_size rather than graph1_h, which is the same apart
        // from float rounding.
        drawLine(graph1_x + graph1_w, graph1_y, graph1_x + graph1_w, graph1_y
                + (int) (share_num_h * y_tani_size), paint, 2);

        // 低血圧の線を描く
        for (i = 0; i < datasList.size() - 1; i++) {
            // Both ends must be positive. If entry 2 is -1, the segments 1→2 and 2→3 are both
            // skipped, which leaves a gap.
            if (datasList.get(i).getLow() > 0 && datasList.get(i + 1).getLow() > 0)
                drawGraphLine(i + 1, datasList.get(i).getLow(), datasList.get(i + 1).getLow(), paint);
        }
        // 低血圧の丸を描く
        for (int daysNum = 0; daysNum < datasList.size(); daysNum++)
        {
            // Places the circle at slot daysNum + 1, matching the segment ends from
            // drawGraphLine(i + 1, ...).
            if (datasList.get(daysNum).getLow() > 0)
            drawGraphCircle(daysNum + 1, datasList.get(daysNum).getLow(), datasList.get(daysNum).getFillL(), paint);
        }
        // 高血圧の線を描く
        for (i = 0; i < datasList.size() - 1; i++) {
            // The high series is drawn after the low one, so it appears on top where the two
            // overlap.
            if (datasList.get(i).getHigh() > 0 && datasList.get(i + 1).getHigh() > 0)
                drawGraphLine(i + 1, datasList.get(i).getHigh(), datasList.get(i + 1).getHigh(), paint);
        }
        // 高血圧の丸を描く
        for ( int daysNum = 0; daysNum < datasList.size(); daysNum++)
        {
            // Same positive check as the low series; the fill flag picks a solid or an outlined
            // marker.
            if (datasList.get(daysNum).getHigh() > 0)
            drawGraphCircle(daysNum + 1, datasList.get(daysNum).getHigh(), datasList.get(daysNum).getFillL(), paint);
        }

// text
        drawGraphText(paintChar, y_tani_size);
    }

    private void drawGraphText(Paint paint, float y_tani_size) {
        // Each label ends one font size left of the frame, because the labels are drawn
        // right-aligned.
        int[] x_line = {
                graph1_x - (int) font_size,//x180
                graph1_x - (int) font_size,//x160
                graph1_x - (int) font_size,//x140
                graph1_x - (int) font_size,//x120
                graph1_x - (int) font_size,//x100
                graph1_x - (int) font_size,//x80
                graph1_x - (int) font_size,//x60
        };
        int[] y_line = {
                graph1_y + (int) y_tani_size + (int) (font_size / 2) + (int) (y_tani_size * 2 * 0),//y180
                graph1_y + (int) y_tani_size + (int) (font_size / 2) + (int) (y_tani_size * 2 * 1),//y160
                graph1_y + (int) y_tani_size + (int) (font_size / 2) + (int) (y_tani_size * 2 * 2),//y140
                graph1_y + (int) y_tani_size + (int) (font_size / 2) + (int) (y_tani_size * 2 * 3),//y120
                graph1_y + (int) y_tani_size + (int) (font_size / 2) + (int) (y_tani_size * 2 * 4),//y100
                graph1_y + (int) y_tani_size + (int) (font_size / 2) + (int) (y_tani_size * 2 * 5),//y80
                graph1_y + (int) y_tani_size + (int) (font_size / 2) + (int) (y_tani_size * 2 * 6),//y60
        };

        // There are eight bands, one per slot 1 to 8, in the same order as datasList.
        final String[] day_text_line = {
                "0-3",
                "3-6",
                "6-9",
                "9-12",
                "12-15",
                "15-18",
                "18-21",
                "21-24"

        };
        final String[] pitch_text_line = {
                "180",
                "160", "140", "120",
                "100", "80", "60"

        };

        // x_line, y_line and pitch_text_line must keep the same length, seven.
        for (int i = 0; i < pitch_text_line.length; i++) {
            drawCharAtCanvas(pitch_text_line[i], x_line[i], y_line[i], paint, Color.BLACK, font_size, Paint.Align.RIGHT);
        }
        // Integer division, e.g. 800 / 9 = 88, so slot 8 lands at 804 and not 811.
        int day_tani_size = graph1_w / share_num_w;
        for (int i = 0; i < day_text_line.length; i++) {
            int x = graph1_x + (day_tani_size + day_tani_size * i);
            // The baseline sits 1.5 font sizes below the bottom edge so the text clears the frame.
            int y2 = graph1_y + graph1_h + (int) (font_size * 1.5);
            drawCharAtCanvas(day_text_line[i], x, y2, paint, Color.BLACK, font_size, Paint.Align.CENTER);
        }

    }

    /**
     * 丸を描画する（青色の丸）
     *
     * @param daysNum 時間帯の位置
     * @param y       血圧値
     * @param fill    true ： 塗りつぶしの丸色／false ： 線の丸
     */
    private void drawGraphCircle(int daysNum, int y, boolean fill, Paint paint) {
        int tani_size = graph1_w / share_num_w;// 距離の単位
        int x = graph1_x + (tani_size * daysNum);
        float y_tanisize = (float) graph1_h / (float) (max_value - min_value);
        float y2 = graph1_y + y_tanisize * (max_value - y);
        if (fill) {
            // The radius is a fixed 5 px and does not scale with the canvas.
            drawCircle(x, (int) y2, 5, paint, Color.BLUE, true);
        } else {
            drawCircle(x, (int) y2, 5, paint, Color.BLUE, false);
        }

    }

    /**
     * 線を引く（青色の線）
     *
     * @param daysNum
     * @param y1
     * @param y2
     * @param paint
     */
    private void drawGraphLine(int daysNum, int y1, int y2, Paint paint) {
        int tani_size = graph1_w / share_num_w;// 距離の単位
        int x1 = graph1_x + tani_size * daysNum;
        // Spans from slot daysNum to the next slot; the caller passes i + 1, so the segment joins
        // the circles of entries i and i + 1.
        int x2 = graph1_x + tani_size * (daysNum + 1);
        float y_tanisize = (float) graph1_h / (float) (max_value - min_value);
        // Uses the same mapping as drawGraphCircle, truncated to int only after the offset is
        // added.
        int yy1 = (int) (graph1_y + (float) (y_tanisize * (max_value - y1)));
        int yy2 = (int) (graph1_y + (float) (y_tanisize * (max_value - y2)));

        drawLine(x1, yy1, x2, yy2, paint, 2, Color.BLUE);
    }

    /**
     * 線を引く
     *
     * @param x1    x座標1
     * @param y1    y座標1
     * @param x2    x座標2
     * @param y2    y座標2
     */
    public void drawLine(int x1, int y1, int x2, int y2, Paint paint) {
        main_canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * 線を引く
     *
     * @param x1    x座標1
     * @param y1    y座標1
     * @param x2    x座標2
     * @param y2    y座標2
     * @param strokeWidth
     */
    public void drawLine(int x1, int y1, int x2, int y2, Paint paint, int strokeWidth) {
        // The width stays on the paint after return, so later draws with this paint inherit it.
        paint.setStrokeWidth((float) strokeWidth);
        main_canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * 線を引く
     *
     * @param x1          x座標1
     * @param y1          y座標1
     * @param x2          x座標2
     * @param y2          y座標2
     * @param strokeWidth
     * @param color
     */
    public void drawLine(int x1, int y1, int x2, int y2, Paint paint, int strokeWidth, int color) {
        // Only the colour is saved and restored; the new stroke width remains.
        int c = paint.getColor();

        paint.setColor(color);
        paint.setStrokeWidth((float) strokeWidth);
        main_canvas.drawLine(x1, y1, x2, y2, paint);
        paint.setColor(c);
    }

    /** 点線を引く
     *
     * @param x1          x座標1
     * @param y1          y座標1
     * @param x2          x座標2
     * @param y2          y座標2
     * @param strokeWidth
     * @param color
     * @param lg          使用しない（常に点線になる）
     */

    public void drawLine(int x1, int y1, int x2, int y2, Paint paint, int strokeWidth, int color, boolean lg) {
        // Draws 2 px, then leaves 2 px blank, with phase 0.
        float[] intervals = {2, 2};// ２ドットずつ色を付けたりつけなかったり
        DashPathEffect dp = new DashPathEffect(intervals, 0);
        int c = paint.getColor();

        paint.setColor(color);
        paint.setStrokeWidth((float) strokeWidth);
        paint.setPathEffect(dp);
        main_canvas.drawLine(x1, y1, x2, y2, paint);
        // Clearing the effect keeps later lines on this shared paint solid.
        paint.setPathEffect(null);
        paint.setColor(c);
    }

    /**
     * 四角形を描写する。
     *
     * @param left   x座標
     * @param top    y座標
     * @param right  x座標
     * @param bottom y座標
     */
    private void drawRect(int left, int top, int right, int bottom, Rect rect, Paint paint) {
        // Overwrites the bounds of the caller's Rect.
        rect.set(left, top, right, bottom);
        main_canvas.drawRect(rect, paint);
    }

    /**
     * 四角形を描写する。
     *
     * @param left   x座標
     * @param top    y座標
     * @param right  x座標
     * @param bottom y座標
     * @param color  色
     * @param fill   true:塗りつぶし/false:通常
     */
    private void drawRect(int left, int top, int right, int bottom, Rect rect, Paint paint, int color, boolean fill) {
        // Saves the style and colour so the caller's paint is unchanged after the fill or outline
        // draw.
        Paint.Style style = paint.getStyle();
        int c = paint.getColor();

        if (fill)
            paint.setStyle(Paint.Style.FILL);
        else
            paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        rect.set(left, top, right, bottom);
        main_canvas.drawRect(rect, paint);
        paint.setStyle(style);
        paint.setColor(c);
    }

    /**
     * 丸を描画する
     *
     * @param x     x座標
     * @param y     y座標
     * @param r     半径
     * @param color 色
     * @param fill  true：塗りつぶし / false：線のみ
     */
    private void drawCircle(int x, int y, int r, Paint paint, int color, boolean fill) {
        // Saves the style and colour and restores them after drawing, so fill and outline markers
        // can alternate on one paint.
        Paint.Style style = paint.getStyle();
        int c = paint.getColor();

        if (fill)
            paint.setStyle(Paint.Style.FILL);
        else
            paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        main_canvas.drawCircle(x, y, r, paint);
        paint.setStyle(style);
        paint.setColor(c);

    }


    /**
     * 文字を貼り付ける
     *
     * @param text        文字列
     * @param x           x座標
     * @param y           y座標
     * @param paint       paint
     * @param color       文字の色
     * @param size        文字のサイズ
     * @param orientation 位置指定
     */
    private void drawCharAtCanvas(String text, int x, int y,  Paint paint, int color,
                                  float size, Paint.Align orientation) {
        // Saves the text size, colour and alignment so the shared label paint is unchanged for the
        // next label.
        float oldsize = paint.getTextSize();
        int oldcolor = paint.getColor();
        Paint.Align olddata = paint.getTextAlign();
        paint.setTextAlign(orientation);
        paint.setTextSize(size);
        paint.setColor(color);
        main_canvas.drawText(text, x, y, paint);
        paint.setTextSize(oldsize);
        paint.setColor(oldcolor);
        paint.setTextAlign(olddata);
    }
}
