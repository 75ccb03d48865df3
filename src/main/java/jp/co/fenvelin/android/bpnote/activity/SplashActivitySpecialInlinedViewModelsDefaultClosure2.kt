/*
 * A supplier that returns the held activity's ViewModelStore on each call, so view models live in
 * that activity's store.
 */
package jp.co.fenvelin.android.bpnote.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SplashActivitySpecialInlinedViewModelsDefaultClosure2(private val viewModels: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return viewModels.viewModelStore
    }
}
