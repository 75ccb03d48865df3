/*
 * A process-wide event bus built on one PublishSubject: send pushes any object, and observe<T>
 * filters the stream to that type. Subscribers see only events sent after they subscribe.
 * Disposables are grouped per subscriber key through registerInBus, so unregister can drop them
 * all together.
 */
@file:JvmName("BusKt")

package jp.co.fenvelin.android.bpnote.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

import java.util.HashMap

import kotlin.jvm.JvmStatic

object Bus {
    private val subscriptionsMap: HashMap<Any, CompositeDisposable> by lazy { hashMapOf() }
    /**
     * toSerialized lets send be called from several threads without interleaving onNext calls.
     */
    val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun send(event: Any) {
        bus.onNext(event)
    }

    inline fun <reified T : Any> observe(): Observable<T> = bus.ofType(T::class.java)

    fun unregister(subscriber: Any) {
        subscriptionsMap[subscriber]?.let {
            // clear disposes every registered disposable. The entry is then removed so a later
            // register starts a new group.
            it.clear()
            subscriptionsMap.remove(subscriber)
        }
    }

    internal fun register(subscriber: Any, disposable: Disposable) {
        var compositeSubscription = subscriptionsMap[subscriber]
        if (compositeSubscription == null) {
            compositeSubscription = CompositeDisposable()
        }
        compositeSubscription.add(disposable)
        // This put is a no-op overwrite when the group already existed.
        subscriptionsMap[subscriber] = compositeSubscription
    }
}

fun Disposable.registerInBus(subscriber: Any) {
    Bus.register(subscriber, this)
}
