/*
 * Registers a global layout listener on the first child of the activity's content view, which
 * reports keyboard shown and hidden changes. The content view must already have a child, so call
 * this after setContentView.
 */
package jp.co.fenvelin.android.bpnote.lib

import android.app.Activity
import android.view.View
import android.view.ViewGroup

class KeyboardVisibility(private val activity: Activity) {

    interface OnKeyboardVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    fun setKeyboardVisibilityListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener) {
        val parentView: View = (activity.findViewById(android.R.id.content) as ViewGroup).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityLayoutListener(parentView, onKeyboardVisibilityListener))
    }

}
