/*
 * Renders a chart onto the canvas from the LineGraphData supplied through setData. It draws a left
 * scale in steps of 10 shared by the low, high and pulse series, and an optional right scale for
 * weight. It also draws date columns along the bottom, optional target lines, dotted series joined
 * by polylines, the frame and a legend. onDraw reads the data field without a null check, so
 * setData must run before the view is first drawn. Each date takes two horizontal slots, indexed 0
 * and 1, and each series value is looked up per slot by a yyyyMMdd key. getCalendar and dateDiff
 * turn the data's date strings into the starting Calendar and the slot count.
 */
package jp.co.fenvelin.android.bpnote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.core.WrapperShared;
import jp.co.fenvelin.android.bpnote.model.LineGraphData;
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil;
import jp.co.fenvelin.android.bpnote.utils.GraphUtil;

/**
 * 折れ線グラフ View クラス
 */
public class LineGraphView extends View {

    /**
     * データ
     */
    private LineGraphData data = null;

	/**
     * コンストラクタ
     *
     * @param context
     */
    public LineGraphView(Context context) {

        // With the software layer set below, onDraw renders into a software bitmap instead of a
        // hardware layer.
        super(context);

        // ハードウェアレイヤーをオフにする
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /* (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // 画面情報取得
        DisplayMetrics metrics = new DisplayMetrics();
        // Display metrics come from the default display. Their density converts every dp constant
        // below to pixels, so with density 2 the 30dp margins on each side become 60px.
        WindowManager wm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        disp.getMetrics(metrics);

        // 軸
        int axisLeft = Math.round(30 * metrics.density);
        int axisTop = Math.round(30 * metrics.density);
        int axisRight = Math.round(getWidth() - (30 * metrics.density));
        int axisBottom = Math.round(getHeight() - (30 * metrics.density));

        // Y座標の最小値（10の位で切り捨て）
        int minY = Math.round(data.getMinY1() - (data.getMinY1()%10)) - 10;
        // Y座標の最大値（10の位で切り上げ）
        int maxY = Math.round(data.getMaxY1() + (data.getMaxY1() % 10 == 0 ? 0 : (10 - (data.getMaxY1() % 10)))) + 10;

        // minY floors the smallest value to a multiple of 10 and subtracts one more step, while
        // maxY ceils the largest to a multiple of 10 and adds one step. For 73 and 138 that gives
        // 60 and 150, and a maximum of exactly 140 also gives 150. rangeY is pixels per unit
        // between those bounds.
        float rangeY = (axisBottom - axisTop) / (float)(maxY - minY);
        // Grid rows of 10 units each: 60..150 gives 9 rows, and the label loop below runs 10
        // times, once per row boundary.
        int numOfGridY = (maxY - minY) / 10;

        // Dot radius in dp: 3 in mode 0, 2 in every other mode.
        int cellSize = data.getMode() == 0 ? 3 : 2;

        // グリッド間隔
        int d2 = 0;
        float rangeY2 = 0;
        int minY2 = 0;

        Log.d("boze", data.getMinY2() + "-" + data.getMaxY2());

        // 体重データが指定されている
        if (data.getMaxY2() != 0f && data.getMinY2()!= 0f) {

            // The weight scale is built only when both weight bounds are nonzero. Its step d2
            // spreads the weight range, widened by 1 below and above, over the same number of rows
            // as the left scale and rounds up. Weights 58.3 to 61.2 give ceil(62.2) - floor(57.3)
            // = 6, and 6 / 9 rows ≈ 0.67, so d2 = 1.
            d2 = (int)Math.ceil(
                    (Math.ceil(data.getMaxY2() + 1) - Math.floor(data.getMinY2() - 1))
                    / numOfGridY);

            // rangeY2 is pixels per weight unit. minY2 starts half a step below the widened
            // minimum, so with d2 = 1 it is 57 - 0 = 57, and the right labels read 57 to 66 on the
            // same rows as the left ones.
            rangeY2 = (axisBottom - axisTop) / (float)(numOfGridY * d2);

            Log.d("boze", "rangeY2=" + rangeY2);

            // 体重軸の最小値
            minY2 = (int)Math.floor(data.getMinY2() - 1) - (int)Math.floor(d2 / 2f);
        }

        /*----------------------------------
         * 背景色
         *----------------------------------*/
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(android.R.color.white));
        paint.setStyle(Paint.Style.FILL);

        // The whole view is filled with white first, so everything drawn afterwards paints over
        // it.
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);

        /*----------------------------------
         * 背景線
         *----------------------------------*/
        paint.setColor(getContext().getResources().getColor(R.color.border));
        paint.setTextSize(12 * metrics.density);
        // Right alignment makes the left-scale labels end at 26dp, just inside the 30dp axis
        // margin.
        paint.setTextAlign(Align.RIGHT);

        // 横軸
        for (int i = 0; i < (numOfGridY + 1); i++) {

            paint.setColor(Color.BLACK);

            // Label i reads minY + i * 10, and its baseline sits 6 pixels below the grid row it
            // names.
            canvas.drawText(
                    String.valueOf(minY + (i * 10)),
                    26 * metrics.density,
                    Math.round((axisBottom + 6) - (rangeY * i * 10)), paint
            );

            // The weight label for row i is minY2 + i * d2, drawn 26dp right of the right axis, so
            // both scales share one set of grid lines.
            if (data.getMaxY2() != 0f && data.getMinY2()!= 0f) {
                canvas.drawText(
                        String.valueOf(minY2 + (i * d2)),
                        axisRight + (26 * metrics.density),
                        Math.round((axisBottom + 6) - (rangeY * i * 10)), paint
                );
            }

            // Row 0 lies on the bottom axis, which is drawn later in black, so no grid line is
            // drawn there.
            if (i != 0) {
                paint.setColor(getContext().getResources().getColor(R.color.border));
                canvas.drawLine(
                        axisLeft, Math.round(axisBottom - (rangeY * i * 10)),
                        axisRight, Math.round(axisBottom - (rangeY * i * 10)),
                        paint
                );
            }
        }

        // 目標ラインの表示
        boolean showLine = true;

        WrapperShared sharedPref = new WrapperShared(this.getContext());
        // The target lines are shown unless the stored preference is false; a missing key counts
        // as true.
        if (!sharedPref.getBoolean("SHOW_GRAPH_MOKUHYOU_LINE", true)) {
            // 非表示
            showLine = false;
        }

        if (showLine) {
            // 高血圧・低血圧目安ライン
            Paint paintLine = new Paint();
            // Both target values are mapped with the left scale (axisBottom minus their offset
            // from minY times rangeY), so they line up with the low and high series.
            paintLine.setAntiAlias(true);

            // 低血圧
            int y1 = Math.round(axisBottom - ((data.getLowLine() - minY) * rangeY));
            // 高血圧
            int y2 = Math.round(axisBottom - ((data.getHighLine() - minY) * rangeY));

            // dpを擬似
            float dp = this.getContext().getResources().getDisplayMetrics().density;
            // Pixel width passed to GraphUtil.drawDotLine, truncated: density 2 gives 2, and
            // density 1.5 gives 1.
            int dpx = (int)(dp * 1.2);

            GraphUtil.drawDotLine(
                    canvas, axisLeft, y1, axisRight, y1, paintLine, dpx,
                    getContext().getResources().getColor(R.color.line_low));

            GraphUtil.drawDotLine(
                    canvas, axisLeft, y2, axisRight, y2, paintLine, dpx,
                    getContext().getResources().getColor(R.color.line_high));
        }

        // ドット線
        paint.setStrokeWidth((float)(0.5 * metrics.density));

        // There are two slots per unit returned by dateDiff. The column width d divides the axis
        // into numOfGridX + 1 parts, and slot i sits at axisLeft + d * (i + 1), which keeps points
        // off both vertical axes. For example, 600px with 14 slots gives d = 40, with slots from
        // 40 to 560 past axisLeft.
        int numOfGridX = dateDiff(
                data.getMinX(), data.getMaxX()) * 2;

        // 横幅のグリッド間隔
        float d = (float)(axisRight - axisLeft) / (float)(numOfGridX + 1);
        Log.d("boze", "rangeX=" + d);

        // The calendar starts at the first date and advances one day after each odd slot. Its
        // first weekday and day of month decide which columns get labels in modes 1 to 4.
        Calendar cal = this.getCalendar(
                data.getMinX());

        // 最初の日付の曜日
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // 最初の日付の日にち
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        // 日付ラベルの間引き用カウンタ
        int   i2 = 0;
        // Segment buffers for drawLines, one per series. The first point takes 2 floats and every
        // later point 4, because the previous end point is copied as the next start. So n points
        // (n ≥ 2) fill 4n - 4 entries, and numOfGridX * 4 has room for one point per slot.
        float[] points1 = new float[numOfGridX * 4];
        float[] points2 = new float[numOfGridX * 4];
        float[] points3 = new float[numOfGridX * 4];
        float[] points4 = new float[numOfGridX * 4];

        // 各折れ線データの格納数
        int count1 = 0;
        int count2 = 0;
        int count3 = 0;
        int count4 = 0;

        for (int i = 0; i < numOfGridX; i++) {

            // Slots 0 and 1 of the same date share one calendar day; labels and vertical lines are
            // drawn only on slot 0.
            int amOrpm = i % 2;

            // 縦軸
            if (amOrpm == 0) {

                // 目盛りを表示する日付
                if (data.getMode() == 0
                 || (data.getMode() == 1 && dayOfWeek == cal.get(Calendar.DAY_OF_WEEK))
                 || (data.getMode() == 2 && dayOfMonth == cal.get(Calendar.DAY_OF_MONTH))
                 || (data.getMode() == 3 && dayOfMonth == cal.get(Calendar.DAY_OF_MONTH))) {

                    // Mode 0 labels every day, mode 1 only days on the starting weekday, and modes
                    // 2 and 3 only days matching the starting day of month. The label's left edge
                    // and the vertical grid line share the column x.
                    paint.setColor(Color.BLACK);
                    paint.setTextAlign(Align.LEFT);
                    String str = (new SimpleDateFormat("M/d")).format(cal.getTime());
                    canvas.drawText(str,
                            Math.round(axisLeft + (d * (i + 1))),
                            (axisBottom + (float)(18 * metrics.density)), paint);

                    paint.setColor(getContext().getResources().getColor(R.color.border));
                    canvas.drawLine(Math.round(axisLeft + (d * (i + 1))), axisTop,
                            Math.round(axisLeft + (d * (i + 1))), axisBottom, paint);
                }
                // モード4では表示数を減らす
                else if (data.getMode() == 4) {

                    // 同じ日にちの偶数番目のみ
                    if (dayOfMonth == cal.get(Calendar.DAY_OF_MONTH)) {

                        // Mode 4 counts matching days in i2 and labels only the 1st, 3rd, 5th and
                        // so on, halving the labels compared with modes 2 and 3.
                        if (i2%2 == 0) {
                            paint.setColor(Color.BLACK);
                            paint.setTextAlign(Align.LEFT);
                            String str = (new SimpleDateFormat("M/d")).format(cal.getTime());
                            canvas.drawText(str,
                                    Math.round(axisLeft + (d * (i + 1))),
                                    (axisBottom + (float)(18 * metrics.density)), paint);

                            paint.setColor(getContext().getResources().getColor(R.color.border));
                            canvas.drawLine(Math.round(axisLeft + (d * (i + 1))), axisTop,
                                    Math.round(axisLeft + (d * (i + 1))), axisBottom, paint);
                        }

                        // i2 advances only on matching days, so other days never shift the
                        // alternation.
                        i2++;
                    }
                }
            }

            // 最低血圧
            float low = data.getLow(
                    (new SimpleDateFormat("yyyyMMdd")).format(cal.getTime()), amOrpm);

            // A value of -1 means no reading for this date and slot. The dot and the line point
            // are then skipped, and the next reading is joined straight to the last one, bridging
            // the gap.
            if (low != -1) {

                paint.setColor(getContext().getResources().getColor(R.color.line_low));

                float px = Math.round(axisLeft + (d * (i + 1)));
                float py = Math.round(axisBottom - ((low - minY) * rangeY));

                canvas.drawCircle(px, py, cellSize * metrics.density, paint);

                // 折れ線用データセット（前の点を始点として複製）
                if (count1 >= 4) {
                    // From the third point on (count1 ≥ 4), the previous end point is copied to
                    // start the new segment. At the second point count1 is 2, so points 1 and 2
                    // already form the first four floats.
                    points1[count1] = points1[count1 - 2];
                    points1[count1 + 1] = points1[count1 - 1];
                    count1 += 2;
                }

                // These values repeat px and py as the segment's end point.
                points1[count1] = Math.round(axisLeft + (d * (i + 1)));
                points1[count1 + 1] = Math.round(axisBottom - ((low - minY) * rangeY));
                count1 += 2;
            }

            // 最高血圧
            float high = data.getHigh(
                    (new SimpleDateFormat("yyyyMMdd")).format(cal.getTime()), amOrpm);

            // Same plotting as the low series above, against the left scale.
            if (high != -1) {

                paint.setColor(getContext().getResources().getColor(R.color.line_high));

                float px = Math.round(axisLeft + (d * (i + 1)));
                float py = Math.round(axisBottom - ((high - minY) * rangeY));

                canvas.drawCircle(px, py, cellSize * metrics.density, paint);

                // 折れ線用データセット（前の点を始点として複製）
                if (count2 >= 4) {
                    points2[count2] = points2[count2 - 2];
                    points2[count2 + 1] = points2[count2 - 1];
                    count2 += 2;
                }

                points2[count2] = Math.round(axisLeft + (d * (i + 1)));
                points2[count2 + 1] = Math.round(axisBottom - ((high - minY) * rangeY));
                count2 += 2;
            }

            // 脈拍
            float myaku = data.getMyaku(
                    (new SimpleDateFormat("yyyyMMdd")).format(cal.getTime()), amOrpm);

            // Pulse is also plotted against the left scale, with minY and rangeY.
            if (myaku != -1) {

                paint.setColor(getContext().getResources().getColor(R.color.line_myaku));

                float px = Math.round(axisLeft + (d * (i + 1)));
                float py = Math.round(axisBottom - ((myaku - minY) * rangeY));

                canvas.drawCircle(px, py, cellSize * metrics.density, paint);

                // 折れ線用データセット（前の点を始点として複製）
                if (count3 >= 4) {
                    points3[count3] = points3[count3 - 2];
                    points3[count3 + 1] = points3[count3 - 1];
                    count3 += 2;
                }

                points3[count3] = Math.round(axisLeft + (d * (i + 1)));
                points3[count3 + 1] = Math.round(axisBottom - ((myaku - minY) * rangeY));
                count3 += 2;
            }

            // 体重
            float weight = data.getWeight(
                    (new SimpleDateFormat("yyyyMMdd")).format(cal.getTime()), amOrpm);

            if (weight != -1) {

                paint.setColor(getContext().getResources().getColor(R.color.line_weight));

                float px = Math.round(axisLeft + (d * (i + 1)));
                // Weight alone uses minY2 and rangeY2, the right scale computed above.
                float py = Math.round(axisBottom - ((weight - minY2) * rangeY2));

                canvas.drawCircle(px, py, cellSize * metrics.density, paint);

                // 折れ線用データセット（前の点を始点として複製）
                if (count4 >= 4) {
                    points4[count4] = points4[count4 - 2];
                    points4[count4 + 1] = points4[count4 - 1];
                    count4 += 2;
                }

                points4[count4] = Math.round(axisLeft + (d * (i + 1)));
                points4[count4 + 1] = Math.round(axisBottom - ((weight - minY2) * rangeY2));
                count4 += 2;
            }

            // カレンダーをインクリメント
            if (amOrpm != 0) {
                // The date advances only after slot 1, so both slots of a day read the same
                // yyyyMMdd key.
                cal.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        // 最終日
        if (data.getMode() >= 2) {

            // In modes 2 and above the last date is also labelled, at x = axisLeft + d *
            // numOfGridX, the column of the final slot.
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Align.LEFT);

            String str = (new SimpleDateFormat("M/d")).format(getCalendar(data.getMaxX()).getTime());
            canvas.drawText(str,
                    Math.round(axisLeft + (d * numOfGridX)),
                    (axisBottom + (float)(18 * metrics.density)), paint);
        }

        // 折れ線
        paint.setStrokeWidth((float)(2 * metrics.density));

        // 低血圧
        if (count1 >= 4) {
            // A polyline needs at least two points, or four floats. The lines are drawn after the
            // dots at a 2dp width, so they lie over them.
            paint.setColor(getContext().getResources().getColor(R.color.line_low));
            canvas.drawLines(points1, paint);
        }

        // 高血圧
        if (count2 >= 4) {
            paint.setColor(getContext().getResources().getColor(R.color.line_high));
            canvas.drawLines(points2, paint);
        }

        // 脈拍
        if (count3 >= 4) {
            paint.setColor(getContext().getResources().getColor(R.color.line_myaku));
            canvas.drawLines(points3, paint);
        }

        // 体重
        if (count4 >= 4) {
            paint.setColor(getContext().getResources().getColor(R.color.line_weight));
            canvas.drawLines(points4, paint);
        }

        // 枠線
        paint.setColor(Color.BLACK);
        // The frame is drawn after the series, so the left, bottom and right axis lines cover any
        // series or grid pixels beneath them.
        paint.setStrokeWidth(1 * metrics.density);

        // 縦軸
        canvas.drawLine(axisLeft, axisTop, axisLeft, axisBottom, paint);
        // 横軸
        canvas.drawLine(axisLeft, axisBottom, axisRight, axisBottom, paint);
        // 体重軸
        canvas.drawLine(axisRight, axisTop, axisRight, axisBottom, paint);

        // 凡例
        int h = 10;

        // 低血圧
        paint.setColor(getContext().getResources().getColor(R.color.line_low));
        // The legend row sits 10dp from the top, with circles of radius 6dp and label baselines at
        // 16dp. The weight entry is placed relative to axisRight, so it tracks the view width.
        canvas.drawCircle(10 * metrics.density, h * metrics.density, 6 * metrics.density, paint);

        // 高血圧
        paint.setColor(getContext().getResources().getColor(R.color.line_high));
        canvas.drawCircle(24 * metrics.density, h * metrics.density, 6 * metrics.density, paint);

        // テキスト
        paint.setColor(Color.BLACK);
        canvas.drawText(getContext().getResources().getString(R.string.graph_line_example_1), 34 * metrics.density, (h + 6) * metrics.density, paint);

        // 脈拍
        paint.setColor(getContext().getResources().getColor(R.color.line_myaku));
        canvas.drawCircle(118 * metrics.density, h * metrics.density, 6 * metrics.density, paint);

        // テキスト
        paint.setColor(Color.BLACK);
        canvas.drawText(getContext().getResources().getString(R.string.graph_line_example_2), 128 * metrics.density, (h + 6) * metrics.density, paint);

        // 体重
        paint.setColor(getContext().getResources().getColor(R.color.line_weight));
        canvas.drawCircle(axisRight - (44 * metrics.density), h * metrics.density, 6 * metrics.density, paint);

        // テキスト
        paint.setColor(Color.BLACK);
        canvas.drawText(getContext().getResources().getString(R.string.graph_line_example_3), axisRight - (32 * metrics.density), (h + 6) * metrics.density, paint);
    }

    /**
     * データをセット
     * @param data
     */
    public void setData(LineGraphData data) {

        // No redraw is requested here, so new data appears on the next onDraw.
        this.data = data;
    }

    private Calendar getCalendar(String date) {

        try {
            // Calendar.getInstance uses the default time zone and locale, and the parsed date sets
            // it to midnight of that day.
            Calendar cal = Calendar.getInstance();
            cal.setTime((new SimpleDateFormat("yyyyMMdd"))
                    .parse(date));

            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when the string fails to parse as yyyyMMdd.
        return null;
    }

    /**
     * 日付の差分
     *
     * @param date1
     * @param date2
     * @return
     */
    private int dateDiff(String date1, String date2) {
        // onDraw doubles this result to get the slot count for the horizontal axis.
        return CalendarUtil.dateDiff(date1, date2);
    }
}
