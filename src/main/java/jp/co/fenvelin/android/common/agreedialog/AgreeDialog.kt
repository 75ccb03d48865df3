/*
 * Decides whether terms, privacy policy or both need a fresh agreement, and shows a full-screen
 * dialog the user cannot cancel. A caller passes the JSON to shouldShowAgreeDialog, which compares
 * its update dates with the last agreed dates from AgreeDialogPref. The caller then gives the
 * resulting DialogType and the same JSON to newInstance. The shown dialog closes when the view
 * model's dialogDismiss emits.
 */
package jp.co.fenvelin.android.common.agreedialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import jp.co.fenvelin.android.common.agreedialog.databinding.AgreeDialogBinding

class AgreeDialog : DialogFragment() {

    companion object {
        const val TAG = "agree_dialog"

        const val DIALOG_TYPE = "dialog_type"

        const val JSON_STRING = "json_string"

        fun newInstance(type: DialogType, json: String): AgreeDialog {
            val dialog = AgreeDialog()
            val args = Bundle().apply {
                // The type is stored as its ordinal, so reading it back depends on the current
                // order of DialogType entries.
                putInt(DIALOG_TYPE, type.ordinal)
                putString(JSON_STRING, json)
            }
            dialog.arguments = args
            return dialog
        }
        fun shouldShowAgreeDialog(
            mApplication: Context,
            json: String?
        ): DialogType? {
            json?.let {
                val termAndPrivacyPolicy =
                    AgreeDialogJsonClient.convertJson(it) ?: return null
                val agreeDialogPref = AgreeDialogPref.newInstance(mApplication)
                val shouldShowTermAgreeDialog =
                    shouldShowAgreeDialogByType(
                        updateAt = termAndPrivacyPolicy.termsUpdateAt,
                        lastAgreeDate = agreeDialogPref.getLastAgreeTermUpdateAt()
                    )
                val shouldShowPrivacyPolicyAgreeDialog =
                    shouldShowAgreeDialogByType(
                        updateAt = termAndPrivacyPolicy.privacyPolicyUpdateAt,
                        lastAgreeDate = agreeDialogPref.getLastAgreePrivacyPolicyUpdateAt()
                    )
                // Both is checked first, since a case with both flags set would otherwise match
                // Term.
                return if (shouldShowPrivacyPolicyAgreeDialog && shouldShowTermAgreeDialog) DialogType.Both
                else if (shouldShowTermAgreeDialog) DialogType.Term
                else if (shouldShowPrivacyPolicyAgreeDialog) DialogType.PrivacyPolicy
                else null
            }
            return null
        }

        private fun shouldShowAgreeDialogByType(
            updateAt: String?,
            lastAgreeDate: String?,
        ): Boolean {

            val updateDate = LocalDateUtil.stringToLocalDate(updateAt ?: "")
            val lastAgreeLocalDate =
                if (lastAgreeDate != null) LocalDateUtil.stringToLocalDate(lastAgreeDate)
                else null

            // Order matters here. Without an update date there is no dialog, even if nothing was
            // ever agreed. With an update date but no recorded agreement, the dialog shows.
            // Example: an agreement recorded one day before the update date gives true, while one
            // on the same day gives false.
            return when {
                updateDate == null -> false
                lastAgreeLocalDate == null -> true
                else -> {
                    //最新の規約日付より早い場合表示
                    lastAgreeLocalDate.isBefore(updateDate)
                }
            }
        }
    }

    // UI layout
    lateinit var binding: AgreeDialogBinding
    private val agreeDialogViewModel: AgreeDialogViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.agree_dialog_theme)
        // The inflater uses a context wrapped in the same theme, so inflated views resolve that
        // theme's attributes.
        val contextThemeWrapper: Context = ContextThemeWrapper(context, R.style.agree_dialog_theme)
        val inflater = LayoutInflater.from(contextThemeWrapper)
        binding = DataBindingUtil.inflate(inflater, R.layout.agree_dialog, null, false)
        dialog.setContentView(binding.root)
        // The transparent background and match-parent size leave the layout alone to decide what
        // covers the screen.
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The back key and outside touches cannot close it, so dismissal comes from the view
        // model.
        isCancelable = false
        binding.lifecycleOwner = this
        // Exposes this fragment to layout expressions, so they can reach methods such as
        // openInCustomTab.
        binding.mAgreeDialog = this
        binding.viewModel = agreeDialogViewModel
        subscribeUI()
        return dialog
    }

    fun openInCustomTab(urlString: String) {
        val uri =
            Uri.parse(urlString)
        val customTabsIntent = CustomTabsIntent.Builder().build()
        // requireContext throws if the fragment is not attached.
        customTabsIntent.launchUrl(requireContext(), uri)
    }

    private fun subscribeUI() {
        // Any emitted value closes the dialog
        agreeDialogViewModel.dialogDismiss.observe(this) {
            dialog?.dismiss()
        }
    }
}
