/*
 * Validates blood pressure and pulse form input. On a failed rule each check shows an alert with
 * only an OK button and returns false. The range checks parse with toInt(), which throws
 * NumberFormatException on empty or non-numeric text. Callers therefore need checkPressureEmpty to
 * pass, and numeric input, before calling them.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.app.AlertDialog
import android.content.Context

object PressureUtil {

    fun checkPressureEmpty(
        context: Context,
        highBloodPressure: String,
        lowBloodPressure: String,
        pulse: String,
    ): Boolean {
        // One empty field fails the whole check. Whitespace counts as filled.
        if (highBloodPressure.isEmpty() ||
            lowBloodPressure.isEmpty() ||
            pulse.isEmpty()) {
            // show() does not block, so false is returned while the dialog is still on screen.
            AlertDialog.Builder(context)
                .setMessage("未入力の項目があります")
                .setPositiveButton("OK", null)
                .show()
            return false
        }
        return true
    }

    fun checkHighBloodPressure(
        context: Context,
        highBloodPressure: String,
    ): Boolean {
        // Bounds are inclusive: 30 and 280 pass, while 29 and 281 fail.
        if (highBloodPressure.toInt() < 30 ||
            highBloodPressure.toInt() > 280
        ) {
            AlertDialog.Builder(context)
                .setMessage("最高血圧は30〜280の範囲で入力してください")
                .setPositiveButton("OK", null)
                .show()
            return false
        }
        return true
    }

    fun checkLowBloodPressure(
        context: Context,
        lowBloodPressure: String,
    ): Boolean {

        // Inclusive 30–255. For example, 255 passes and 256 fails.
        if (lowBloodPressure.toInt() < 30 ||
            lowBloodPressure.toInt() > 255
        ) {
            AlertDialog.Builder(context)
                .setMessage("最低血圧は30〜255の範囲で入力してください")
                .setPositiveButton("OK", null)
                .show()
            return false
        }

        return true
    }

    fun checkPulse(
        context: Context,
        pulse: String,
    ): Boolean {
        // Inclusive 30–180. For example, 180 passes and 181 fails.
        if (pulse.toInt() < 30 ||
            pulse.toInt() > 180
        ) {
            AlertDialog.Builder(context)
                .setMessage("脈拍は30〜180の範囲で入力してください")
                .setPositiveButton("OK", null)
                .show()
            return false
        }
        return true
    }
}
