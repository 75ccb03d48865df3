/*
 * Backs the agree dialog. At construction it reads the dialog type and the policy JSON from
 * SavedStateHandle. It builds the title and messages from string resources and the type. When the
 * button is clicked it records the agreed update dates in AgreeDialogPref and then posts a
 * dismissal. buttonEnabled changes only through updateButtonStatus.
 */
package jp.co.fenvelin.android.common.agreedialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle

class AgreeDialogViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    private val agreeDialogPref = AgreeDialogPref.newInstance(application)

    /**
     * ダイアログを閉じる予約
     */
    val dialogDismiss = SafeLiveData<Boolean>()

    /**
     * ボタンが押せるか否か
     */
    val buttonEnabled = SafeLiveData<Boolean>()

    private var termAndPrivacyPolicy: TermAndPrivacyPolicy?

    val dialogType: DialogType

    init {
        // A missing type falls back to Both; a stored int that matches no ordinal makes first
        // throw NoSuchElementException.
        val rawType = savedStateHandle.get<Int>(AgreeDialog.DIALOG_TYPE) ?: DialogType.Both.ordinal
        dialogType = DialogType.values().first { type -> type.ordinal == rawType }

        // A missing JSON argument is passed on as an empty string.
        val json = savedStateHandle.get<String>(AgreeDialog.JSON_STRING) ?: ""

        termAndPrivacyPolicy = AgreeDialogJsonClient.convertJson(json)
    }

    fun onClickButton() {
        val postCheck = termAndPrivacyPolicy
            ?: return              // null の場合は処理しない

        when (dialogType) {
            DialogType.Term -> {
                agreeDialogPref.saveTermUpdateAt(postCheck.termsUpdateAt)
            }

            DialogType.PrivacyPolicy -> {
                agreeDialogPref.savePrivacyPolicyUpdateAt(postCheck.privacyPolicyUpdateAt)
            }

            else -> {
                agreeDialogPref.saveTermUpdateAt(postCheck.termsUpdateAt)
                agreeDialogPref.savePrivacyPolicyUpdateAt(postCheck.privacyPolicyUpdateAt)
            }
        }

        // postValue can be called from any thread; observers get the value later on the main
        // thread.
        dialogDismiss.postValue(true)
    }

    fun getTitle(): String =
        getApplication<Application>().getString(R.string.agree_dialog_title)
            .format(dialogType.simpleName)

    fun getBaseMessage(): String =
        getApplication<Application>().getString(R.string.agree_dialog_body)
            .format(dialogType.formalName, dialogType.simpleName)

    /**
     * A blank or missing message gives an empty string.
     */
    fun getAdditionalMessage(): String =
        termAndPrivacyPolicy
            ?.takeIf { post -> post.message.isNotBlank() }
            ?.message ?: ""

    fun updateButtonStatus(isTermOK: Boolean, isPrivacyPolicyOK: Boolean) {
        // The button is enabled only when both checks are true.
        buttonEnabled.postValue(isTermOK && isPrivacyPolicyOK)
    }
}
