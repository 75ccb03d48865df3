/*
 * Opens the system app chooser to share plain text through an ACTION_SEND intent.
 */
package jp.co.fenvelin.android.bpnote.extensions

import android.content.Context
import android.content.Intent

/**
 * テキストを共有するアプリの選択画面を開く
 */
fun Context.createShareChooser(text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // A null title lets the system show its default chooser title.
    startActivity(Intent.createChooser(intent, null))
}
