/*
 * Runs as a no-argument callback that clears the calendar fragment's in-app review flag, advances
 * the stored record milestone through WrapperShared without showing a review, and logs the
 * review-request view event.
 */
package jp.co.fenvelin.android.bpnote.fragment

import androidx.fragment.app.FragmentActivity

import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.bpnote.googleAnalytics4s.event.InAppReviewEvent

class CalendarFragmentOnBackStackChangedListenerClosure1x1x1 constructor(
  private val fragment: CalendarFragment,
  private val activity: FragmentActivity
) : () -> Unit {
  override fun invoke() {
    fragment.isShowInAppReview = false
    WrapperShared(activity).apply {
      // マイルストーンの更新だけする
      increaseTotalPressureRecordMilestoneToShowInAppReview()
    }

    InAppReviewEvent.view_レビュー依頼.sendLog()
  }
}
