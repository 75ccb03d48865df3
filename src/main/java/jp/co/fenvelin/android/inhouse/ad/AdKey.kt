/*
 * Names three banner ad slots, each paired with the string key used to look it up.
 */
package jp.co.fenvelin.android.inhouse.ad

enum class AdKey(val key: String) {
    PRESENT_BUTTON("presentlist_ios"), // プレゼントボタン横のバナー広告画像
    BANNER_ON_NUMERIC_RECORD("numericalrecord_banner_ios"),  // 数値記録の一覧のバナー広告画像
    BANNER_ON_SLEEP_GRAPH("sleepgraph_banner_ios")  // 睡眠点数のグラフ画面にあるバナー広告画像
}
