/*
 * Contract for one analytics parameter: an enum key and a nullable value.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s

interface EventParam {
    val key: EventParamKey
    val value: Any?
}
