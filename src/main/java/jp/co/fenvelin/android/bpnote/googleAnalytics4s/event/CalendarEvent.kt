/*
 * Analytics events that log each constant's declared name verbatim through the shared
 * IEvent.sendLog path.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class CalendarEvent: IEvent {
    tap_カレンダー_右上記録ボタン,
    tap_カレンダー_フロート血圧記録ボタン,
    tap_カレンダー_下部分;

    private val eventName = name
    override fun getEventName(): String = eventName
}
