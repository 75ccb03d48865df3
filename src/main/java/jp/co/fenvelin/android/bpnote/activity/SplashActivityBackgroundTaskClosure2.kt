package jp.co.fenvelin.android.bpnote.activity

import kotlinx.coroutines.CoroutineScope

internal class SplashActivityBackgroundTaskClosure2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing to do in this step
    }
}
