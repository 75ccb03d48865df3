/*
 * One analytics event whose logged name equals its constant name.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class NotifyEvent: IEvent {
    open_from_notification;

    private val eventName = name
    override fun getEventName(): String = eventName
}
