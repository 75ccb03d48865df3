/*
 * Text-valued analytics parameter; GoogleAnalytics4 skips it when the value is null.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s

data class EventParamString(
    override val key: EventParamKey,
    override val value: String?,
) : EventParam
