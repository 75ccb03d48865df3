/*
 * Sends error logs to Crashlytics and Logcat, while the d, i and w methods drop their messages.
 * Logcat tags name the caller's file, method and line.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

object Logger {

    @JvmStatic
    fun d(msg: String) {
    }

    @JvmStatic
    fun i(msg: String) {
    }

    @JvmStatic
    fun w(msg: String) {
    }

    @JvmStatic
    fun e(msg: String?) {
        if (msg == null) return
        FirebaseCrashlytics.getInstance().log(msg)
        Log.e(getTagInfo(), msg)
    }

    @JvmStatic
    fun e(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Log.e(getTagInfo(), e.message ?: "")
    }

    private fun getTagInfo(): String {
        // Frame 0 is getTagInfo and frame 1 the e overload, so index 2 is e's caller.
        val stCalls = Throwable().stackTrace
        return StringBuffer()
            .append(stCalls[2].fileName)
            .append("#").append(stCalls[2].methodName)
            .append("#").append(stCalls[2].lineNumber)
            .toString()
    }
}
