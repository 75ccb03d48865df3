/*
 * Hides the soft keyboard using the window token of the fragment's own view.
 */
package jp.co.fenvelin.android.bpnote.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

/**
 * Fragment の View からソフトキーボードを閉じる
 */
fun Fragment.hideKeyboard() {
    // Before onCreateView, or after the view is destroyed, view is null and nothing happens.
    view?.let {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
    }
}
