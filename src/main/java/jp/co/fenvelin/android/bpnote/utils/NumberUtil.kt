/*
 * Formats a float with at most five decimals and no trailing zeros, and turns -1 into an empty
 * string.
 */
package jp.co.fenvelin.android.bpnote.utils

import java.text.DecimalFormat

object NumberUtil {
    @JvmStatic
    fun floatToString(number: Float): String {
        if (number == -1f) {
            return ""
        }

        val format = DecimalFormat("#.#####")
        return format.format(number)
    }
}
