/*
 * Holds a restore token that may be null and a one-time pass whose pass and expiry default to
 * empty strings.
 */
package jp.co.fenvelin.android.bpnote.backup.model

/**
 * getRestoreTokenWithPass の結果
 */
class RestoreTokenData {
    var restoreToken: String? = null
    var oneTimePass: OneTimePass = OneTimePass()

    /**
     * 復元用のワンタイムパスワードと有効期限
     */
    class OneTimePass {
        var pass: String = ""
        var expireDate: String = ""
    }
}
