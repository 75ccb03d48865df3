/*
 * Shows one web page inside the app. newInstance stores the URL in the fragment arguments, and
 * onViewCreated loads it into the PRWebView once the view exists. Pull-to-refresh reloads the
 * page, the page-finished callback turns the refresh indicator off again, and the back button pops
 * this fragment from the parent fragment manager's back stack.
 */
package jp.lornelio

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.bpnote.databinding.FragmentWebBinding
import jp.co.fenvelin.android.bpnote.lib.view.PRWebView

/**
 * アプリ内でWebページを表示する画面
 */
class WebFragment : Fragment() {

    companion object {
        private const val KEY_URL = "url"

        @JvmStatic
        fun newInstance(url: String?): WebFragment {
            val fragment = WebFragment()
            // Arguments survive fragment recreation, so the URL is still present when the system
            // rebuilds the fragment; a null URL is stored as is and later loads nothing.
            fragment.arguments = Bundle().apply { putString(KEY_URL, url) }
            return fragment
        }
    }

    private lateinit var binding: FragmentWebBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.webView.reload()
        }
        binding.webView.setListener(object : PRWebView.Listener {
            override fun onPageStartedLogic(view: WebView?, url: String?, favicon: Bitmap?) {}
            override fun onPageFinishedLogic(view: WebView?, url: String?) {
                // This also runs after loads that no swipe started, where clearing the indicator
                // has no visible effect.
                binding.swipeRefreshLayout.isRefreshing = false
            }
            override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {}
            override fun onTouchEvent(event: MotionEvent?) {}
            override fun onRedirect(url: String?, isApplink: Boolean) {}
            override fun shouldOverrideUrlLoadingLogic(view: WebView?, url: String?): Boolean = false
        })
        // Runs on every view creation, so a fragment coming back from the back stack starts again
        // at this URL, not at the page the user had moved on to.
        arguments?.getString(KEY_URL)?.let { binding.webView.loadUrl(it) }
    }
}
