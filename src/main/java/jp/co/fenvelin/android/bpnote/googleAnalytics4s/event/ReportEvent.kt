/*
 * Analytics events logged under their declared constant names, so changing an identifier changes
 * the reported event name.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class ReportEvent: IEvent {
    tap_週間レポート_レポートを共有する,
    tap_月間レポート_レポートを共有する,
    tap_3日間お疲れ様ダイアログ_レポートを共有する,
    tap_5日間お疲れ様ダイアログ_レポートを共有する,
    tap_7日間お疲れ様ダイアログ_レポートを共有する,
    tap_11日間お疲れ様ダイアログ_レポートを共有する;

    private val eventName = name
    override fun getEventName(): String = eventName
}
