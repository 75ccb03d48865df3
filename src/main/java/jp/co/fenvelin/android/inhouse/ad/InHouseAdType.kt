/*
 * Two in-house ad kinds keyed by string code; neither sets packageName.
 */
package jp.co.fenvelin.android.inhouse.ad

enum class InHouseAdType(val type: String, val packageName: String = "") {
    AD("ad"),
    APP("app")
}
