/*
 * Holds compile-time URLs for the privacy policy and terms-of-use pages.
 */
package jp.co.fenvelin.android.common.agreedialog

object AgreeDialogAppConsts {
    const val URL_PRIVACY = "https://corporate.example/privacy-policy"
    const val URL_TERMS_OF_USE = "https://corporate.example/terms_appli"
}
