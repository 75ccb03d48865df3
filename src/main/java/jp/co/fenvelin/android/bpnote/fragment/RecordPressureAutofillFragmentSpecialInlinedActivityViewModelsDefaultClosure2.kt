/*
 * Supplies CreationExtras for a view model lookup: the given producer's result if one exists,
 * otherwise the host activity's default extras.
 */
package jp.co.fenvelin.android.bpnote.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("ClassName")
class RecordPressureAutofillFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * requireActivity throws when the fragment is detached, so call this only while it is
     * attached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
