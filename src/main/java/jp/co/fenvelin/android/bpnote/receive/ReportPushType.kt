/*
 * Each report push kind carries a request code and a day count; WEEK, MONTH and MEASUREMENT_TIME
 * carry zero days.
 */
package jp.co.fenvelin.android.bpnote.receive

/**
 * レポートPushの種類
 */
enum class ReportPushType(val requestCode: Int, val targetDay: Int) {
    DAYS_3(3, 3),
    DAYS_5(5, 5),
    DAYS_7(4, 7),
    DAYS_11(6, 11),
    WEEK(1, 0),
    MONTH(2, 0),
    MEASUREMENT_TIME(7, 0)
}
