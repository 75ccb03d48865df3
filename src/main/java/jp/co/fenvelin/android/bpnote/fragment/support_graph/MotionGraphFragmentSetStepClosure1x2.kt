/*
 * Handles a failed fetch of today's steps by logging, showing the fragment's alert and re-enabling
 * the setting control.
 */
package jp.co.fenvelin.android.bpnote.fragment.support_graph

class MotionGraphFragmentSetStepClosure1x2(
    private val fragment: MotionGraphFragment
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        println("今日の歩数取得：失敗")
        fragment.showAlert()
        fragment.binding.setting.isEnabled = true
    }
}
