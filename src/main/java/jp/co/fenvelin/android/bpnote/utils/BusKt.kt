@file:JvmName("BusKt")

package jp.co.fenvelin.android.bpnote.utils

import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.registerInBus(subscriber: Any) {
    Bus.register(subscriber, this)
}
