/*
 * Retrofit interface for one GET that returns the sleep-advice JSON as a SleepAdviceModel in a
 * Call the caller must run.
 */
package jp.co.fenvelin.android.bpnote.infra.api.sleep

import jp.co.fenvelin.android.bpnote.model.SleepAdviceModel
import retrofit2.Call
import retrofit2.http.GET

interface SleepApi {

    @GET("uploads/app_ads/ketsuatsu/sleep-advice.json")
    fun loadSleepAdvice(): Call<SleepAdviceModel>

    companion object {
        const val BASE_URL = "https://assets.example/"
    }
}
