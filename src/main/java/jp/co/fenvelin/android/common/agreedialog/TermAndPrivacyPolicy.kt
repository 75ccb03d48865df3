package jp.co.fenvelin.android.common.agreedialog

import com.squareup.moshi.JsonClass

/**
 * [プロパティ]
 * JSONからレスポンスで受け取る項目一覧
 */
@JsonClass(generateAdapter = true)
data class TermAndPrivacyPolicy(
    /**
     * 利用規約の定義書の更新日時
     *
     * ■ フォーマット
     * String形式、 yyyy-MM-dd　という形で来ることを前提とします
     */
    val termsUpdateAt: String,
    /**
     * プライバシーポリシーの定義書の更新日時
     *
     * ■ フォーマット
     * String形式、 yyyy-MM-dd　という形で来る事を前提とします
     */
    val privacyPolicyUpdateAt: String,

    /**
     * 追加の文言を入れたい場合に設定する
     */
    val message: String
)
