package jp.co.fenvelin.android.common.agreedialog

/**
 * 合意確認ダイアログ種別
 */
enum class DialogType(
    /**
     * 略称
     */
    val simpleName: String,

    /**
     * 正式名称
     */
    val formalName: String = simpleName
) {

    /**
     * 利用規約
     */
    Term("利用規約"),

    /**
     * プライバシーポリシー
     */
    PrivacyPolicy("プライバシーポリシー"),

    /**
     * 利用規約並びにプライバシーポリシー
     */
    Both("利用規約とプライバシーポリシー", "利用規約並びに" +
            "プライバシーポリシー");
}
