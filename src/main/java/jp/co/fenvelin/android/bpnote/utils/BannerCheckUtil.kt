/*
 * Picks an in-house banner at random and builds the ACTION_VIEW intent it opens: three known ad
 * types go to fixed store listings tied to the Play Store package, and other types go to the ad's
 * destination URL.
 */
package jp.co.fenvelin.android.bpnote.utils

import android.content.Intent
import android.net.Uri

import java.util.Random

import jp.co.fenvelin.android.inhouse.ad.InHouseAd

object BannerCheckUtil {

    /**
     * Returns a uniform index in 0 until size; an empty list makes nextInt throw
     * IllegalArgumentException.
     */
    fun getBannerIndex(allAds: List<InHouseAd>): Int {
        val random = Random()
        return random.nextInt(allAds.size)
    }

    fun getBannerIntent(adInfo: InHouseAd): Intent {
        val intent = Intent(Intent.ACTION_VIEW)

        when (adInfo.type) {
            "app_install_check_tsuuin" -> {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=jp.lornelio.tsuin_note")
                // Setting the package limits resolution to the Play Store app, so the link opens
                // there rather than in a browser.
                intent.`package` = "com.android.vending"
                return intent
            }
            "app_install_check_gussurin" -> {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=jp.co.fenvelin.android.gussurin")
                intent.`package` = "com.android.vending"
                return intent
            }
            "app_install_check_okusuri" -> {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=jp.co.fenvelin.android.okusurinote")
                intent.`package` = "com.android.vending"
                return intent
            }
            else -> {
                val destinationUrl = adInfo.destinationUrl
                // With no destination URL the intent leaves the when block without data and is
                // still returned at the end.
                if (destinationUrl != null) {
                    intent.data = Uri.parse(destinationUrl)
                    return intent
                }
            }
        }
        return intent
    }
}
