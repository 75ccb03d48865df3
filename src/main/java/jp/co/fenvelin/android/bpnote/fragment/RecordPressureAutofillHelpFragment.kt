/*
 * Shows a help page for automatic blood pressure entry inside a WebView. onCreateView inflates the
 * binding, and onViewCreated then wires the close button and loads a fixed page, so the binding
 * must exist before setWebView runs. screenName supplies the label this screen reports through
 * GA4Fragment.
 */
package jp.co.fenvelin.android.bpnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.bpnote.databinding.FragmentRecordPressureAutofillHelpBinding
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.GA4Fragment

@AndroidEntryPoint
class RecordPressureAutofillHelpFragment : GA4Fragment() {

    private lateinit var binding: FragmentRecordPressureAutofillHelpBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setWebView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRecordPressureAutofillHelpBinding.inflate(inflater, container, false)
        // Tying bindings to the view lifecycle stops observation when the view is destroyed, even
        // if the fragment survives.
        binding.lifecycleOwner = this.viewLifecycleOwner

        return binding.root
    }

    private fun setWebView() {
        binding.closeBtn.setOnClickListener {
            // Going through the back dispatcher lets registered callbacks handle closing the same
            // way as the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        val url = "https://help-pages.example/2d51de83d02a4d8598013137a6e45ab6?pvs=4"
        binding.webView.loadUrl(url)
    }

    override fun screenName(): String {
        return "血圧記録の自動入力のヘルプ"
    }
}
