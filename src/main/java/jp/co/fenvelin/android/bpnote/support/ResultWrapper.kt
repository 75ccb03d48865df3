/*
 * Models the outcome of a network call as one of five cases: a parsed success, an error response
 * body, or three failure kinds that exceptionWrapper derives from a caught exception.
 */
package jp.co.fenvelin.android.bpnote.support

import java.net.BindException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.ResponseBody

/**
 * 通信結果ラッパー
 */
sealed class ResultWrapper<out T> {
    data class Success<out T>(val response: T): ResultWrapper<T>()
    data class Error<out T>(val response: ResponseBody): ResultWrapper<T>()
    /**
     * Typed with Nothing, so with the out variance these singletons can stand for a ResultWrapper
     * of any T.
     */
    object NetworkError: ResultWrapper<Nothing>()
    object TimeoutError: ResultWrapper<Nothing>()
    object UnexpectedError: ResultWrapper<Nothing>()

    companion object {
        fun <T> exceptionWrapper(e: Exception) : ResultWrapper<T> {
            // UnknownHostException maps to NetworkError, SocketTimeoutException (an
            // InterruptedIOException, not a SocketException) to TimeoutError, and anything else,
            // e.g. IllegalStateException, to UnexpectedError.
            return when (e) {
                is ConnectException, is BindException, is UnknownHostException, is HttpRetryException, is NoRouteToHostException,
                is PortUnreachableException, is ProtocolException, is SocketException -> NetworkError
                is SocketTimeoutException -> TimeoutError
                else -> UnexpectedError
            }
        }
    }
}
