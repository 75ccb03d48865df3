/*
 * Input filter that limits a decimal field to digitsBeforeZero characters before the point and
 * digitsAfterZero after it. It rebuilds the text the edit would produce, then returns null to
 * accept the edit or an empty string to replace the incoming text.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.text.InputFilter
import android.text.Spanned

class DecimalFilterUtil(
    private val digitsBeforeZero: Int,
    private val digitsAfterZero: Int
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val builder = StringBuilder(dest.toString())

        if (dstart == dend) {
            // 入力時の制御
            if (builder.contains(".") && source == ".") return ""
            builder.insert(dstart, source)
        } else {
            // 削除時の制御
            builder.delete(dstart, dend)
            // Removing the point can merge both parts: deleting it from 123.4 with a limit of 3
            // leaves 1234, which is too long, so this returns an empty string.
            if (!builder.contains(".") && builder.length > digitsBeforeZero) {
                return ""
            }
        }

        val pointIndex: Int = builder.indexOf(".")
        val (beforeZero: String, afterZero: String) =
            if (pointIndex != -1) Pair(
                builder.substring(0 until pointIndex),
                builder.substring(pointIndex + 1)
            )
            else Pair(builder.toString(), "")

        return if (beforeZero.length <= digitsBeforeZero && afterZero.length <= digitsAfterZero) null
        else ""
    }
}
