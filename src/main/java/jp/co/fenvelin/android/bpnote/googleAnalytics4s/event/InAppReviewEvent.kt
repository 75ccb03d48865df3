/*
 * Single analytics event, logged under its own constant name via sendLog.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

enum class InAppReviewEvent: IEvent {
    view_レビュー依頼;

    private val eventName = name
    override fun getEventName(): String = eventName
}
