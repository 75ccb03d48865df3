/*
 * Holds a nullable list of InHouseAd entries plus a nullable update string.
 */
package jp.co.fenvelin.android.inhouse.ad

data class InHouseAdModel(
    val data: List<InHouseAd>?,
    val update: String?
)
