/*
 * Holds one in-house ad entry whose fields are all optional, and finds where its downloaded image
 * would sit on the device.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context
import android.net.Uri

data class InHouseAd(
    val id: String? = null,
    val type: String? = null,
    val adType: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val destinationUrl: String? = null,
    var openExternalBrowser: String? = null,
    var interval: String? = null,
    val packageName: String? = null,
    val title: String? = null,
    val firstAdTitle: String? = null,
    val firstAdBody: String? = null
){

    /**
     * Returns null when context or name is missing. Otherwise it looks for a file named after the
     * ad inside the folder for remoteConfigKey, and returns null if that file was never saved.
     */
    fun localImagePath(context: Context?, remoteConfigKey: String) : Uri? {
        if (context == null || name == null) {
            return null
        }
        return InHouseAdFileUtil.createLocalImageUri(context, remoteConfigKey, name)
    }
}
