/*
 * Lists the four dialog variants. Each pairs two day numbers and a key name with the screen name
 * that the dialog reports to analytics.
 */
package jp.co.fenvelin.android.bpnote.dialog

enum class BloodPressureThanksType(
    val start: Int,
    val end: Int,
    val preName: String,
    val screenName: String
) {
    DAYS_3(
        3, 4, "THIRD_DAY_DIALOG_SHOWN",
        "3日目お疲れ様ダイアログ"
    ),
    DAYS_5(
        5, 6, "FIVE_DAY_DIALOG_SHOWN",
        "5日目お疲れ様ダイアログ"
    ),
    DAYS_7(
        7, 9, "SEVENTH_DAY_DIALOG_SHOWN",
        "7日目お疲れ様ダイアログ"
    ),
    DAYS_11(
        11, 13, "ELEVEN_DAY_DIALOG_SHOWN",
        "11日目お疲れ様ダイアログ"
    )
}
