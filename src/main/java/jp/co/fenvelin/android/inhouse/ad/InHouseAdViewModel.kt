/*
 * Starts the in-house ad image download when Remote Config is fetched successfully or reports an
 * update. It also republishes the updated key set as LiveData. Both paths enqueue one unique
 * WorkManager job, so repeated triggers while it is pending do not stack.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import javax.inject.Inject

import jp.co.fenvelin.android.bpnote.lib.RemoteConfigUtil

class InHouseAdViewModel @Inject constructor(application: Application) :
    AndroidViewModel(application) {

    private val workManager = WorkManager.getInstance(application)

    /**
     * Starts as null, meaning no update has arrived yet.
     */
    private val mutableRemoteConfigUpdated = MutableLiveData<Set<String>?>(null)
    val remoteConfigUpdated: MutableLiveData<Set<String>?> = mutableRemoteConfigUpdated

    fun getRemoteConfig(activity: Activity) {
        RemoteConfigUtil.fetchAndActivate(activity) { success ->
            if (success) {
                downloadAdImage()
            }
        }
    }

    fun listenRemoteConfig(activity: Activity) {
        RemoteConfigUtil.listenRemoteConfig(activity) { updatedKeys ->
            downloadAdImage()
            // postValue can be called from any thread and delivers the value on the main thread.
            mutableRemoteConfigUpdated.postValue(updatedKeys)
        }
    }

    private fun downloadAdImage() {
        workManager
            .beginUniqueWork(
                "in_house_ad_work",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(InHouseAdImageDownLoader::class.java)
            )
            .enqueue()
    }
}
