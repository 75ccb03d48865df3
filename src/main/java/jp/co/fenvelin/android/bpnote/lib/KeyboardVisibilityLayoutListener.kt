/*
 * On every layout pass, compares the root view's height with the visible window frame. The
 * listener is called only when the shown or hidden state changes, and the last state is kept in
 * alreadyOpen.
 */
package jp.co.fenvelin.android.bpnote.lib

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

internal class KeyboardVisibilityLayoutListener(private val parentView: View, private val onKeyboardVisibilityListener: KeyboardVisibility.OnKeyboardVisibilityListener)
    : ViewTreeObserver.OnGlobalLayoutListener {

    private val defaultKeyboardHeightDP = 100
    private val heightKb = 48
    /**
     * The threshold is 148dp in total, which is 296 pixels of hidden height on a display density
     * of 2.0.
     */
    private val estimatedKeyboardDP = defaultKeyboardHeightDP + heightKb

    private var alreadyOpen = false
    private val rect: Rect = Rect()

    override fun onGlobalLayout() {
        val estimatedKeyboardHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            estimatedKeyboardDP.toFloat(),
            parentView.resources.displayMetrics
        ).toInt()

        parentView.getWindowVisibleDisplayFrame(rect)

        // The keyboard counts as shown when the hidden part of the root view is at least the estimated keyboard height
        val isShown = parentView.rootView.height - (rect.bottom - rect.top) >= estimatedKeyboardHeight

        // alreadyOpen starts false, so a first layout with the keyboard closed reports nothing;
        // the first report is the keyboard opening.
        if (isShown == alreadyOpen) {
            return
        }

        alreadyOpen = isShown
        onKeyboardVisibilityListener.onVisibilityChanged(isShown)
    }

}
