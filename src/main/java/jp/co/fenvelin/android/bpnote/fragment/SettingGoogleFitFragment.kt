/*
 * Shows the step-count settings screen, with a switch that links or unlinks Google Fit access.
 * Once the view exists, init checks whether the Fit app can be launched. If it can, the switch
 * starts from the stored access state; otherwise a GoogleFitDialog is shown over R.id.content.
 * Turning the switch on logs the tap and asks GoogleFitAccessResolver to resolve access, and
 * turning it off logs the tap and disables access. A RESULT_OK result with
 * GOOGLE_FIT_PERMISSIONS_REQUEST_CODE saves access as enabled and refreshes the analytics
 * properties.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.databinding.FragmentSettingGoogleFitBinding
import jp.co.fenvelin.android.bpnote.dialog.GoogleFitDialog
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.SettingEvent
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.GoogleFitAccessResolver

class SettingGoogleFitFragment : GA4Fragment() {

    companion object {
        /**
         * Sets an empty argument bundle, so arguments is non-null from creation on.
         */
        fun newInstance(): SettingGoogleFitFragment {
            val fragment = SettingGoogleFitFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingGoogleFitBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentSettingGoogleFitBinding.inflate(layoutInflater)

        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run after onCreateView has set binding, since init reads and configures the switch.
        init()

        // タッチ
        binding.back.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun init() {
        // Google Fitアプリがインストールされているか
        val existApp = requireContext().packageManager.getLaunchIntentForPackage("com.google.android.apps.fitness")
        // A null launch intent means the Fit app is not installed or has no launcher entry.
        if (existApp != null) {
            // Set before the change listener is attached below, so restoring the stored state
            // sends no logs and starts no access request.
            binding.googleFitConnect.isChecked = GoogleFitAccessResolver.getIsFitAccess(requireActivity())
        } else {
            // Added to the back stack, so Back removes the dialog; the switch listener below is
            // still attached in this case.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.content, GoogleFitDialog.newInstance())
                .addToBackStack(null)
                .commit()
        }

        binding.googleFitConnect.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                // 歩数の設定 Googleフィット連携
                SettingEvent.tap_Googleフィット連携.sendLog(listOf(
                    EventParamString(EventParamKey.DETAIL, "ON")
                ))

                PRAnalytics.getInstance().log("ユーザー操作", "Google Fit_ON", "")
                // Receives the fragment itself, unlike the disable call, which gets the activity.
                GoogleFitAccessResolver.fitAccessResolve(this)
            } else {

                // 歩数の設定 Googleフィット連携
                SettingEvent.tap_Googleフィット連携.sendLog(listOf(
                    EventParamString(EventParamKey.DETAIL, "OFF")
                ))

                PRAnalytics.getInstance().log("ユーザー操作", "Google Fit_OFF", "")
                GoogleFitAccessResolver.fitAccessDisable(requireActivity())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result code, such as a cancelled request, leaves both the stored flag and the
        // switch as they are.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The flag is saved before the user properties and the analytics property are
                // refreshed.
                GoogleFitAccessResolver.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE -> {
                    // Fitを連携
                    GoogleFitAccessResolver.saveFitAccessEnabled(requireContext(), true)
                    context?.let { ctx -> UserProperties().initAllProperties(ctx) }
                    PRAnalytics.getInstance().setIsFitAccessToProperty()
                }
            }
        }
    }

    override fun screenName(): String {
        // Label for the step-count settings screen.
        return "歩数の設定"
    }
}
