/*
 * What screenView reads: a screen name, where null or blank means nothing is logged, and optional
 * parameters.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s

interface IScreenView {
    fun screenName(): String?
    fun eventParam(): List<EventParamString>?
}
