/*
 * Observes a LiveData for a lifecycle owner and forwards only non-null values, so the callback
 * gets a non-null T and null emissions are dropped.
 */
package jp.co.fenvelin.android.bpnote.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * null 以外の値が来たときだけ observer を呼ぶ
 */
fun <T> LiveData<T>.nonNullObserve(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { value ->
        value?.let { observer(it) }
    }
}
