/*
 * Analytics events reported under their constant names; sendLog logs them via GoogleAnalytics4.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class NumericalReportEvent: IEvent {
    tap_数値レポート_送信期間,
    tap_数値レポート_レポート期間;

    private val eventName = name
    override fun getEventName(): String = eventName
}
