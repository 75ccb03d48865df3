/*
 * Tests whether the FragmentManager holds no fragment tagged with this string.
 */
package jp.co.fenvelin.android.common.agreedialog

import androidx.fragment.app.FragmentManager

/**
 * ViewExtension群 (for Fragment)
 */
object ViewExtensions {

    fun String.isNothing(fragmentManager: FragmentManager) =
        fragmentManager.findFragmentByTag(this) == null
}
