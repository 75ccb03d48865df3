/*
 * Collects weight and body-fat readings for a two-series line graph. It tracks the count, totals,
 * minimum and maximum for each series. Callers add readings, then read ranges, averages and single
 * points.
 */
package jp.co.fenvelin.android.bpnote.model

class SupportLineGraphData (var mode: Int, var minX:String?, var maxX:String?) {
    private var aveCount1 = 0
    private var aveCount2 = 0
    private var totalY1 = 0f
    private var totalY2 = 0f

    var count = 0
        private set
    var minY1 = 0f
        private set
    var maxY1 = 0f
        private set
    var minY2 = 0f
        private set
    var maxY2 = 0f
        private set
    var lowLine = 0f
        private set
    var highLine = 0f
        private set
    /**
     * Keys join the date and the timing as text, so date "0101" with timing 2 becomes "01012".
     */
    private val weight: MutableMap<String, Float> = HashMap()
    private val bodyFat: MutableMap<String, Float> = HashMap()

    fun add(date: String, timing: Int, weight: Float, bodyFat: Float) {
        this.weight[date + timing] = weight
        // Only positive values feed the average, while min and max skip only -1.
        if (weight > 0) { totalY1 += weight; ++aveCount1 }
        // A zero min or max counts as unset, so the first value other than -1 seeds both. For
        // example, 60, -1, 58 give min 58 and max 60.
        if (minY1 == 0f && weight != -1f) minY1 = weight
        if (maxY1 == 0f && weight != -1f) maxY1 = weight
        if (weight != -1f && weight < minY1) minY1 = weight
        if (weight != -1f && weight > maxY1) maxY1 = weight

        this.bodyFat[date + timing] = bodyFat
        if (bodyFat > 0) { totalY2 += bodyFat; ++aveCount2 }
        if (minY2 == 0f && bodyFat != -1f) minY2 = bodyFat
        if (maxY2 == 0f && bodyFat != -1f) maxY2 = bodyFat
        if (bodyFat != -1f && bodyFat < minY2) minY2 = bodyFat
        if (bodyFat != -1f && bodyFat > maxY2) maxY2 = bodyFat
        ++count
    }

    fun getWeight(date: String, timing: Int): Float {
        return weight[date + timing] ?: -1f
    }

    fun getBodyFat(date: String, timing: Int): Float {
        return bodyFat[date + timing] ?: -1f
    }

    val aveY1: Float
        get() = Math.rint((totalY1 / aveCount1).toDouble()).toFloat()
    val aveY2: Float
        get() = Math.rint((totalY2 / aveCount2).toDouble()).toFloat()
}
