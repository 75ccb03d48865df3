/*
 * Called on the main thread, postValue sets the value at once, so getValue sees it immediately;
 * other threads post as usual.
 */
package jp.co.fenvelin.android.common.agreedialog

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * どのスレッドから postValue しても値を取りこぼさない MutableLiveData
 * (メインスレッドからは即時に setValue する)
 */
class SafeLiveData<T> : MutableLiveData<T>() {

    override fun postValue(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            super.postValue(value)
        }
    }
}
