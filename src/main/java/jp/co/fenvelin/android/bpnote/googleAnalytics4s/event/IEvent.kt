/*
 * Implementers supply a name; the default sendLog passes the event itself and optional parameters
 * to the GoogleAnalytics4 singleton.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s.event

import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GoogleAnalytics4

interface IEvent {
    fun getEventName(): String

    fun sendLog(params: List<EventParamString>? = null) {
        GoogleAnalytics4.getInstance().event(this, params)
    }
}
