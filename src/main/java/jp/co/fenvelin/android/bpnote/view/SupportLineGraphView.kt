/*
 * Renders a chart with two vertical scales from SupportLineGraphData. Weight readings from
 * getWeight are plotted against the left scale, and body-fat readings from getBodyFat against the
 * right scale, each as dots joined by a line. setData must first be given non-null data with
 * non-null minX and maxX, because onDraw dereferences all of them with !!. onDraw derives both
 * scales from the data's max, min and average, then walks the date range in half-day slots, where
 * it draws date labels and dots and collects line segments. It then draws the lines, the bottom
 * axis and a legend with one shared Paint whose settings are reset before each part.
 */
package jp.co.fenvelin.android.bpnote.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.model.SupportLineGraphData
import jp.co.fenvelin.android.bpnote.utils.CalendarUtil

import kotlin.math.floor

class SupportLineGraphView(context: Context) : View(context) {

    /**
     * Set only through setData; onDraw reads it without a null check, so drawing before a non-null
     * value is set throws.
     */
    private var data: SupportLineGraphData? = null

    override fun onDraw(canvas: Canvas) = with(canvas) {
        // The display density converts each dp-like constant below into pixels.
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val margin = 30
        val left: Int = Math.round(margin * displayMetrics.density)
        val top: Int = Math.round(margin * displayMetrics.density)
        // right is 25 dp in from the edge and carries the right-hand labels and grid lines;
        // graphRight sits 20 dp further left, where the slots and date labels end.
        val right: Int = Math.round(this@SupportLineGraphView.width - (margin - 5) * displayMetrics.density)
        // 点と日付を描く領域の右端 //
        val graphRight: Int = Math.round(this@SupportLineGraphView.width - (margin + 15) * displayMetrics.density)
        val bottom: Int = Math.round(this@SupportLineGraphView.height - margin * displayMetrics.density)

        // 目盛り線の数 //
        val span = 10

        val chartBaseY1: Double
        val chartSpanY1: Double
        val chartBaseY2: Double
        val chartSpanY2: Double
        // With readings, each scale is centred on its average: weight leaves 6 ticks below it and
        // 4 above, body fat 5 and 5. Example: maxY1 70, minY1 60, aveY1 65 gives a step of 2 and a
        // base of floor((65 - 2*6)*10)/10 = 53.0, so the left labels run from 53 to 73. With a
        // count of zero, fixed 1-unit steps from 54 and 15 are used.
        if (data!!.count > 0) {
            chartSpanY1 = getSpanY(data!!.maxY1.toFloat(), data!!.minY1.toFloat(), data!!.aveY1.toFloat(), span, 4)
            chartBaseY1 = floor((data!!.aveY1 - chartSpanY1 * (span / 2 + 1)) * 10) / 10

            chartSpanY2 = getSpanY(data!!.maxY2.toFloat(), data!!.minY2.toFloat(), data!!.aveY2.toFloat(), span, 5)
            chartBaseY2 = floor((data!!.aveY2 - chartSpanY2 * (span / 2)) * 10) / 10
        } else {
            chartSpanY1 = 1.0
            chartBaseY1 = 54.0

            chartSpanY2 = 1.0
            chartBaseY2 = 15.0
        }
        // Pixels per data unit. Each scale covers span*step units, so
        // chartYUnitHeight1*chartSpanY1 and chartYUnitHeight2*chartSpanY2 both equal (bottom -
        // top)/10, which lets the right-hand labels reuse the left scale's positions.
        val chartYUnitHeight1 = (bottom - top).toFloat() / (span * chartSpanY1)
        val chartYUnitHeight2 = (bottom - top).toFloat() / (span * chartSpanY2)

        // Mode 4 labels by month only; every other mode uses month/day.
        val dateFormatStr = when (data!!.mode) {
            0 -> "M/d"
            1 -> "M/d"
            2 -> "M/d"
            3 -> "M/d"
            4 -> "M"
            else -> "M/d"
        }

        val paint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.white)
            style = Paint.Style.FILL
        }
        val rect = RectF(0f, 0f, this@SupportLineGraphView.width.toFloat(), this@SupportLineGraphView.height.toFloat())
        drawRect(rect, paint)

        // 横向き線 //
        paint.color = ResourcesCompat.getColor(resources, R.color.border, null)
        paint.textSize = 12 * displayMetrics.density
        paint.textAlign = Paint.Align.RIGHT
        val format = DecimalFormat("0.#")
        // Eleven label positions bound the ten intervals, each label baseline 6 px below its grid
        // line; no grid line is drawn at s = 0, where the bottom axis is drawn later.
        for (s in 0..10) {
            paint.color = Color.BLACK
            paint.textAlign = Paint.Align.RIGHT
            this.drawText(format.format(chartBaseY1 + s * chartSpanY1), 26 * displayMetrics.density,
                    Math.round(bottom + 6 - chartYUnitHeight1 * chartSpanY1 * s).toFloat(), paint)
            paint.textAlign = Paint.Align.LEFT
            this.drawText(format.format(chartBaseY2 + s * chartSpanY2), right.toFloat(),
                    Math.round(bottom + 6 - chartYUnitHeight1 * chartSpanY1 * s).toFloat(), paint)
            if (s == 0) continue
            paint.color = ResourcesCompat.getColor(resources, R.color.border, null)
            drawLine(left.toFloat(), Math.round(bottom - chartYUnitHeight1 * chartSpanY1 * s).toFloat(), right.toFloat(),
                    Math.round(bottom - chartYUnitHeight1 * chartSpanY1 * s).toFloat(), paint)
        }

        // 縦軸 //
        paint.color = ResourcesCompat.getColor(resources, R.color.border, null)
        paint.strokeWidth = 1 * displayMetrics.density
        // Each day gets two slots of width rangeX, matching the two readings per day fetched with
        // id % 2; with n = dateDiff = 7 and 700 px between left and graphRight, rangeX is 50 px.
        // When n is 0 the Float division gives infinity rather than throwing, and the loop below
        // draws nothing.
        val rangeX: Float = (graphRight - left).toFloat() / (2 * dateDiff(data!!.minX!!, data!!.maxX!!))
        Log.d("boze", "rangeX=$rangeX")
        // A minX that fails to parse makes getCalendar return null and this !! throw. The loop
        // advances dateBegin in place, so dayOfWeek and dayMonth keep the start date's values for
        // comparison.
        val dateBegin = getCalendar(data!!.minX!!)!!
        val dayOfWeek = dateBegin.get(Calendar.DAY_OF_WEEK)
        val dayMonth = dateBegin.get(Calendar.DAY_OF_MONTH)

        // Segment buffers for drawLines, which reads four floats (x0, y0, x1, y1) per segment.
        val spline1 = FloatArray(4 * dateDiff(data!!.minX!!, data!!.maxX!!))
        var spline1Length = 0
        val spline2 = FloatArray(4 * dateDiff(data!!.minX!!, data!!.maxX!!))
        var spline2Length = 0
        var id = 0
        // id counts slots from 0 to 2n - 1: even slots hold a day's first reading and are where
        // date labels are considered, odd slots hold the second.
        while (id < 2 * dateDiff(data!!.minX!!, data!!.maxX!!)) {
            if (id % 2 == 0) {
                var dateCheck = false
                // Mode 0 labels every day. Mode 1 labels days sharing the start's weekday, but
                // only while more than 12 slots remain, so none appears in the last six days.
                // Modes 2 and above label days sharing the start's day of month. A negative mode
                // reaches else and gets no labels.
                when (data!!.mode) {
                    0 -> dateCheck = true
                    1 -> if (dayOfWeek == dateBegin.get(Calendar.DAY_OF_WEEK)) {
                        if (2 * dateDiff(data!!.minX!!, data!!.maxX!!) - id > 12) {
                            dateCheck = true
                        }
                    }
                    2 -> if (dayMonth == dateBegin.get(Calendar.DAY_OF_MONTH)) {
                        dateCheck = true
                    }
                    3 -> if (dayMonth == dateBegin.get(Calendar.DAY_OF_MONTH)) {
                        dateCheck = true
                    }
                    4 -> if (dayMonth == dateBegin.get(Calendar.DAY_OF_MONTH)) {
                        dateCheck = true
                    }
                    else -> if (data!!.mode > 4 && dayMonth == dateBegin.get(Calendar.DAY_OF_MONTH)) {
                        dateCheck = true
                    }
                }
                if (dateCheck) { // 日付
                    paint.color = Color.BLACK
                    paint.textAlign = Paint.Align.LEFT
                    // The label starts half a slot left of the day's first dot (1.5 slots back
                    // from the end versus 2) and 18 dp below the axis; with n = 7, id = 0 and
                    // rangeX = 50 it starts at graphRight - 625.
                    this.drawText(SimpleDateFormat(dateFormatStr).format(dateBegin.time),
                            Math.round(graphRight - rangeX * (2 * dateDiff(data!!.minX!!, data!!.maxX!!) - id - 1.5)).toFloat(),
                            bottom + 18 * displayMetrics.density, paint)
                }
            }
            // True only on the final slot, so the vertical line at graphRight is drawn once.
            if (id == 2 * dateDiff(data!!.minX!!, data!!.maxX!!) - 1) { // 右端の線
                paint.color = ResourcesCompat.getColor(resources, R.color.line_base, null)
                this.drawLine(graphRight.toFloat(), top.toFloat(), graphRight.toFloat(), bottom.toFloat(), paint)
            }

            // 体脂肪 //
            var date = SimpleDateFormat("yyyyMMdd").format(dateBegin.time)
            // A return of -1.0f is treated as no reading for this date and slot, so nothing is
            // drawn or recorded.
            var checkData = data!!.getBodyFat(date, id % 2)
            if (checkData != -1.0f) {
                paint.color = ResourcesCompat.getColor(resources, R.color.line_bodyfat, null)
                // Slot id sits 2n - 2 - id slots left of graphRight, so slot 2n - 2 lands on
                // graphRight and slot 2n - 1 one slot to its right; body fat uses the right scale.
                val x: Float = (graphRight - rangeX * (2 * dateDiff(data!!.minX!!, data!!.maxX!!) - id - 2)).let { Math.round(it).toFloat() }
                val y: Float = (bottom - chartYUnitHeight2 * (checkData - chartBaseY2)).let { Math.round(it).toFloat() }
                // Mode 0 draws 3 dp dots, every other mode 2 dp.
                this.drawCircle(x, y, when (data!!.mode) {
                    0 -> 3 * displayMetrics.density
                    1 -> 2 * displayMetrics.density
                    2 -> 2 * displayMetrics.density
                    3 -> 2 * displayMetrics.density
                    4 -> 2 * displayMetrics.density
                    else -> 2 * displayMetrics.density
                },
                        paint)
                // The first two points form one segment; each later point repeats the previous end
                // point as a new start and then appends itself, so points A, B, C become A B B C
                // with length 8. Readings are joined even across empty slots.
                if (spline2Length < 4) {
                    spline2[spline2Length] = x
                    spline2[spline2Length + 1] = y
                    spline2Length += 2
                } else {
                    spline2[spline2Length] = spline2[spline2Length - 2]
                    spline2[spline2Length + 1] = spline2[spline2Length - 1]
                    spline2[spline2Length + 2] = x
                    spline2[spline2Length + 3] = y
                    spline2Length += 4
                }
            }

            // 体重 //
            date = SimpleDateFormat("yyyyMMdd").format(dateBegin.time)
            checkData = data!!.getWeight(date, id % 2)
            if (checkData != -1.0f) {
                paint.color = ResourcesCompat.getColor(resources, R.color.line_weight_2, null)
                val x: Float = (graphRight - rangeX * (2 * dateDiff(data!!.minX!!, data!!.maxX!!) - id - 2)).let { Math.round(it).toFloat() }
                // Same slot position as body fat, but measured on the left scale.
                val y: Float = (bottom - chartYUnitHeight1 * (checkData - chartBaseY1)).let { Math.round(it).toFloat() }
                this.drawCircle(x, y, when (data!!.mode) {
                    0 -> 3 * displayMetrics.density
                    1 -> 2 * displayMetrics.density
                    2 -> 2 * displayMetrics.density
                    3 -> 2 * displayMetrics.density
                    4 -> 2 * displayMetrics.density
                    else -> 2 * displayMetrics.density
                },
                        paint)
                // Built the same way as the body-fat buffer.
                if (spline1Length < 4) {
                    spline1[spline1Length] = x
                    spline1[spline1Length + 1] = y
                    spline1Length += 2
                } else {
                    spline1[spline1Length] = spline1[spline1Length - 2]
                    spline1[spline1Length + 1] = spline1[spline1Length - 1]
                    spline1[spline1Length + 2] = x
                    spline1[spline1Length + 3] = y
                    spline1Length += 4
                }
            }
            // The day advances only after its second slot, so both slots of a day read the same
            // yyyyMMdd key.
            if (id % 2 != 0) {
                dateBegin.add(Calendar.DAY_OF_YEAR, 1)
            }
            ++id
        }

        // 日付(最終日) //
        if (data!!.mode >= 1) {
            paint.color = Color.BLACK
            paint.textAlign = Paint.Align.LEFT
            // After the loop dateBegin is one day past the last day read, so stepping back gives
            // the final date, labelled 4.5 slots left of graphRight.
            dateBegin.add(Calendar.DAY_OF_YEAR, (-1 * 1))
            this.drawText(SimpleDateFormat(dateFormatStr).format(dateBegin.time),
                    Math.round(graphRight - rangeX * 4.5).toFloat(),
                    bottom + 18 * displayMetrics.density, paint)
        }

        // 線グラフ //
        paint.strokeWidth = 2 * displayMetrics.density
        // At least four floats means at least one segment to draw.
        if (spline1Length >= 4) { // 体重
            paint.color = ResourcesCompat.getColor(resources, R.color.line_weight_2, null)
            drawLines(spline1, paint)
        }
        if (spline2Length >= 4) { // 体脂肪
            paint.color = ResourcesCompat.getColor(resources, R.color.line_bodyfat, null)
            drawLines(spline2, paint)
        }

        // 横軸 //
        paint.color = Color.BLACK
        paint.strokeWidth = 1 * displayMetrics.density
        // The bottom axis runs from left to right at the position the grid loop skipped.
        this.drawLine(left.toFloat(), bottom.toFloat(), right.toFloat(), bottom.toFloat(), paint)

        // 凡例 //
        paint.color = ResourcesCompat.getColor(resources, R.color.line_weight_2, null)
        // Legend: a weight swatch and label at the top left, and a body-fat swatch and label near
        // graphRight; text keeps the LEFT alignment set earlier.
        this.drawCircle(10 * displayMetrics.density, 10 * displayMetrics.density, 6 * displayMetrics.density, paint)
        paint.color = Color.BLACK
        this.drawText(context.resources.getString(R.string.graph_line_example_3),
                22 * displayMetrics.density, 14 * displayMetrics.density, paint)
        paint.color = ResourcesCompat.getColor(resources, R.color.line_bodyfat, null)
        this.drawCircle(graphRight - 20 * displayMetrics.density, 10 * displayMetrics.density, 6 * displayMetrics.density, paint)
        paint.color = Color.BLACK
        this.drawText(context.resources.getString(R.string.graph_line_example_4),
                graphRight - 8 * displayMetrics.density, 14 * displayMetrics.density, paint)
    }

    /**
     * Stores the data only; this method does not redraw, so the value is used on the next draw.
     */
    fun setData(data: SupportLineGraphData?) {
        this.data = data
    }

    /**
     * Parses a yyyyMMdd string into a Calendar from Calendar.getInstance; on a ParseException it
     * prints the stack trace and returns null.
     */
    private fun getCalendar(date: String): Calendar? {
        // 日付(文字列) → カレンダー //
        var cal: Calendar? = null
        try {
            cal = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyyMMdd")
            cal.time = sdf.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            cal = null
        }
        return cal
    }

    /**
     * onDraw calls this many times with the same minX and maxX, so its result n stays fixed
     * through one draw.
     */
    private fun dateDiff(minDate: String, maxDate: String): Int {
        // 日付差分 //
        return CalendarUtil.dateDiff(minDate, maxDate)
    }

    /**
     * Finds the smallest whole step so that baseLine steps above ave reach max and lineCnt -
     * baseLine steps below reach min, never less than 1. Example: max 70, min 60, ave 65, 10 lines
     * and baseLine 4 give ceil(5/4) = 2 above and ceil(5/6) = 1 below, so 2.0 is returned. If all
     * three values are equal, 1.0 is returned.
     */
    private fun getSpanY(max: Float, min: Float, ave: Float, lineCnt: Int, baseLine: Int): Double {
        // Yの目盛り間隔算出 //
        var maxSpan = Math.ceil(((max - ave) / baseLine).toDouble())
        val minSpan = Math.ceil(((ave - min) / (lineCnt - baseLine)).toDouble())
        if (maxSpan < minSpan) maxSpan = minSpan
        return if (maxSpan < 1.0) 1.0 else maxSpan
    }

}
