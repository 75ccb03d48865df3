/*
 * A supplier that returns the held activity's default ViewModelProvider.Factory, read fresh on
 * each invocation.
 */
package jp.co.fenvelin.android.bpnote.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SplashActivitySpecialInlinedViewModelsDefaultClosure(
    private val viewModels: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return viewModels.defaultViewModelProviderFactory
    }
}
