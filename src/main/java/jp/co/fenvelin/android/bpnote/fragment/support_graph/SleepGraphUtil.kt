/*
 * Configures a sleep bar chart that shows either a seven-day (DAY) or a one-month (MONTH) window,
 * and builds the text for its date range and axis labels. The companion object holds shared
 * mutable state: the window's start and end dates and the X-axis bounds. getRangeString moves that
 * window and recomputes xAxisMaximum from its day count. setGraphOptions then reads the same state
 * to set the label count and to build the date labels through getXLabel, so getRangeString must
 * run first for the labels to match the range. clear returns everything to today with a 1..7 axis,
 * and getBarDataSets wraps the entries in one styled data set.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

import android.content.Context

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.utils.Logger

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class SleepGraphUtil {

    companion object {

        /**
         * Each date formats as a year, month, day digit string. For four-digit years, comparing
         * the resulting ints therefore orders them the same way as comparing the dates.
         */
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

        /**
         * Start of the displayed window. It lives in the companion, so every caller shares it.
         * getRangeString always derives it from standardAfterLocalDate.
         */
        var standardBeforeLocalDate: LocalDate = LocalDate.now()
        /**
         * End of the displayed window and the anchor that BACK/NEXT navigation shifts.
         */
        var standardAfterLocalDate: LocalDate = LocalDate.now()

        // グラフX軸の最小値
        var xAxisMinimum = 1F
        // グラフX軸の最大値
        var xAxisMaximum = 7F

        // 表示しているグラフ開始yyyyMMdd形式int
        val beforeDateToInt: Int
            get() = standardBeforeLocalDate.format(formatter).toInt()

        // 表示しているグラフ終了yyyyMMdd形式int
        val afterDateToInt: Int
            get() = standardAfterLocalDate.format(formatter).toInt()

        /**
         * After clear, start and end are both today until getRangeString recomputes the start.
         * Only the axis bounds are reset to the DAY defaults.
         */
        fun clear() {
            standardBeforeLocalDate = LocalDate.now()
            standardAfterLocalDate = LocalDate.now()
            xAxisMinimum = 1F
            xAxisMaximum = 7F
        }

        /**
         * グラフのX軸オプションセット
         *
         * @param context           Context
         * @param barChart          BarChart
         * @param yAxisMaximum      Y軸最大値
         * @param yAxisMinimum      Y軸最小値
         * @param selectedItemPosition 表示するグラフのタイプ
         */
        fun setGraphOptions(context: Context,
                            barChart: BarChart,
                            yAxisMinimum: Float,
                            yAxisMaximum: Float,
                            selectedItemPosition: Int) {
            // 背景色設定
            barChart.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // 右下の説明非表示
            barChart.description.isEnabled = false
            // 右のY軸無効
            barChart.axisRight.isEnabled = false
            // 拡大縮小無効
            barChart.setScaleEnabled(false)

            //X軸オプション
            val xAxis = barChart.xAxis
            xAxis.isEnabled = true
            // ラベル数設定
            val maxCount = xAxisMaximum.toInt() - xAxisMinimum.toInt()
            // With the default 1..7 bounds this yields 6 labels. xAxisMaximum should already
            // reflect the current window from getRangeString.
            xAxis.setLabelCount(maxCount)
            Logger.d("### labelCount:[$maxCount] ###")
            // X軸の位置
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // X軸のフォーマッター  日付指定
            /*ここではIndexAxisValueFormatterを利用するが、ユーザで独自のフォーマッターを作って実装できる*/
            xAxis.valueFormatter = IndexAxisValueFormatter(getXLabel(context, SelectType.of(selectedItemPosition)))
            // X軸のテキストサイズ
            xAxis.textSize = 13f
            // X軸のテキストカラー
            xAxis.textColor = ContextCompat.getColor(context, R.color.cmn_color_000000)
            // グリッドを表示しない
            xAxis.setDrawGridLines(false)

            //Y軸オプション
            val yAxis = barChart.axisLeft
            // ラベル数指定
            yAxis.labelCount = 10
            yAxis.xOffset = 12F
            // Minimum＆Maximum設定
            yAxis.axisMinimum = yAxisMinimum
            // Fixing both bounds stops the left axis from scaling itself to the data, so the
            // caller decides the visible range.
            yAxis.axisMaximum = yAxisMaximum
            // グリッドを破線で表示
            yAxis.enableGridDashedLine(7f, 7f, 0f)
            // グリッドの色
            yAxis.gridColor = ContextCompat.getColor(context, R.color.cmn_color_696969)
            // グリッド線の太さ
            yAxis.gridLineWidth = 1.1f
            // 軸線を表示しない
            yAxis.setDrawAxisLine(false)
            // 軸のテキストサイズ
            yAxis.textSize = 12f
            // 軸のテキストの色
            yAxis.textColor = ContextCompat.getColor(context, R.color.cmn_color_000000)
        }

        /**
         * IndexAxisValueFormatter picks the label by the bar's x value used as an array index.
         * Entry i is the date start + (i - 1) days, so x = 1 is the first day of the window. For
         * 1..7, indices 1..7 hold the labels for start through start + 6.
         */
        private fun getXLabel(context: Context, type: SelectType): Array<String> {
            // ラベルの配列
            val xLabel = mutableListOf<String>()
            // This placeholder fills index 0, so array positions line up with x values that start
            // at 1.
            xLabel.add("")

            when (type) {
                SelectType.DAY -> // n月y日 ~ n月y日の各1日毎に日付表示
                    for (i in xAxisMinimum.toInt()..xAxisMaximum.toInt()) {
                        xLabel.add(
                            context.getString(
                                R.string.sleep_graph_day_graph_x_label_format,
                                standardBeforeLocalDate.plusDays((i - 1).toLong()).monthValue,
                                standardBeforeLocalDate.plusDays((i - 1).toLong()).dayOfMonth)
                        )
                    }
                // In a MONTH window only days 1, 6, 11, 16, 21, 26 and 31 of the window get a
                // label. The rest stay blank, which keeps a 28 to 31 bar axis readable.
                SelectType.MONTH // n月x日 n月x日の各5日毎に日付表示
                -> for (i in xAxisMinimum.toInt()..xAxisMaximum.toInt()) {

                    val xs: String = when(i) {
                        1,6,11,16,21,26,31 -> {
                            context.getString(
                                R.string.sleep_graph_day_graph_x_label_format,
                                standardBeforeLocalDate.plusDays((i - 1).toLong()).monthValue,
                                standardBeforeLocalDate.plusDays((i - 1).toLong()).dayOfMonth)
                        }
                        else -> {
                            ""
                        }
                    }

                    xLabel.add(xs)
                }
            }

            Logger.d("### XLabel:$xLabel ###")

            return xLabel.toTypedArray()
        }

        /**
         * 日付範囲文字列取得
         *
         * @param context      Context
         * @param selectType   選択ID
         * @param rangeType    NOW,BACK,NEXT
         * @return 日付範囲文字列
         */
        fun getRangeString(context: Context, selectType: SelectType, rangeType: RangeType): String {
            val strRange: String
            when (selectType) {
                SelectType.DAY -> {
                    // In DAY mode the start is end minus one week plus one day. This gives a
                    // seven-day inclusive window that ends on standardAfterLocalDate.
                    standardBeforeLocalDate = when (rangeType) {
                        RangeType.NOW ->
                            standardAfterLocalDate.minusWeeks(1).plusDays(1)
                        RangeType.NEXT -> {
                            // The end must be shifted before the start is derived from it, or the
                            // start would describe the old window.
                            standardAfterLocalDate = standardAfterLocalDate.plusWeeks(1)
                            standardAfterLocalDate.minusWeeks(1).plusDays(1)
                        }
                        else -> {
                            // Every rangeType other than NOW and NEXT, meaning BACK, lands here
                            // and moves the window one step earlier.
                            standardAfterLocalDate = standardAfterLocalDate.minusWeeks(1)
                            standardAfterLocalDate.minusWeeks(1).plusDays(1)
                        }
                    }
                    strRange = context.getString(
                        R.string.sleep_graph_day_range_graph_format,
                        standardBeforeLocalDate.monthValue,
                        standardBeforeLocalDate.dayOfMonth,
                        standardAfterLocalDate.monthValue,
                        standardAfterLocalDate.dayOfMonth
                    )
                }
                SelectType.MONTH -> {
                    // In MONTH mode the start is end minus one month plus one day. minusMonths
                    // clamps to the last valid day, so the window spans 28 to 31 days depending on
                    // the month lengths involved.
                    standardBeforeLocalDate = when (rangeType) {
                        RangeType.NOW ->
                            standardAfterLocalDate.minusMonths(1).plusDays(1)
                        RangeType.NEXT -> {
                            // plusMonths and minusMonths also clamp the end date. Stepping from a
                            // 31st through a shorter month moves the end to an earlier day of the
                            // month, and the end keeps that day on later steps.
                            standardAfterLocalDate = standardAfterLocalDate.plusMonths(1)
                            standardAfterLocalDate.minusMonths(1).plusDays(1)
                        }
                        else -> {
                            standardAfterLocalDate = standardAfterLocalDate.minusMonths(1)
                            standardAfterLocalDate.minusMonths(1).plusDays(1)
                        }
                    }
                    strRange = context.getString(
                        R.string.sleep_graph_month_range_graph_format,
                        standardBeforeLocalDate.monthValue,
                        standardBeforeLocalDate.dayOfMonth,
                        standardAfterLocalDate.monthValue,
                        standardAfterLocalDate.dayOfMonth
                    )
                }
            }

            // 取得した日付からXAxisの表示幅を求める
            // 開始日 + 日数差分 (起点0でラベルは1から始まるため日付比較時も↓に合わせる)
            xAxisMaximum = xAxisMinimum + ChronoUnit.DAYS.between(
                standardBeforeLocalDate,
                standardAfterLocalDate
            )

            Logger.d(
                "### xAxisMinimum:[$xAxisMinimum] " +
                        "xAxisMaximum:[$xAxisMaximum] " +
                        "standardBeforeLocalDate:[$standardBeforeLocalDate] " +
                        "standardAfterLocalDate:[$standardAfterLocalDate] ###"
            )

            // xAxisMaximum is now 1 plus the days between start and end. A DAY window gives 1 + 6
            // = 7, and a 31-day MONTH window gives 31.
            return strRange
        }

        /**
         * グラフデータセット取得
         *
         * @param context Context
         * @param entries List<BarEntry>
         * @return List<IBarDataSet>
         */
        fun getBarDataSets(context: Context, entries: List<BarEntry>): List<IBarDataSet> {
            val dataSets = arrayListOf<IBarDataSet>()
            // The empty label means no legend text. The chart holds this single set.
            val barDataSet = BarDataSet(entries, "")
            // 値ラベル非表示
            barDataSet.setDrawValues(false)
            // ハイライト無効
            barDataSet.isHighlightEnabled = false
            // グラフの色
            barDataSet.color = ContextCompat.getColor(context, R.color.cmn_color_C9D2FF) // 明るい青
            dataSets.add(barDataSet)

            return dataSets
        }
    }

    // 選択Type
    enum class SelectType(val type: Int) {
        DAY(0),
        MONTH(1);

        companion object {
            /**
             * Any int without a matching type falls back to DAY, so an unexpected
             * selectedItemPosition still produces day labels.
             */
            fun of(type: Int): SelectType = values().find { it.type == type } ?: DAY
        }
    }

    // 範囲Type
    enum class RangeType(val type: Int) {
        NOW(0),
        /**
         * getRangeString never checks for BACK by name. It is handled through the else branch.
         */
        BACK(1),
        NEXT(2);
    }
}
