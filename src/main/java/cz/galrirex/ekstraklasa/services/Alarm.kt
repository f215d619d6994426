/*
 * Schedules, cancels and delivers match alarms through AlarmManager. SetAlarm and CancelAlarm
 * build the same broadcast PendingIntent, keyed by alarm.alarmId, so a cancel reaches the alarm
 * that was set with that id. When the alarm fires, onReceive posts a notification that opens the
 * live broadcast screen and starts NotificationService with an AlarmCancelEvent for that alarm.
 */
package cz.galrirex.ekstraklasa.services

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.bus.events.AlarmCancelEvent
import cz.galrirex.ekstraklasa.model.AlarmModel
import cz.galrirex.ekstraklasa.utils.TabletHelper

/** Match alarm: set [AlarmModel.timeToEvent] seconds before kick-off; when it fires, a notification opens the match. */
class Alarm : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra, or an AlarmModel without matchShort, throws here.
        val alarm = intent.getSerializableExtra(ALARM) as AlarmModel
        val match = alarm.matchShort!!
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from API 26 on; the channel is created on every alarm, and creating it
        // again with the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.alarm_channel), NotificationManager.IMPORTANCE_HIGH))
        // alarmId serves as both the request code and the notification id, which keeps the
        // notification and tap intent of each alarm apart from the others.
        val open = PendingIntent.getActivity(context, alarm.alarmId, TabletHelper.getLiveBroadcastIntent(match, context),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        manager.notify(alarm.alarmId, NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_action_alarm_white)
                .setContentTitle(match.clubAName + " - " + match.clubBName)
                .setContentText(context.getString(R.string.alarm_notification, alarm.timeToEvent / 60))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build())
        context.startService(Intent(context, NotificationService::class.java).putExtra(NotificationService.ALARM_EXTRAS, AlarmCancelEvent(alarm)))
    }

    /**
     * time and timeToEvent are seconds and the trigger time is milliseconds: time 10000 with
     * timeToEvent 900 fires at (10000 - 900) * 1000 = 9100000. From API 19 on, set() lets the
     * system defer delivery.
     */
    fun SetAlarm(context: Context, alarm: AlarmModel) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .set(AlarmManager.RTC_WAKEUP, (alarm.time - alarm.timeToEvent) * 1000, pending(context, alarm))
    }

    fun CancelAlarm(context: Context, alarm: AlarmModel) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pending(context, alarm))
    }

    /**
     * FLAG_UPDATE_CURRENT makes a second alarm with the same id replace the extras of the first
     * rather than add a new PendingIntent.
     */
    private fun pending(context: Context, alarm: AlarmModel) = PendingIntent.getBroadcast(context, alarm.alarmId,
            Intent(context, Alarm::class.java).putExtra(ALARM, alarm), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    companion object {
        private const val ALARM = "alarm"
        private const val CHANNEL = "alarms"
    }
}
