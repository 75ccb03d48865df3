/*
 * Gets a SleepApi service from BpnoteApiClient on every call and returns its Retrofit call for
 * sleep advice, so the caller chooses whether to execute or enqueue it.
 */
package jp.co.fenvelin.android.bpnote.infra.repository.sleep

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import jp.co.fenvelin.android.bpnote.infra.api.BpnoteApiClient
import jp.co.fenvelin.android.bpnote.infra.api.sleep.SleepApi
import jp.co.fenvelin.android.bpnote.model.SleepAdviceModel
import retrofit2.Call

class SleepRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun getSleepAdvice(): Call<SleepAdviceModel> {
        return BpnoteApiClient.createService<SleepApi>(context).loadSleepAdvice()
    }
}
