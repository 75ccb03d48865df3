/*
 * Base fragment that reports a screen view to GoogleAnalytics4 on creation; subclasses give
 * screenName, and extra parameters default to none.
 */
package jp.co.fenvelin.android.bpnote.googleAnalytics4s

import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class GA4Fragment : Fragment(), IScreenView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GoogleAnalytics4.getInstance().screenView(this)
    }

    override fun eventParam(): List<EventParamString>? = null
}
