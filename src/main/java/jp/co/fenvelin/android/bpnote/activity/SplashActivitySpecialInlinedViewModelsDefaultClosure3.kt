/*
 * Supplies CreationExtras for building a view model, preferring a caller-supplied producer over
 * the activity's defaults.
 */
package jp.co.fenvelin.android.bpnote.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SplashActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModels: ComponentActivity,
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // The fallback applies only when no producer was given, since a producer itself returns
        // non-null extras.
        return extrasProducer?.invoke() ?: viewModels.defaultViewModelCreationExtras
    }
}
