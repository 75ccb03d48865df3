/*
 * Starts a background fetch of the agreement dialog JSON and passes the staging flag from
 * UserUtils to the client.
 */
package jp.co.fenvelin.android.bpnote.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import jp.co.fenvelin.android.bpnote.utils.UserUtils
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogJsonClient

import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {

  val agreeDialogJsonClient = AgreeDialogJsonClient(application)

  /**
   * The coroutine runs in viewModelScope and is cancelled when the view model is cleared. The
   * client decides whether a fetch is needed.
   */
  fun fetchAgreeDialogJsonIfNeed() {
    viewModelScope.launch {
      val isStaging = UserUtils.isStaging()
      agreeDialogJsonClient.fetchAgreeDialogJsonIfNeed(isStaging)
    }
  }
}
