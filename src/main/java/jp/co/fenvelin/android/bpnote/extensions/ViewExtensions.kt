/*
 * Wraps click listeners so that clicks arriving within 500 ms of the last accepted click are
 * dropped. Also adds a helper that switches a view between VISIBLE and GONE.
 */
package jp.co.fenvelin.android.bpnote.extensions

import android.os.SystemClock
import android.view.View

// 連打防止の間隔(ms)
private const val PREVENT_DOUBLE_CLICK_INTERVAL = 500L

// 最後にクリックを受け付けた時刻
private var lastClickTime = 0L

/**
 * 連打防止付きのクリックリスナーを設定する
 * 直前のクリックから [PREVENT_DOUBLE_CLICK_INTERVAL] 以内のクリックは無視する
 */
fun View.setOnClickPreListener(listener: (View) -> Unit) {
    // lastClickTime is one file-level value, so the window spans all views: a click at 1000 ms on
    // one button blocks a click at 1300 ms on another, and one at 1500 ms passes. elapsedRealtime
    // is not changed by wall-clock adjustments.
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= PREVENT_DOUBLE_CLICK_INTERVAL) {
            lastClickTime = now
            listener(view)
        }
    }
}

/**
 * true なら VISIBLE、false なら GONE にする
 */
fun View.visible(isVisible: Boolean) {
    // GONE also takes the view out of layout, unlike INVISIBLE.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
