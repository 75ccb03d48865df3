/*
 * A suspending function object that ignores its coroutine scope and just calls onPostExecuteLogic
 * on the held SplashActivity.
 */
package jp.co.fenvelin.android.bpnote.activity

import kotlinx.coroutines.CoroutineScope

internal class SplashActivityBackgroundTaskClosure3(
    private val activity: SplashActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.onPostExecuteLogic()
    }
}
