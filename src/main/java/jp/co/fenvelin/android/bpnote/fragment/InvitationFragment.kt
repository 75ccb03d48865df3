/*
 * Shows the first-run screen. When the view is created, it turns two phrases in the notice text
 * into links that open web pages. On Android 13 and later it also registers a
 * notification-permission launcher and asks right away. The start and restore buttons both record
 * the initial agreement date, then push the next fragment onto R.id.content with a back-stack
 * entry, so Back returns here.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentTransaction

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.databinding.FragmentInvitationBinding
import jp.co.fenvelin.android.bpnote.fragment.backup.RestoreFragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.bpnote.lib.core.PRAnalytics
import jp.co.fenvelin.android.bpnote.utils.ClickSpan
import jp.co.fenvelin.android.bpnote.utils.Permissions
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogPref
import jp.lornelio.WebFragment

class InvitationFragment : GA4Fragment() {
    private lateinit var binding: FragmentInvitationBinding
    /**
     * Assigned only on API 33 and above; reading it on older devices throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var launcher: ActivityResultLauncher<String>
    override fun screenName(): String {
        return "初期登録画面"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without a parent view; the fragment framework attaches the returned root
        // itself.
        binding = FragmentInvitationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init reads binding.notice, so it must run after binding is assigned in onCreateView.
        init()
        binding.start.setOnClickListener {
            // 使い始めはここから
            AgreeDialogPref.newInstance(requireContext()).saveInitialAgreeDate()
            val fragment = WalkThroughFragment()
            val transaction =
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.content, fragment).addToBackStack(null)
            transaction.commit()
        }
        binding.restore.setOnClickListener {
            // 使い始めはここから
            AgreeDialogPref.newInstance(requireContext()).saveInitialAgreeDate()
            val transaction =
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.content, RestoreFragment.newInstance()).addToBackStack(null)
            transaction.commit()
        }
    }

    private fun init() {
        // Each call marks one phrase inside the same notice text, so the two links stay
        // independent.
        ClickSpan.clickify(
            binding.notice,
            "利用規約",
            true
        ) {
            val fragment = WebFragment.newInstance("https://www.vendor.example/terms_appli")
            val transaction =
                requireActivity().supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.content, fragment).addToBackStack(null)
            transaction.commit()
        }
        ClickSpan.clickify(
            binding.notice,
            "プライバシーポリシー",
            true
        ) {
            val fragment = WebFragment.newInstance("https://www.vendor.example/privacy-policy")
            val transaction =
                requireActivity().supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.content, fragment).addToBackStack(null)
            transaction.commit()
        }
        // The runtime notification permission only exists from API 33, so older versions skip both
        // registration and the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher = Permissions.requestPermissionLauncher(
                Permissions.Permission.Notification,
                {
                    // Runs from the permission callback; context?.let skips the property setup if
                    // the fragment is detached by then.
                    PRAnalytics.getInstance().setCanNotify()
                    context?.let { UserProperties().initAllProperties(it) }
                }, this
            )
            Permissions.requestNotificationPermission(launcher, requireContext())
        }
    }

    companion object {
        /**
         * Attaches an empty Bundle as arguments; no values are passed in.
         */
        fun newInstance(): InvitationFragment {
            val fragment = InvitationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
