/*
 * Checks that NotificationReceiver, sent its broadcast at a fixed moment inside the campaign term,
 * posts that day's campaign text on the campaign channel. The notification's tap Intent must go to
 * SplashActivity carrying the same text, and exactly one next alarm must be booked for 7:00 the
 * following day.
 */
package jp.co.fenvelin.android.bpnote.receiver;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;
import jp.co.fenvelin.android.bpnote.AppHarness;
import jp.co.fenvelin.android.bpnote.R;
import jp.co.fenvelin.android.bpnote.activity.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The campaign's daily notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void insideTheCampaignTermItPostsTheDaysStretchAndBooksTomorrowsAtSeven() {
        Context context = AppHarness.context();
        Calendar secondDay = new GregorianCalendar(2021, Calendar.MARCH, 23, 7, 0, 5);
        // CALLS_REAL_METHODS keeps the rest of Calendar real and replaces only getInstance, and
        // each call gets a clone so the receiver cannot change the shared instance. The static
        // mock applies only inside this block, so the looper is idled here for the receiver to run
        // under the fixed clock.
        try (MockedStatic<Calendar> clock = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
            clock.when(Calendar::getInstance).thenAnswer(call -> secondDay.clone());
            context.sendBroadcast(new Intent(context, NotificationReceiver.class)); // as its alarm does
            shadowOf(Looper.getMainLooper()).idle();
        }

        Notification posted = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
        String text = context.getString(R.string.campaign_notification, context.getString(R.string.daily_campaign_2_title));
        assertEquals(text, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("campaign_channel", posted.getChannelId());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(text, tap.getStringExtra(NotificationReceiver.KEY_INTENT_PUSH));

        List<ScheduledAlarm> next = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(alarm -> NotificationReceiver.class.getName()
                        .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                .collect(Collectors.toList());
        assertEquals(1, next.size());
        // The fixed time is 7:00:05, yet the next trigger is expected at 7:00:00 the next day, so
        // the seconds are dropped when booking.
        assertEquals(new GregorianCalendar(2021, Calendar.MARCH, 24, 7, 0).getTimeInMillis(), next.get(0).getTriggerAtMs());
    }
}
