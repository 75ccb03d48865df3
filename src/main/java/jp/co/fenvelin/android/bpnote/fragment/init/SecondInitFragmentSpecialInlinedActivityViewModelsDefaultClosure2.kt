/*
 * Supplies the CreationExtras for a view model scoped to the host activity: the given producer's
 * result if one exists, else the activity's default extras.
 */
package jp.co.fenvelin.android.bpnote.fragment.init

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class SecondInitFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached to an activity.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
