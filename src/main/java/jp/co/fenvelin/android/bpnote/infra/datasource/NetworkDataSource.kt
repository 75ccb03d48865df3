/*
 * Reports whether the active network says it offers internet access, using ConnectivityManager
 * through the application context.
 */
package jp.co.fenvelin.android.bpnote.infra.datasource

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class NetworkDataSource @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        // INTERNET means the network declares it can reach the internet, not that a connection was
        // checked.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
