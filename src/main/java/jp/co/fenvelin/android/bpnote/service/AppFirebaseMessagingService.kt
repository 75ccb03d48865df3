/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages are only logged after the base
 * handling, while the deleted-message and new-token callbacks just defer to the base class.
 */
package jp.co.fenvelin.android.bpnote.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import jp.co.fenvelin.android.bpnote.utils.Logger

class AppFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.d("### onMessageReceived call:[$remoteMessage] ###")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
