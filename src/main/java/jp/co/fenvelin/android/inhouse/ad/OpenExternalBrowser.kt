/*
 * Maps the browser choice to string codes: "0" for in-app, "1" for external.
 */
package jp.co.fenvelin.android.inhouse.ad

enum class OpenExternalBrowser(val type: String) {
    IN_APP("0"),
    EXTERNAL("1")
}
