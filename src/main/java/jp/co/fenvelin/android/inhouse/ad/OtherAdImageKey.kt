/*
 * Reuses each AdKey's key string for these banner image slots, so both enums address identical
 * entries.
 */
package jp.co.fenvelin.android.inhouse.ad

enum class OtherAdImageKey(val key: String) {
    PRESENT_BUTTON(AdKey.PRESENT_BUTTON.key), // プレゼントボタン横のバナー広告画像
    BANNER_ON_NUMERIC_RECORD(AdKey.BANNER_ON_NUMERIC_RECORD.key), // 数値記録の一覧のバナー広告画像
    BANNER_ON_SLEEP_GRAPH(AdKey.BANNER_ON_SLEEP_GRAPH.key) // 睡眠点数のグラフ画面にあるバナー広告画像
}
