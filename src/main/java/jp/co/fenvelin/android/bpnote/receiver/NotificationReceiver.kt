/*
 * Posts a campaign notification when this receiver gets a broadcast, but only while CampaignUtil
 * reports the campaign term as active. It first schedules the next alarm from the current time.
 * Then it builds the message from a format string and the campaign title, and attaches it as an
 * extra to an intent that opens SplashActivity. The notification taps through a PendingIntent on
 * the "campaign_channel" channel.
 */
package jp.co.fenvelin.android.bpnote.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import java.util.Calendar

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.activity.SplashActivity
import jp.co.fenvelin.android.bpnote.utils.CampaignUtil
import jp.co.fenvelin.android.bpnote.utils.NotificationAlarmUtil

class NotificationReceiver : BroadcastReceiver() {

    companion object {
        const val KEY_INTENT_PUSH = "key_intent_push"
    }

    override fun onReceive(context: Context, receivedIntent: Intent) {
        Log.d("****NotifyReceiver", "onReceive")
        // Returning here also skips setAlarm, so outside the term this receiver schedules no
        // further alarm.
        if (!CampaignUtil.isCampaignTerm()) {
            return
        }

        // 次回のローカル通知をセットする
        val notificationAlarmUtil = NotificationAlarmUtil(context)
        notificationAlarmUtil.setAlarm(Calendar.getInstance())

        val notificationMessage = String.format(context.getString(R.string.campaign_notification), CampaignUtil.getCampaignTitle(context))
        val intent = Intent(context, SplashActivity::class.java).apply {
            putExtra(KEY_INTENT_PUSH, notificationMessage)
        }
        // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TASK
        // makes SplashActivity the root of a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extra
        // with the latest message. FLAG_IMMUTABLE stops the sender from altering it.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder =
            NotificationCompat.Builder(context, "campaign_channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(notificationMessage)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(context)
        // The fixed id 0 makes each campaign notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0, builder.build())
    }
}
