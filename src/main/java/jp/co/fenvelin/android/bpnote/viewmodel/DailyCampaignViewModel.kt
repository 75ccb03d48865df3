/*
 * Supplies daily campaign text and images to a screen by passing each request to CampaignUtil with
 * the application context. The view model keeps no state of its own, so every getter asks
 * CampaignUtil again on each call.
 */
package jp.co.fenvelin.android.bpnote.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable

import androidx.lifecycle.AndroidViewModel

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.utils.CampaignUtil

class DailyCampaignViewModel(val context: Application) : AndroidViewModel(context) {

    fun getCampaignTitle(): String {
        return CampaignUtil.getCampaignTitle(context)
    }

    fun getCampaignBody(): String {
        return CampaignUtil.getCampaignBody(context)
    }

    fun getImageDrawable(): Drawable? {
        return CampaignUtil.getCampaignImage(context)
    }

    fun getSuccessImageDrawable(): Drawable? {
        return CampaignUtil.getSuccessImage(context)
    }

    /**
     * Nullable, passed through unchanged from CampaignUtil, so callers must handle null.
     */
    fun getNextTitle(): String? {
        return CampaignUtil.getNextCampaignTitle(context)
    }

    fun getNextImage(): Drawable? {
        return CampaignUtil.getNextCampaignImage(context)
    }

    /**
     * The only getter that skips CampaignUtil and reads a fixed string resource instead.
     */
    fun getFailTitle(): String {
        return context.getString(R.string.campaign_fail_title)
    }

    fun getFailBody(): String {
        return CampaignUtil.getFailBody(context)
    }
}
