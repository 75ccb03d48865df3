/*
 * IScreenView built from a fixed name and an optional parameter list, which its two methods return
 * unchanged.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s

data class ScreenView(
    private val screenName: String,
    private val eventParam: List<EventParamString>? = null
) : IScreenView {

    override fun screenName(): String = screenName

    override fun eventParam(): List<EventParamString>? = eventParam
}
