/*
 * Base for view models that call an API: apiCall runs the Retrofit call blocking on the IO
 * dispatcher and turns a 2xx response into Success with its body, which may be null, any other
 * status into Error with its error body, and a thrown exception into whatever
 * ResultWrapper.exceptionWrapper builds.
 */
package jp.co.fenvelin.android.bpnote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import jp.co.fenvelin.android.bpnote.support.ResultWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Call

/**
 * API を呼ぶ ViewModel の共通クラス
 */
open class BaseViewModel : ViewModel() {

    // エラー時に表示するメッセージ(文字列リソースID)
    val errorMessage = MutableLiveData<Int>()

    /**
     * 通信を IO スレッドで実行し、結果を [ResultWrapper] に包んで返す
     */
    suspend fun <T> apiCall(call: () -> Call<T>): ResultWrapper<T?> {
        return withContext(Dispatchers.IO) {
            try {
                val response = call().execute()
                if (response.isSuccessful) {
                    ResultWrapper.Success(response.body())
                } else {
                    ResultWrapper.Error(response.errorBody()!!)
                }
            } catch (e: Exception) {
                ResultWrapper.exceptionWrapper(e)
            }
        }
    }
}
